/*
 * Wraps SQLiteOpenHelper for a database whose name and version come from static settings, and
 * keeps one connection field that methods reopen on demand. Schemas registered in tableList or
 * through addTable are built in onCreate, which Android runs only when the database file is first
 * created, so they must be registered before the first getWritableDatabase call. Both inserts and
 * getList open or reuse the connection and close it afterwards. query opens it itself, while
 * update relies on an earlier open. getList copies every column of every row as text into DBobject
 * instances.
 */
package vn.obrimex.hdilib.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import vn.obrimex.hdilib.utils.LogUtils;

public abstract class SqliteDb extends SQLiteOpenHelper {
	private SQLiteDatabase _db;
	static Context _context;
	public static String DB_NAME="data";
	public static int DB_VERSION=1;
	public ArrayList<TableSchema> tableList =new ArrayList<TableSchema>();
	public static int updateVersionData =0;
	
	/**
	 * Affects only helpers constructed afterwards, since the single-argument constructor reads
	 * DB_NAME when it runs.
	 */
	public static void init(Context ctx,String dbName)
	{
		_context=ctx;
		DB_NAME= dbName;
	}

	public static void init(Context ctx)
	{
	}
	
	public static SqliteDb getInstance()
	{
		return _instance;
	}

	public static SqliteDb getInstance(String name)
	{
		return _instance;
	}
	
	
	ArrayList<TSchema> tables = new ArrayList<TSchema>();
	public void addTable(TSchema tb)
	{
		tables.add(tb);
	}
	public void open()
	{
		_db = this.getWritableDatabase();
	}
	public void runSQL(String sql)
	{
		_db.execSQL(sql);
	}
	static SqliteDb _instance ;
	public SqliteDb(Context context) {
		super(context, DB_NAME,null , DB_VERSION);
		_context=context;
	}

	/**
	 * These parameters shadow the static DB_NAME and DB_VERSION, which stay unchanged.
	 */
	public SqliteDb(Context context,String DB_NAME,int DB_VERSION) {
		super(context, DB_NAME,null , DB_VERSION);
		_context=context;
	}
	
	
	public long insert(String tableName,ContentValues valueData)
	{
		long r;
		_db= this.getWritableDatabase();
		r= _db.insert( tableName,null, valueData);
		// The shared connection is closed after each insert, so a caller needing it again calls
		// open.
		_db.close();
		return r;
	}
	public long insert(String tableName,InterfaceDBEntity entity)
	{
		// Reopens only when closed, so _db must already have been set by an earlier open or
		// insert.
		if(!_db.isOpen())
		{
			_db= this.getWritableDatabase();
		}
		long r;
		r= _db.insert( tableName,null, entity.getContentDataEntity());
		_db.close();
		return r;
	}

	
	public Cursor query(String sql)
	{
		open();
		// The returned cursor stays open and is the caller's to close.
		return _db.rawQuery(sql, null);

	}
	public long update(String tableName,ContentValues args,String where)
	{
		// Uses the current connection without opening it, so open must come first; the result is
		// the number of rows changed.
		return _db.update(tableName, args, where, null);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		LogUtils.error("create DB:"+DB_NAME);
		// Both schema lists create their tables on the db handed in by the helper.
		for (TableSchema table: tableList) {
			table.createIfNotExist(db);
		}
		for (TSchema table: tables) {
			table.createIfNotExist(db);
		}
	}

	/**
	 * Empty, so raising DB_VERSION creates no tables or columns on its own.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	public String getFileDBPath() {
		return _context.getDatabasePath(getDatabaseName()).getPath();
	}
	
	/**
	 * Probes the column with a SELECT; SQLite throws for an unknown column, isExist stays false
	 * and ALTER TABLE adds it.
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
		 }catch(Exception  ex){
			 ex.printStackTrace();
		 }
		 if(cursor!=null) cursor.close();
		 if(isExist) return;
			db.execSQL("ALTER TABLE " +  tableName + " ADD " + fieldName + " " + type );
	}
	
	
	public List<DBobject> getList(String tableName)
	{
		List<DBobject> result= new ArrayList<DBobject>();
		_db=this.getWritableDatabase();

		String sql="select * from "+tableName;

		 Cursor cursor=_db.rawQuery(sql, null);
		 if (cursor!= null && cursor.moveToFirst()) {
			 DBobject item;
			 do{
				 	item= new DBobject(tableName);
				 	
					for(int pos=0; pos<cursor.getColumnCount(); pos++)
					{
						String colname=cursor.getColumnName(pos);
						// Every value is read as text, so an integer id 3 is stored in content as
						// "3".
						String val=cursor.getString(pos);
						item.content.put(colname, val);
					}
					result.add(item);

			 } while (cursor.moveToNext());
		 }
		 cursor.close();
		 _db.close();
		return result;
	}
	
}
