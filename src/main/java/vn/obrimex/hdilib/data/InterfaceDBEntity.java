/*
 * Contract for entities turning their own fields into column values.
 */
package vn.obrimex.hdilib.data;

import android.content.ContentValues;

public interface InterfaceDBEntity {
	public ContentValues getContentDataEntity() ;
}
