/*
 * Serves one in-memory SQLite table of image rows through the ContentProvider calls, so the app
 * and the tests read and write a media store without a device. where() maps each URI to a row
 * filter. A URI ending in a row id selects that row; any other URI uses the caller's selection. Of
 * the four data calls, only insert notifies observers.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The device's media store for tests: one images table in SQLite at the "media" authority, so
 * the app's own queries, updates, inserts and observers run against it.
 */
public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so each provider instance starts with an empty
        // table whose ids begin at 1.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, datetaken INTEGER,"
                + " width INTEGER, height INTEGER, orientation INTEGER, date_modified INTEGER, mime_type TEXT,"
                + " title TEXT, _display_name TEXT, description TEXT, date_added INTEGER, _size INTEGER,"
                + " latitude REAL, longitude REAL, bucket_id TEXT, bucket_display_name TEXT, langagecode TEXT)");
        return true;
    }

    /**
     * Example: .../images/media/1 gives "_id=1" and drops the caller's selection. For
     * .../images/media the last segment is "media", parseId throws NumberFormatException, and the
     * selection is kept.
     */
    private String where(Uri uri, String selection) {
        try {
            long id = ContentUris.parseId(uri);
            return id < 0 ? selection : "_id=" + id;
        } catch (NumberFormatException e) {
            return selection;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query("images", projection, where(uri, selection), args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri row = ContentUris.withAppendedId(uri, db.insert("images", null, values));
        // Observers registered for this row's URI, or for a parent URI with descendants enabled,
        // are told of the new row.
        getContext().getContentResolver().notifyChange(row, null);
        return row;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update("images", values, where(uri, selection), args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("images", where(uri, selection), args);
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports the same type, whichever row it names.
        return "image/jpeg";
    }
}
