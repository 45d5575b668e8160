/*
 * Maps ComicBook objects to and from rows of the books table for the SQLiteDTO base, which does
 * the inserts, updates, queries and closing; this class only names the table and translates each
 * field to a column.
 */
package vn.obrimex.hdcomic.data.dto;

import android.content.ContentValues;
import android.database.Cursor;

import vn.obrimex.hdcomic.data.ComicBook;

public class BookDTO extends SQLiteDTO<ComicBook>{
    /**
     * Column names open to callers; the mapping methods below spell the same names as literals, so
     * renaming a column means changing both places.
     */
    public static final String F_TITLE = "title", F_IMAGE_URL = "image_url", F_ID = "id";
    @Override
    public ContentValues getMapFiels(ComicBook item) {
        ContentValues values = new ContentValues();
        values.put("title", item.bookTitle);
        values.put("image_url", item.imageUrl);
        values.put("book_name", item.bookName);
        values.put("chapter_count", item.chapterCount);
        values.put("default_url", item.fullUrl);
        values.put("book_schema", item.schemeName);
        values.put("current_chapter_no", item.currentChapteNo);
        values.put("current_chapter_id", item.currentChapteId);
        values.put("current_page_no", item.currentPage);
        return values;
    }

    @Override
    public ComicBook getEntity(Cursor cursor) {
        ComicBook bi = new ComicBook();
        // The id is read back here but is never put into the ContentValues above; save passes it
        // separately, either as the update key or as the row id that insert returns.
        bi.Id = getInt(cursor, F_ID);
        bi.bookTitle = getString(cursor, "title");
        bi.imageUrl = getString(cursor, "image_url");
        bi.bookName = getString(cursor, "book_name");
        bi.fullUrl = getString(cursor, "default_url");
        bi.schemeName = getString(cursor, "book_schema");
        bi.chapterCount = getInt(cursor, "chapter_count");
        bi.currentChapteNo = getInt(cursor, "current_chapter_no");
        bi.currentChapteId = getInt(cursor, "current_chapter_id");
        bi.currentPage = getInt(cursor, "current_page_no");
        return bi;
    }

    @Override
    public String getTableName() {
        return "books";
    }

    public void saveWith(String fullUrl) {
    }
}
