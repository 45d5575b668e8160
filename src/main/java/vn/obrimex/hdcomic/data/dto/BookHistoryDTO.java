/*
 * Maps a BookHistory's book id, chapter number and page number into history table columns, so
 * SQLiteDTO.save can insert or update the row keyed by its Id.
 */
package vn.obrimex.hdcomic.data.dto;

import android.content.ContentValues;
import android.database.Cursor;

import vn.obrimex.hdcomic.data.models.BookHistory;

public class BookHistoryDTO extends SQLiteDTO<BookHistory> {

    @Override
    public ContentValues getMapFiels(BookHistory item) {
        ContentValues values = new ContentValues();
        values.put("book_id", item.bookId);
        values.put("chapter_no", item.chapterNo);
        values.put("page_no", item.pageNo);
        return values;
    }

    @Override
    public BookHistory getEntity(Cursor cursor) {
        return null;
    }

    @Override
    public String getTableName() {
        return "history";
    }
}
