package com.fentevia.unique_facts_questions_answers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

/**
 * Content provider over the favorite table of DbHelper's favorite.db. query, insert and delete
 * act on the whole table with the caller's selection; every change notifies FAVORITE_CONTENT_URI.
 */
public class FavoriteProvider extends ContentProvider {

    public FavoriteProvider() {
    }

    // uri
    static final String AUTHORITY = "com.fentevia.unique_facts_questions_answers.Favorite";
    static final String FAVORITE_PATH = "favorite";

    // Общий Uri
    public static final Uri FAVORITE_CONTENT_URI = Uri.parse("content://"
            + AUTHORITY + "/" + FAVORITE_PATH);

    // набор строк
    static final String FAVORITE_CONTENT_TYPE = "vnd.android.cursor.dir/vnd."
            + AUTHORITY + "." + FAVORITE_PATH;

    static final String FAVORITE_TABLE = "favorite";

    final String LOG_TAG = "myLogs";
    DbHelper dbHelper;

    @Override
    public boolean onCreate() {
        Log.d(LOG_TAG, "onCreate");
        dbHelper = new DbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Log.d(LOG_TAG, "query, " + uri.toString());
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(FAVORITE_TABLE, projection, selection, selectionArgs, null, null, sortOrder);
        // просим ContentResolver уведомлять этот курсор
        // об изменениях данных в таблице
        cursor.setNotificationUri(getContext().getContentResolver(), FAVORITE_CONTENT_URI);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return FAVORITE_CONTENT_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Log.d(LOG_TAG, "insert, " + uri.toString());
        long rowID = dbHelper.getWritableDatabase().insert(FAVORITE_TABLE, null, values);
        getContext().getContentResolver().notifyChange(FAVORITE_CONTENT_URI, null);
        return ContentUris.withAppendedId(FAVORITE_CONTENT_URI, rowID);
    }

    /**
     * A null selection deletes every favourite; the answer is the number of rows deleted.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Log.d(LOG_TAG, "delete, " + uri.toString());
        // SQLite reports the count of a delete without WHERE only for a true condition.
        int cnt = dbHelper.getWritableDatabase().delete(FAVORITE_TABLE,
                selection == null ? "1" : selection, selectionArgs);
        getContext().getContentResolver().notifyChange(FAVORITE_CONTENT_URI, null);
        return cnt;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Favourites are only added and removed.
        return 0;
    }
}
