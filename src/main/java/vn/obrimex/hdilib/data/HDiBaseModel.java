/*
 * Plain holder of an id, display name, owner and two long timestamps.
 */
package vn.obrimex.hdilib.data;

public class HDiBaseModel {
	
	public long 	Id;
	public String 	displayName;
	public String 	owner;
	public long 	dateCreate;
	public long 	dateUpdate;
	
	
}
