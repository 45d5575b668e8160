/*
 * Base for entities that map one table row through a TableSchema, with soft delete and timestamps.
 * Subclasses supply the schema, a cursor-to-entity factory and the column values. save inserts
 * when Id is 0 and otherwise updates by id, then bumps the static SqliteDb.updateVersionData
 * counter. delete only sets the deleted flag and saves, and both read methods skip rows whose
 * deleted column is not 0. save, getList and findOneById each open the connection and close it
 * before returning.
 */
package vn.obrimex.hdilib.data;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import vn.obrimex.hdilib.utils.LogUtils;

abstract public class BaseEntity<E> implements InterfaceDBEntity{

	public Date dateUpdate;
	
	public Date dateCreate;
	public  int Id ;
	public  int updateVersion=0;
	
	public  boolean isDeteted;
	/**
	 * Set in every constructor from getTableSchema and used by all queries and column readers.
	 */
	TableSchema tableSchema ;

	public BaseEntity()
	{
		// getTableSchema runs from the base constructor, before subclass field initializers, so it
		// must not depend on subclass instance fields.
		tableSchema= getTableSchema();
	}
	public BaseEntity(Cursor cursor)
	{
		tableSchema= getTableSchema();
		updateDefault(cursor);
	}

	public BaseEntity(int id) 
	{
		tableSchema= getTableSchema();
		Id = id;
	}

	public void forceDelete(SqliteDb db)
	{	
	}

	public void cleanUp(){

	};
	
	abstract public E getEntity(Cursor cursor);

	abstract public TableSchema getTableSchema() ;
	
	public int save(SqliteDb db)
	{
		db.open();

		ContentValues args =getContentDataEntity();
		// Id 0 means not yet stored; the insert's row id becomes Id, so an insert returning 7
		// makes later saves update where id=7.
		if(Id==0)
		{

			// SQLiteDatabase.insert returns -1 on failure, and that value is then stored as Id.
			Id=(int)db.insert(tableSchema.tableName, args);
		}
		else
		{
			String where="id="+Id;
			
			LogUtils.debug("update table:"+tableSchema.tableName + " "+where);
			db.update(tableSchema.tableName, args, where);
		}
		db.close();
		// Static counter raised after every save, soft deletes included, so any holder of an
		// earlier value can tell some save happened since.
		SqliteDb.updateVersionData ++;
		

		return Id;
	}
	
	public int getIntValueOfCol(Cursor cursor, String col)
	{
		return tableSchema.getIntColumnByName(cursor, col);
	}
	public String getStringValueOfCol(Cursor cursor, String col)
	{
		return tableSchema.getStringColumnByName(cursor , col);
	}
	public Date getDateValueOfCol(Cursor cursor, String col)
	{
		return tableSchema.getDateTimeColumnByName(cursor, col);
	}
	
	public void delete(SqliteDb db)
	{
		this.isDeteted =true;
		save(db);
	}
	/**
	 * Builds the shared columns in epoch milliseconds: the deleted flag only when set, the create
	 * date only while Id is 0, and always a fresh update date; it also stamps dateUpdate and
	 * dateCreate on this object.
	 */
	public ContentValues getFillData()
	{
		ContentValues args=new ContentValues();
		if(isDeteted)
		{
			args.put(tableSchema.F_IS_DELETED, 1);
		}
		dateUpdate= new Date();
		if(Id==0)
		{
			dateCreate=new Date();
			args.put(tableSchema.F_CREATE_DATE, dateCreate.getTime());
		}
		args.put(tableSchema.F_UPDATE_DATE, dateUpdate.getTime());
		return args;
	}
	public void showInfo()
	{
		 LogUtils.info("Id:"+ Id);
		 LogUtils.info("Date Update:" +dateUpdate.toString());
	}

	public List<E> getList(SqliteDb db)
	{
		// A null db gives an empty list without touching the database.
		if(db==null) return new ArrayList<E>();
		db.open();
		
		List<E> resultsList =new ArrayList<E>();

		// Newest first by descending id, skipping soft-deleted rows.
		String sql="select * from "+tableSchema.tableName+" where "+tableSchema.F_IS_DELETED+"=0 order by id DESC";

		 Cursor cursor=db.query(sql);
		 if (cursor!= null && cursor.moveToFirst()) {
			 do{
				 resultsList.add(getEntity(cursor));

			 } while (cursor.moveToNext());
		 }
		 cursor.close();
		 db.close();
		return resultsList;
	}
	public E findOneById(SqliteDb db,int id)
	{
		db.open();

		E resultsList =null;

		// Returns null when no row matches; if several matched, the loop would keep the last.
		String sql="select * from "+tableSchema.tableName+" where "+tableSchema.F_IS_DELETED+"= 0" +" AND "+tableSchema.F_ID+"="+id;
		 Cursor cursor=db.query(sql);
		 if (cursor!= null && cursor.moveToFirst()) {
			 do{
				 resultsList=getEntity(cursor);
			 } while (cursor.moveToNext());
		 }
		 cursor.close();
		 db.close();
		return resultsList;
	}

	/**
	 * Restores the shared columns from the cursor's current row, so the cursor must already be
	 * positioned.
	 */
	public void updateDefault(Cursor cursor)
	{
		Id = tableSchema.getIntColumnByName(cursor, TableSchema.F_ID);
		isDeteted = tableSchema.getBoolFromInt(cursor, TableSchema.F_IS_DELETED);
		dateUpdate = tableSchema.getDateTimeColumnByName(cursor , TableSchema.F_UPDATE_DATE);
		dateCreate = tableSchema.getDateTimeColumnByName(cursor , TableSchema.F_CREATE_DATE);
		
	}
}
