/*
 * Contract for objects exposing a target table name and column values.
 */
package vn.obrimex.hdilib.data;

import android.content.ContentValues;

public interface IDBoject {
public 	String getTableName(); 
public ContentValues getContent() ;
}
