/*
 * Converts bookmarks between BookMarkModel and the book_mark table in both directions, while
 * SQLiteDTO supplies save, find and delete around these mappings. The row id travels only through
 * getEntity and the base class's update key.
 */
package vn.obrimex.hdcomic.data.dto;

import android.content.ContentValues;
import android.database.Cursor;

import vn.obrimex.hdcomic.data.models.BookMarkModel;

public class BookMarkDTO extends SQLiteDTO<BookMarkModel> {

    @Override
    public ContentValues getMapFiels(BookMarkModel item) {
        ContentValues values = new ContentValues();
        values.put("book_id", item.bookId);
        values.put("book_title", item.bookTitle);
        values.put("image_url", item.imageUrl);
        values.put("chapter_no", item.chapterNo);
        values.put("page_no", item.pageNo);
        return values;
    }

    @Override
    public BookMarkModel getEntity(Cursor cursor) {
        BookMarkModel m = new BookMarkModel();
        m.Id = getInt(cursor, "id");
        m.bookTitle = getString(cursor, "book_title");
        m.imageUrl = getString(cursor, "image_url");
        // bookId is a long filled through getInt; a read failure leaves it at 0 instead of
        // throwing.
        m.bookId = getInt(cursor,"book_id");
        m.pageNo = getInt(cursor,"page_no");
        m.chapterNo = getInt(cursor,"chapter_no");
        return m;
    }

    @Override
    public String getTableName() {
        return "book_mark";
    }
}
