/*
 * Common identity fields; an Id of 0 tells SQLiteDTO.save to insert.
 */
package vn.obrimex.hdcomic.data.models;

public class BaseModel {
    public long Id;
    public long dateCreate, dateUpdate;
    public String owner;
}
