/*
 * Describes one table as a map from column name to SQL type and turns it into DDL. Construction
 * fills the map with five shared columns and then calls the subclass's setUpColumns, where
 * subclasses add columns through the add*Column helpers. The map drives both the CREATE TABLE IF
 * NOT EXISTS statement and updateColumns, which adds any column an existing table lacks. The
 * name-based readers log missing or bad values and fall back to defaults.
 */
package vn.obrimex.hdilib.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import vn.obrimex.hdilib.utils.LogUtils;

public abstract class TSchema {
	public final static String F_ID="id";
	public final static String F_NAME = "name";
	public final static String F_IS_DELETED="is_deleted";

	public final static String F_CREATE_DATE="date_created";
	public final static String F_UPDATE_DATE="date_updated";
	//thuoc tinh chung cua cac doi tuong
	
	public ArrayList<String> columns=new ArrayList<String>();
	private SQLiteDatabase _db;

	/**
	 * HashMap keeps no fixed order, so column order in the generated DDL is unspecified; reusing a
	 * name keeps the last type put.
	 */
	public  Map<String, String> fields =  new HashMap<String, String>();
	public String tableName;
	public abstract void setUpColumns();
	public abstract String getTableName() ;
	
	public TSchema(SQLiteDatabase db){
		// Called before subclass field initializers run, so getTableName should return a constant
		// rather than read subclass fields.
		tableName= getTableName();
		_db=db;
		initDefaultColumns();
		// This constructor creates the table right away on the given db.
		db.execSQL(getCreateTableSql());
	}
	
	public TSchema(){
		tableName= getTableName();
		initDefaultColumns();
	}
	
	private void initDefaultColumns() {
		// AUTOINCREMENT makes SQLite never reuse an id, even after rows are deleted.
		fields.put(F_ID, "integer PRIMARY KEY AUTOINCREMENT NOT NULL");
		fields.put(F_NAME,"TEXT");
		fields.put(F_IS_DELETED, "INTEGER DEFAULT 0");
		
		fields.put(F_CREATE_DATE, "INTEGER");
		fields.put(F_UPDATE_DATE, "INTEGER");
		
		// Runs after the defaults, so a subclass can replace a default column's type by putting
		// the same name.
		setUpColumns();
	}

	public void addIntegerColumn(String colName)
	{
		fields.put(colName,"INTEGER");
	}
	public void addTextColumn(String colName)
	{
		fields.put(colName,"TEXT");
	}
	public void addDateTimeColumn(String colName)
	{
		// The default is SQLite's UTC date-time text, not epoch milliseconds like the shared date
		// columns.
		fields.put(colName,"DATETIME DEFAULT CURRENT_TIMESTAMP");
	}
	public void addBoolColumn(String colName)
	{
		fields.put(colName,"BOOL DEFAULT false");
	}
	
	public void createIfNotExist(SQLiteDatabase db)
	{
		// A null or empty table name creates nothing.
		if(TextUtils.isEmpty(tableName)) return;
		LogUtils.info("create table:"+tableName);
		db.execSQL(getCreateTableSql());
	}
	
	public void dropTable(SQLiteDatabase db)
	{
		String sql="DROP TABLE IF EXISTS "+tableName+" ";
		db.execSQL(sql);
	}
	
	/**
	 * All rows are lost; the table returns empty with the current column map.
	 */
	public void dropAndRecreate(SQLiteDatabase db)
	{
		dropTable( db);
		createIfNotExist( db);
	}
	
	public String  getCreateTableSql()
	{
		String sql = "CREATE TABLE IF NOT EXISTS "+tableName+" (";
		String sep = "";
		
		Iterator it = fields.entrySet().iterator();
		   // The comma goes before every entry but the first, so a map of a INTEGER then b TEXT on
		   // table t gives "CREATE TABLE IF NOT EXISTS t (a INTEGER,b TEXT);".
		   while (it.hasNext()) {
		        Map.Entry pairs = (Map.Entry)it.next();
		    	sql+=sep;
		    	sql+=pairs.getKey() +" "+pairs.getValue();
		    	sep=",";
		   }
		   sql+=");";
		   LogUtils.debug("create db:"+sql);
		return sql;
	}
	
	/**
	 * Runs one probe per mapped column and adds only the missing ones; existing column types are
	 * never changed.
	 */
	public void updateColumns(SQLiteDatabase db)
	{
		  Iterator it = fields.entrySet().iterator();
		   while (it.hasNext()) {
		        Map.Entry pairs = (Map.Entry)it.next();
		    	String name = (String)pairs.getKey();
		    	String type = (String) pairs.getValue();
		    	addFieldIfNotExist(db,tableName, name, type);
		   }
	}
	
	/**
	 * Same probe-then-ALTER as SqliteDb.addFieldIfNotExist, with logging; the tableName parameter
	 * shadows the field.
	 */
	public void addFieldIfNotExist(SQLiteDatabase db,String tableName,String fieldName,String type)
	{
		 String selectQuery = "SELECT  "+fieldName +" FROM " + tableName;
		 Cursor cursor=null;
			boolean isExist=false;

		 try
		 {
			  cursor=db.rawQuery(selectQuery, null);
			  isExist=(cursor==null)?false:true;
			  int v=cursor.getColumnIndex(fieldName);
			  isExist = (v == -1)? false: true;
			  
			  LogUtils.info("Field "+v);
		 }catch(Exception  ex)
		 {
			 ex.printStackTrace();
		 }
		 if(cursor!=null) cursor.close();
		 if(isExist) 
			 LogUtils.info("Field "+fieldName + " has exist! ");
		 else
		 {
			 LogUtils.info("Field "+fieldName + " not exist!Create it!!!");
			db.execSQL("ALTER TABLE " +  tableName + " ADD " + fieldName + " " + type );
			
		 }
	}
	
	public int getIntColumnByName(Cursor cursor,String colName)
	{
		int idx = cursor.getColumnIndex(colName);
		int result = 0;
		// A column absent from the cursor gives 0.
		if(idx==-1) 
		{
			 LogUtils.error("Field ["+colName+"] not found!");
			return 0;
		}
		
		try
		{
			// Reads as text and parses, so NULL, "12.5" or a value above Integer.MAX_VALUE fails,
			// logs and leaves 0.
			String sVal = cursor.getString(idx);
			result = Integer.parseInt(sVal);
		}
		catch(Exception ex)
		{
			LogUtils.error("Field ["+colName+"] data not interger :"+cursor.getString(idx));
		}

		return result;
	}

	public String getStringColumnByName(Cursor cursor,String colName)
	{
		int idx = cursor.getColumnIndex(colName);
		String result = "";
		if(idx==-1) 
		{
			 LogUtils.error("Field ["+colName+"] not found!");
			return "";
		}
		
		try
		{
			// A NULL column returns null here, not the empty string.
			result = cursor.getString(idx);
		}
		catch(Exception ex)
		{
			LogUtils.error("Field ["+colName+"] data not string :"+cursor.getString(idx));
			result="";
		}

		return result;
	}
	
	/**
	 * Reads the stored epoch milliseconds. A missing or unparsable value gives the current time.
	 */
	public Date getDateTimeColumnByName(Cursor cursor,String colName)
	{
		Date result = new Date();
		try
		{
			// A stored "1000" becomes one second after the epoch.
			result.setTime(Long.parseLong(getStringColumnByName(cursor, colName)));
		}
		catch(Exception ex)
		{
			LogUtils.error("Field ["+colName+"] data not datetime");
		}
		return result;
	}

	
	public boolean getBoolFromInt(Cursor cursor,String colName)
	{
		 // Any nonzero value such as 2 or -1 is true; missing or unparsable values read as 0 and
		 // so false.
		 return (getIntColumnByName(cursor, colName)==0)?false:true;
	}
	/**
	 * Reads the integer (a long) as epoch milliseconds. A missing column, NULL or text that is no
	 * number gives the epoch itself.
	 */
	public Date getDateTimeFromInt(Cursor cursor,String colName)
	{
		Date result = new Date();
		int idx = cursor.getColumnIndex(colName);
		result.setTime(idx==-1 ? 0 : cursor.getLong(idx));
		return result;
	}

}
