/*
 * Registers ComicChapter with SQLiteDTO without a table name or row mappings, so save logs "has no
 * table name" and returns before touching the database.
 */
package vn.obrimex.hdcomic.data.dto;

import android.content.ContentValues;
import android.database.Cursor;

import vn.obrimex.hdcomic.data.ComicChapter;

public class ChapterDTO extends SQLiteDTO<ComicChapter> {

    @Override
    public ComicChapter getEntity(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues getMapFiels(ComicChapter item) {
        return null;
    }

    @Override
    public String getTableName() {
        return null;
    }
}
