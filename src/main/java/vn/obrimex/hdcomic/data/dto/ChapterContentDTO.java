/*
 * Binds ChapterContent to the chapter_detais table name; because getMapFiels yields null,
 * SQLiteDTO.save logs an error and writes nothing for this type.
 */
package vn.obrimex.hdcomic.data.dto;

import android.content.ContentValues;
import android.database.Cursor;

import vn.obrimex.hdcomic.data.ChapterContent;

public class ChapterContentDTO extends SQLiteDTO<ChapterContent> {

    @Override
    public ChapterContent getEntity(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues getMapFiels(ChapterContent item) {
        return null;
    }

    @Override
    public String getTableName() {
        return "chapter_detais";
    }
}
