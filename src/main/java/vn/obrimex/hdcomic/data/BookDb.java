/*
 * Keeps the comic database as one file in the app's files folder, copied from a same-named asset
 * on the first init. Each query or write opens its own read-write connection to dbPath and closes
 * it before returning, so init must run first to set that path. Rows of the books table are read
 * into ComicBook objects.
 */
package vn.obrimex.hdcomic.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import vn.obrimex.hdcomic.network.BookSchema;
import vn.obrimex.hdilib.data.TableSchema;
import vn.obrimex.hdilib.utils.LogUtils;

public class BookDb {
    /**
     * Used both as the asset name and as the file name inside the files folder.
     */
    public static String DB_NAME = "comic_db.db";
    public static String dbPath;

    static BookDb instance;

    public static void init(Context context) {
        File dbFile = new File(context.getFilesDir(), DB_NAME);
        // An existing file is kept even if the asset has changed; clearDatabase deletes it so that
        // the next init copies the asset again.
        if (!dbFile.exists()) {
            LogUtils.error("copy database file");
            copyFromAsset(context, DB_NAME, dbFile);
        }
        dbPath = dbFile.getAbsolutePath();
        LogUtils.error("db path:" + dbPath);
    }

    public static SQLiteDatabase getDb() {
        // Each call opens a new connection, which the caller must close.
        return SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    public BookDb(Context context) {

    }

    public static void saveBook(ComicBook book) {

        SQLiteDatabase db = BookDb.getDb();
        db.close();
    }

    ///many
    public static void saveBooks(List<ComicBook> models) {
        SQLiteDatabase db = BookDb.getDb();
        for (ComicBook m : models) {
        }
        db.close();
    }

    ///nhet all
    public static void saveAll(List<BaseSqliteEnity> objects) {
        // Every object goes into the books table over one connection, whatever its getTableName or
        // Id; with no transaction, each insert commits on its own.
        SQLiteDatabase db = BookDb.getDb();
        for (BaseSqliteEnity obj : objects) {
            ContentValues values = obj.onGetMapColumns();
            db.insert(TBL_BOOKS, null,values);
        }
        db.close();
    }

    ///luu obj
    public static void saveBook(BaseSqliteEnity object) {
        SQLiteDatabase db = BookDb.getDb();
        ContentValues values = object.onGetMapColumns();
        // only insert when Id == 0
        if (object.Id == 0) {
            db.insert(object.getTableName(), null, values);
        }
        db.close();
    }

    /**
     * Reads every row of the books table; an empty table gives an empty list.
     */
    public static List<ComicBook> getList() {
        List<ComicBook> books = new ArrayList<>();
        SQLiteDatabase db = BookDb.getDb();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TBL_BOOKS, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                ComicBook book = new ComicBook();
                // Columns are looked up by name for each row, so their order in the table does not
                // matter.
                book.Id = cursor.getInt(cursor.getColumnIndex("id"));
                book.bookTitle = cursor.getString(cursor.getColumnIndex("title"));
                book.imageUrl = cursor.getString(cursor.getColumnIndex("image_url"));
                book.bookName = cursor.getString(cursor.getColumnIndex("book_name"));
                book.fullUrl = cursor.getString(cursor.getColumnIndex("default_url"));
                book.schemeName = cursor.getString(cursor.getColumnIndex("book_schema"));
                books.add(book);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return books;
    }

    /**
     * Runs the same query as getList, but leaves Id and schemeName at their defaults, 0 and null.
     */
    public static List<ComicBook> getListHistory() {
        List<ComicBook> books = new ArrayList<>();
        SQLiteDatabase db = BookDb.getDb();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TBL_BOOKS, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                ComicBook book = new ComicBook();
                book.bookTitle = cursor.getString(cursor.getColumnIndex("title"));
                book.imageUrl = cursor.getString(cursor.getColumnIndex("image_url"));
                book.bookName = cursor.getString(cursor.getColumnIndex("book_name"));
                book.fullUrl = cursor.getString(cursor.getColumnIndex("default_url"));
                books.add(book);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return books;
    }

    public static void saveBookSchema(BookSchema schema) {

    }

    public static void clearBook() {

        SQLiteDatabase db = BookDb.getDb();
        // Empties the table but keeps it, so later inserts need no schema setup.
        db.execSQL("DELETE  FROM " + TBL_BOOKS);
        db.close();
    }

    public static String TBL_BOOKS = "books";
    /**
     * An inner schema class for the books table, built on TableSchema with the table name passed
     * to the parent.
     */
    class TableBooks extends TableSchema {

        public TableBooks() {
            super(TBL_BOOKS);
        }

        public static final String F_BOOK_TITLE = "book_title";
        public static final String F_IMAGE_URL = "image_url";
        public static final String F_CHAPTER_COUNT = "chapter_count";

        @Override
        public void setUpColumns() {
            // All three columns are added as text, chapter_count included.
            addTextColumn(F_BOOK_TITLE);
            addTextColumn(F_IMAGE_URL);
            addTextColumn(F_CHAPTER_COUNT);
        }
    }

    public static void clearDatabase(Context context) {

        // Only the file is removed; dbPath keeps the old path until the next init.
        File dbFile = new File(context.getFilesDir(), BookDb.DB_NAME);
        if (dbFile.exists()) {
            dbFile.delete();
            LogUtils.error("delete database:" + dbFile.getAbsolutePath());
        }
    }

    /**
     * Streams the asset in 1024-byte chunks. An IOException is logged and not passed to the
     * caller, and the partly written file is deleted, so the next init copies it again.
     */
    public static void copyFromAsset(Context context, String assetName, File outFile) {
        try (InputStream input = context.getAssets().open(assetName);
             FileOutputStream output = new FileOutputStream(outFile)) {
            byte[] buffer = new byte[1024];
            int size;
            while ((size = input.read(buffer)) > 0) {
                output.write(buffer, 0, size);
            }
        } catch (IOException e) {
            LogUtils.error(e);
            // Try-with-resources has already closed both streams at this point, so the partial
            // file can be deleted.
            outFile.delete();
        }
    }
}
