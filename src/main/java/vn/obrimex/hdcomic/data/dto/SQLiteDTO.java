/*
 * Generic base for table-backed persistence: subclasses supply a table name and the mappings from
 * row to entity and from entity to ContentValues, and this class runs insert, update, select and
 * delete on the database from BookDb.getDb(). Each operation fetches the database itself and
 * closes it when done, so calls share no open handle and need no order. Rows are keyed by the id
 * column, and a BaseModel.Id of 0 means a new row. Column reads go through getString and getInt,
 * which turn failures into "" or 0.
 */
package vn.obrimex.hdcomic.data.dto;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import vn.obrimex.hdcomic.data.BookDb;
import vn.obrimex.hdcomic.data.models.BaseModel;
import vn.obrimex.hdilib.utils.LogUtils;

/**
 * Main class control all data actions. <br>
 * <strong>All sub classes must override {@link #getTableName()}
 * and {@link #getMapFiels(BaseModel)}</strong> <br>
 * For mapping records data to entity: override {@link #getEntity(Cursor)}
 */
public abstract class SQLiteDTO<E extends BaseModel> {
    private E _entity;
    SQLiteDatabase _db;

    String tableName;

    public abstract E getEntity(Cursor cursor);

    /**
     * getTableName is virtual and runs here before the subclass constructor body, so overrides
     * must not rely on subclass fields; the ones shown return constants.
     */
    public SQLiteDTO(E entity) {
        _db = getDb();
        tableName = getTableName();
        _entity = entity;
    }

    public SQLiteDTO() {
        _db = getDb();
        tableName = getTableName();
    }

    public abstract ContentValues getMapFiels(E en);

    public abstract String getTableName();

    public void save(E entity) {
        // Fetched again on every call because each operation in this class closes the database
        // when it finishes.
        _db = getDb();
        tableName = getTableName();
        if (TextUtils.isEmpty(tableName)) {
            LogUtils.error(this.getClass().getName() + " has no table name.");
            return;
        }
        ContentValues values = getMapFiels(entity);
        if (values == null) {
            LogUtils.error(this.getClass().getName() + " has no overrid get contenvalues");
            return;
        }
        // An Id of 0 marks an unsaved entity; insert's returned row id (-1 on failure) is written
        // back, so a second save of the same object updates instead of inserting.
        if (entity.Id == 0) {
            // CREATE NEW RECORD
            LogUtils.info("INSERT RECORD from:" + this.getClass().getSimpleName());
            entity.Id = _db.insert(tableName, null, values);
        } else {
            LogUtils.info("UPDATE RECORD");
            // Example: Id 42 gives the clause id=42; the values map carries no id column, so the
            // key itself is never changed.
            _db.update(tableName, values, "id=" + entity.Id, null);
        }
        _db.close();
    }

    public SQLiteDatabase getDb() {
        return BookDb.getDb();
    }


    public List<E> findAll() {
        List<E> array = new ArrayList<E>();
        _db = getDb();
        String sql = "SELECT * FROM " + getTableName();
        LogUtils.error("SQL:" + sql);
        try {
            Cursor cursor = _db.rawQuery(sql, null);
            LogUtils.error("result:" + cursor.getCount() + " records");
            // moveToFirst returns false on an empty result, so no entity is built and an empty
            // list is returned.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    array.add(getEntity(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
            _db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }

    public List<E> findAllSortLatest() {
        List<E> array = new ArrayList<E>();
        _db = getDb();
        // Same as findAll, but ordered by id from largest to smallest.
        String sql = "SELECT * FROM " + getTableName() + " order by id desc";
        LogUtils.error("SQL:" + sql);
        try {
            Cursor cursor = _db.rawQuery(sql, null);
            LogUtils.error("result:" + cursor.getCount() + " records");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    array.add(getEntity(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
            _db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }



    /**
     * Fetches _db again, since save and findAll close it, and closes it after. Returns true
     * whenever execSQL does not throw, even if no row matched.
     */
    public boolean delete(E model) {
        // Example: a model with Id 7 yields "delete from <table> where id=7".
        String sql = "delete from " + getTableName() + " where id=" + model.Id;
        _db = getDb();
        try {
            _db.execSQL(sql);
            _db.close();
            return true;
        } catch (Exception ex) {
            ex.toString();
        }

        return false;
    }

    public List<E> findAll(String query) {
        List<E> array = new ArrayList<E>();
        return array;
    }


    public int getColumnIndex(Cursor cursor, String name) {
        return cursor.getColumnIndex(name);
    }

    public String getString(Cursor cursor, String name) {

        try {
            // Any exception while reading the column is printed and swallowed, so the caller gets
            // an empty string and never an exception.
            return cursor.getString(cursor.getColumnIndex(name));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public int getInt(Cursor cursor, String name) {
        try {
            // Failures read as 0, which callers cannot tell apart from a stored 0.
            return cursor.getInt(cursor.getColumnIndex(name));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public boolean exist(String table,String where){
        return false;
    }
}
