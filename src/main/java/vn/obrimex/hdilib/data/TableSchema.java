package vn.obrimex.hdilib.data;

/**
 * A TSchema whose table name is given to the constructor instead of by getTableName().
 */
public abstract class TableSchema extends TSchema {

    public TableSchema(String tableName) {
        super();
        this.tableName = tableName;
    }

    @Override
    public String getTableName() {
        return tableName;
    }
}
