/*
 * Builds a NotesDb on SqliteDb with two tables, NoteSchema from TableSchema added straight to
 * tableList and TagSchema from TSchema added through addTable, and a Note entity from BaseEntity
 * that maps one text column. The first test saves, updates, lists, deletes and reads back dates
 * through the entity, and writes raw rows through DBobject. The second checks that updateColumns
 * adds only the missing columns to an existing table.
 */
package vn.obrimex.hdilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.obrimex.hdilib.data.BaseEntity;
import vn.obrimex.hdilib.data.DBobject;
import vn.obrimex.hdilib.data.SqliteDb;
import vn.obrimex.hdilib.data.TSchema;
import vn.obrimex.hdilib.data.TableSchema;

/**
 * Job 16: a caller's SqliteDb with a TSchema and a TableSchema table, and its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

    /**
     * A table named through the constructor with one text column; the base columns come from
     * TableSchema.
     */
    static class NoteSchema extends TableSchema {
        NoteSchema() {
            super("notes");
        }

        @Override
        public void setUpColumns() {
            addTextColumn("text");
        }
    }

    /**
     * Names its table through getTableName instead of a constructor argument.
     */
    static class TagSchema extends TSchema {
        @Override
        public void setUpColumns() {
            addTextColumn("label");
        }

        @Override
        public String getTableName() {
            return "tags";
        }
    }

    static class NotesDb extends SqliteDb {
        NotesDb(Context context) {
            super(context, "notes.db", 1);
            // Both ways of registering a table are used, and both tables are created.
            tableList.add(new NoteSchema());
            addTable(new TagSchema());
        }
    }

    static class Note extends BaseEntity<Note> {
        String text;

        Note() {
        }

        Note(int id) {
            super(id);
        }

        @Override
        public Note getEntity(Cursor cursor) {
            Note note = new Note();
            note.updateDefault(cursor);
            note.text = getStringValueOfCol(cursor, "text");
            return note;
        }

        @Override
        public TableSchema getTableSchema() {
            return new NoteSchema();
        }

        @Override
        public ContentValues getContentDataEntity() {
            // getFillData provides the base column values, and the entity adds its own column on
            // top.
            ContentValues values = getFillData();
            values.put("text", text);
            return values;
        }
    }

    @Test
    public void entitiesAreInsertedUpdatedSoftDeletedAndRowsListed() {
        NotesDb db = new NotesDb(RuntimeEnvironment.getApplication());
        Note note = new Note();
        note.text = "first";
        int id = note.save(db);
        note.text = "changed";
        // A second save on the same object returns the same id, so it updates rather than inserts.
        assertEquals(id, note.save(db));
        Note other = new Note();
        other.text = "second";
        other.save(db);

        List<Note> notes = new Note().getList(db);
        assertEquals(2, notes.size());
        // getList is newest first, so the note saved last is at index 0.
        assertEquals("second", notes.get(0).text);
        assertEquals("changed", new Note().findOneById(db, id).text);
        // A new Note built with an existing id also updates that row, and the list stays at two.
        Note sameRow = new Note(id);
        sameRow.text = "by id";
        assertEquals(id, sameRow.save(db));
        assertEquals(2, new Note().getList(db).size());
        assertEquals("by id", new Note().findOneById(db, id).text);
        assertTrue(new java.io.File(db.getFileDBPath()).isFile());

        // After delete the row is hidden from both getList and findOneById.
        note.delete(db);
        assertEquals(1, new Note().getList(db).size());
        assertNull(new Note().findOneById(db, id));

        // DBobject inserts a raw ContentValues row into the named table without an entity class.
        DBobject tag = new DBobject("tags");
        tag.content.put("label", "comic");
        tag.insert(db);
        List<DBobject> tags = db.getList("tags");
        assertEquals(1, tags.size());
        assertEquals("comic", tags.get(0).getContent().getAsString("label"));

        // A row with only the two date columns, given as longs, reads back as Date values with the
        // same milliseconds.
        ContentValues stored = new ContentValues();
        stored.put(TSchema.F_CREATE_DATE, 1797520075740L);
        stored.put(TSchema.F_UPDATE_DATE, 1797520075741L);
        Note dated = new Note().findOneById(db, (int) db.insert("notes", stored));
        assertEquals(1797520075740L, dated.dateCreate.getTime());
        assertEquals(1797520075741L, dated.dateUpdate.getTime());
        Cursor row = db.query("SELECT * FROM notes WHERE id=" + dated.Id);
        row.moveToFirst();
        // getDateTimeFromInt reads the same long straight from a raw cursor.
        assertEquals(1797520075740L, new NoteSchema().getDateTimeFromInt(row, TSchema.F_CREATE_DATE).getTime());
        row.close();
    }

    @Test
    public void updateColumnsAddsOnlyMissingColumns() {
        // create(null) opens an in-memory database, so nothing reaches disk.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE notes (id INTEGER PRIMARY KEY, name TEXT)");
        new NoteSchema().updateColumns(db);
        Cursor cursor = db.rawQuery("SELECT * FROM notes", null);
        assertTrue(cursor.getColumnIndex("text") >= 0);
        assertTrue(cursor.getColumnIndex("is_deleted") >= 0);
        // Six columns in all means the existing id and name were kept and only the absent ones
        // were added.
        assertEquals(6, cursor.getColumnCount());
        cursor.close();
    }
}
