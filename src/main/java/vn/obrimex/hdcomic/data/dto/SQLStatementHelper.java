/*
 * Builds a select-everything SQL string by appending the given table name unchanged.
 */
package vn.obrimex.hdcomic.data.dto;

public class SQLStatementHelper {
    public String queryAll(String tableName){
        return "select * from " + tableName;
    }
}
