/*
 * Generic row holder: a table name plus column values in a ContentValues, filled by
 * SqliteDb.getList and written back with insert or save. Both insert and save add a new row, and
 * the remaining methods have empty bodies.
 */
package vn.obrimex.hdilib.data;

import android.content.ContentValues;

public class DBobject implements IDBoject{
	public ContentValues content= new ContentValues();
	public String name;
	public DBobject()
	{
	}
	public DBobject(String tableName)
	{
		name=tableName;
	}
	
	public void insert(SqliteDb db)
	{
		db.insert(name,content);
	}
	public void save(SqliteDb db)
	{
		db.insert(name,content);
	}
	public void add() {
	}

	
	
	public void save() {
	}

	
	
	public void clear() {
	}

	
	
	public void query(String sql) {
	}
@Override
	public String getTableName() {
	return name;
	}
public void queryAll() {
	}
@Override
	public ContentValues getContent() {
	return content;
	}

	public void getList(String tableName) {
	}

	public void setId(int id) {
	}

}
