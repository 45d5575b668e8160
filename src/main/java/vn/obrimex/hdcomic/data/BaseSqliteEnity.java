package vn.obrimex.hdcomic.data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.List;

import vn.obrimex.hdilib.data.SqliteDb;
import vn.obrimex.hdilib.utils.LogUtils;

/**
 * Base for rows saved to the book database. Subclasses supply the table name and column values.
 */
public abstract class BaseSqliteEnity<E> {
    public abstract String getTableName();

    public int Id;
    SQLiteDatabase _db;
    public String tableName;
    ContentValues mapColums;

    public void save(SqliteDb db) {
        if (db != null) {
            db.open();
            db.close();
        }
    }

    private SQLiteDatabase getDb() {
        return SQLiteDatabase.openDatabase(BookDb.dbPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Opens the database when the object has none open, writes, then closes it. Returns early,
     * closing it too, when the table name is empty or no column values are given.
     */
    public void save() {
        if (_db == null || !_db.isOpen()) {
            _db = getDb();
        }
        tableName = getTableName();
        if (TextUtils.isEmpty(tableName)) {
            LogUtils.error(getClass().getName() + " has no table name.");
            _db.close();
            return;
        }
        mapColums = onGetMapColumns();
        if (mapColums == null) {
            LogUtils.error(getClass().getName() + " has no overrid get contenvalues");
            _db.close();
            return;
        }
        // Id 0 means the row is inserted. Any other Id leaves the table unchanged.
        if (Id == 0) {
            LogUtils.info("INSERT RECORD");
            _db.insert(tableName, null, mapColums);
        } else {
            LogUtils.info("UPDATE RECORD");
            ///chua viet update
        }
        //close db
        _db.close();
    }

    /**
     * Subclasses override this. The default null makes save log and skip.
     */
    public ContentValues onGetMapColumns() {
        return null;
    }

    //save multi.
    public static void save(List<BaseSqliteEnity> objects) {
        BookDb.saveAll(objects);
    }

    //del
    public void delete() {

    }
}
