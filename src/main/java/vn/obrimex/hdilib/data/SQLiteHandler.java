/*
 * Holds two numeric error codes and database operation methods whose bodies are empty, so calling
 * them has no effect.
 */
package vn.obrimex.hdilib.data;

public class SQLiteHandler {

	public static final int DB_ERROR_NOTFOUND = 1;
	public static final int DB_ERROR_INVALID = 2;
	
	public void init(){
		
	}
	public void insert(){
		
	}
	public void update(){
		
	}
	public void delete(){
		
	}
	public void runQuery(String sql){
		
	}
	public void runSQL(String sql){
		
	}
	public void open(){
		
	}
	public void close(){
		
	}
}
