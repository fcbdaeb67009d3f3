/*
 * Serves seven category tables of facts from one SQLite database as a ContentProvider, each
 * reachable by a directory URI and by an item URI ending in a numeric row id. A static UriMatcher
 * turns an incoming URI into a code, and query and update each switch on that code to pick the
 * table. For item URIs they also add an _id condition to the caller's selection, then run the
 * statement through the database helper created in onCreate. query registers each cursor for
 * change notifications on its table's URI, and update announces changes on the URI it was given,
 * so open cursors on a table hear about updates to its rows. getType maps the same codes to
 * directory or item MIME types.
 */
package com.fentevia.unique_facts_questions_answers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * The framework calls onCreate before it routes query, getType or update here, which is what makes
 * dbHelper non-null in those methods.
 */
public class FactsProvider extends ContentProvider {

    public FactsProvider() {
    }

    // uri
    static final String AUTHORITY = "com.fentevia.unique_facts_questions_answers.Congratulations";

    static final String ASTRONOMI_PATH = "astronomy_astrophysics";
    static final String GEOGRAPHY_PATH = "geography_and_other_earth_sciences";
    static final String LIFE_PATH = "life_sciences";
    static final String PHYSICS_PATH = "physics_chemistry_and_technology";
    static final String HISTORY_PATH = "history_archaeology";
    static final String MYTHOLOGY_PATH = "mythology";
    static final String MISCELLANE_PATH = "miscellane";


    // Общий Uri
    public static final Uri ASTRONOMI_CONTENT_URI = Uri.parse("content://"
            + AUTHORITY + "/" + ASTRONOMI_PATH);
    public static final Uri GEOGRAPHY_CONTENT_URI = Uri.parse("content://"
            + AUTHORITY + "/" + GEOGRAPHY_PATH);
    public static final Uri LIFE_CONTENT_URI = Uri.parse("content://"
            + AUTHORITY + "/" + LIFE_PATH);
    public static final Uri PHYSICS_CONTENT_URI = Uri.parse("content://"
            + AUTHORITY + "/" + PHYSICS_PATH);
    public static final Uri HISTORY_CONTENT_URI = Uri.parse("content://"
            + AUTHORITY + "/" + HISTORY_PATH);
    public static final Uri MYTHOLOGY_CONTENT_URI = Uri.parse("content://"
            + AUTHORITY + "/" + MYTHOLOGY_PATH);
    public static final Uri MISCELLANE_CONTENT_URI = Uri.parse("content://"
            + AUTHORITY + "/" + MISCELLANE_PATH);


    // Типы данных
    // набор строк
    static final String ASTRONOMI_CONTENT_TYPE = "vnd.android.cursor.dir/vnd."
            + AUTHORITY + "." + ASTRONOMI_PATH;
    /**
     * Directory types (vnd.android.cursor.dir) are what getType returns for a whole-table URI, and
     * the item types further down (vnd.android.cursor.item) are for a URI with an id; both end in
     * vnd.AUTHORITY.path, e.g. vnd.android.cursor.dir/vnd.AUTHORITY.mythology.
     */
    static final String GEOGRAPHY_CONTENT_TYPE = "vnd.android.cursor.dir/vnd."
            + AUTHORITY + "." + GEOGRAPHY_PATH;
    static final String LIFE_CONTENT_TYPE = "vnd.android.cursor.dir/vnd."
            + AUTHORITY + "." + LIFE_PATH;
    static final String PHYSICS_CONTENT_TYPE = "vnd.android.cursor.dir/vnd."
            + AUTHORITY + "." + PHYSICS_PATH;
    static final String HISTORY_CONTENT_TYPE = "vnd.android.cursor.dir/vnd."
            + AUTHORITY + "." + HISTORY_PATH;
    static final String MYTHOLOGY_CONTENT_TYPE = "vnd.android.cursor.dir/vnd."
            + AUTHORITY + "." + MYTHOLOGY_PATH;
    static final String MISCELLANE_CONTENT_TYPE = "vnd.android.cursor.dir/vnd."
            + AUTHORITY + "." + MISCELLANE_PATH;

    // одна строка
    static final String ASTRONOMI_CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd."
            + AUTHORITY + "." + ASTRONOMI_PATH;
    static final String GEOGRAPHY_CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd."
            + AUTHORITY + "." + GEOGRAPHY_PATH;
    static final String LIFE_CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd."
            + AUTHORITY + "." + LIFE_PATH;
    static final String PHYSICS_CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd."
            + AUTHORITY + "." + PHYSICS_PATH;

    static final String HISTORY_CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd."
            + AUTHORITY + "." + HISTORY_PATH;

    static final String MYTHOLOGY_CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd."
            + AUTHORITY + "." + MYTHOLOGY_PATH;

    static final String MISCELLANE_CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd."
            + AUTHORITY + "." + MISCELLANE_PATH;


    // Типы Uri
    static final int URI_ASTRONOMI = 1;
    /**
     * Codes returned by uriMatcher.match, each table code followed by its item code; all must
     * differ from one another and from UriMatcher.NO_MATCH (-1), which the switches send to their
     * default branch.
     */
    static final int URI_ASTRONOMI_ID = 2;
    static final int URI_GEOGRAPHY = 3;
    static final int URI_GEOGRAPHY_ID = 4;
    static final int URI_LIFE = 5;
    static final int URI_LIFE_ID = 6;
    static final int URI_PHYSICS = 7;
    static final int URI_PHYSICS_ID = 8;
    static final int URI_HISTORY = 9;
    static final int URI_HISTORY_ID = 10;
    static final int URI_MYTHOLOGY = 11;
    static final int URI_MYTHOLOGY_ID = 12;
    static final int URI_MISCELLANE = 47;
    static final int URI_MISCELLANE_ID = 48;


    // описание и создание BD
    static final String ASTRONOMI_TABLE = "astronomy_astrophysics";
    static final String GEOGRAPHY_TABLE = "geography_and_other_earth_sciences";
    static final String LIFE_TABLE = "life_sciences";
    static final String PHYSICS_TABLE = "physics_chemistry_and_technology";
    static final String HISTORY_TABLE = "history_archaeology";
    static final String MYTHOLOGY_TABLE = "mythology";
    static final String MISCELLANE_TABLE = "miscellane";


    /**
     * Column names; only CATEGORIES_ID is used in this class, in the _id condition added for item
     * URIs.
     */
    static final String CATEGORIES_ID = "_id";
    static final String CATEGORIES_NAME = "name";
    static final String CATEGORIES_DESCRIPTION = "description";
    static final String CATEGORIES_READ = "read_unread";


    /**
     * Built once in the static block and only read afterwards by query, getType and update; a URI
     * that fits no registered pattern yields NO_MATCH.
     */
    private static final UriMatcher uriMatcher;

    static {
        // For each table the bare path matches the whole table and path/# matches a single row; #
        // accepts only a run of digits, so .../mythology/7 gives URI_MYTHOLOGY_ID while
        // .../mythology/abc or .../mythology/7/x gives NO_MATCH.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORITY, ASTRONOMI_PATH, URI_ASTRONOMI);
        uriMatcher.addURI(AUTHORITY, ASTRONOMI_PATH + "/#", URI_ASTRONOMI_ID);

        uriMatcher.addURI(AUTHORITY, GEOGRAPHY_PATH, URI_GEOGRAPHY);
        uriMatcher.addURI(AUTHORITY, GEOGRAPHY_PATH + "/#", URI_GEOGRAPHY_ID);

        uriMatcher.addURI(AUTHORITY, LIFE_PATH, URI_LIFE);
        uriMatcher.addURI(AUTHORITY, LIFE_PATH + "/#", URI_LIFE_ID);

        uriMatcher.addURI(AUTHORITY, PHYSICS_PATH, URI_PHYSICS);
        uriMatcher.addURI(AUTHORITY, PHYSICS_PATH + "/#", URI_PHYSICS_ID);

        uriMatcher.addURI(AUTHORITY, HISTORY_PATH, URI_HISTORY);
        uriMatcher.addURI(AUTHORITY, HISTORY_PATH + "/#", URI_HISTORY_ID);

        uriMatcher.addURI(AUTHORITY, MYTHOLOGY_PATH, URI_MYTHOLOGY);
        uriMatcher.addURI(AUTHORITY, MYTHOLOGY_PATH + "/#", URI_MYTHOLOGY_ID);

        uriMatcher.addURI(AUTHORITY, MISCELLANE_PATH, URI_MISCELLANE);
        uriMatcher.addURI(AUTHORITY, MISCELLANE_PATH + "/#", URI_MISCELLANE_ID);

    }

    final String LOG_TAG = "myLogs";
    /**
     * Created in onCreate and kept for the provider's lifetime; query and update open their
     * database through it.
     */
    CopyOfExternalDbOpenHelper dbHelper;
    /**
     * Overwritten by every query and update with the database that call just opened; no other
     * method reads it.
     */
    SQLiteDatabase db;


    /**
     * initializeDataBase runs once here, before the first query or update reaches the helper;
     * returning true reports the provider as loaded.
     */
    @Override
    public boolean onCreate() {
        Log.d(LOG_TAG, "onCreate");
        dbHelper = new CopyOfExternalDbOpenHelper(getContext());
        dbHelper.initializeDataBase();
        return true;
    }


    /**
     * Resolves the table from the URI, opens a readable database and returns the cursor from
     * SQLiteDatabase.query with no GROUP BY or HAVING; projection and selectionArgs pass through
     * unchanged, and an unknown URI throws before any database is opened.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Log.d(LOG_TAG, "query, " + uri.toString());
        // проверяем Uri
        String table = null;
        // For an item URI this is the numeric id, e.g. 7 for .../mythology/7; for a table URI it
        // is the path itself and goes unused, since only the *_ID cases read it.
        String id = uri.getLastPathSegment();
        switch (uriMatcher.match(uri)) {
            case URI_ASTRONOMI:
                table = ASTRONOMI_TABLE;
                break;
            case URI_ASTRONOMI_ID:
                // Item URIs narrow the caller's selection. Example: selection "read_unread = 0" on
                // ".../mythology/7" becomes "(read_unread = 0) AND _id = 7", so an OR in it stays
                // inside, and an empty or null selection becomes "_id = 7". selectionArgs pass
                // through unchanged.
                table = ASTRONOMI_TABLE;
                // добавляем ID к условию выборки
                if (TextUtils.isEmpty(selection)) {
                    selection = CATEGORIES_ID + " = " + id;
                } else {
                    selection = "(" + selection + ") AND " + CATEGORIES_ID + " = " + id;
                }
                break;

            case URI_GEOGRAPHY:
                table = GEOGRAPHY_TABLE;
                break;
            case URI_GEOGRAPHY_ID:
                table = GEOGRAPHY_TABLE;
                // добавляем ID к условию выборки
                if (TextUtils.isEmpty(selection)) {
                    selection = CATEGORIES_ID + " = " + id;
                } else {
                    selection = "(" + selection + ") AND " + CATEGORIES_ID + " = " + id;
                }
                break;

            case URI_LIFE:
                table = LIFE_TABLE;
                break;
            case URI_LIFE_ID:
                table = LIFE_TABLE;
                // добавляем ID к условию выборки
                if (TextUtils.isEmpty(selection)) {
                    selection = CATEGORIES_ID + " = " + id;
                } else {
                    selection = "(" + selection + ") AND " + CATEGORIES_ID + " = " + id;
                }
                break;

            case URI_PHYSICS:
                table = PHYSICS_TABLE;
                break;
            case URI_PHYSICS_ID:
                table = PHYSICS_TABLE;
                // добавляем ID к условию выборки
                if (TextUtils.isEmpty(selection)) {
                    selection = CATEGORIES_ID + " = " + id;
                } else {
                    selection = "(" + selection + ") AND " + CATEGORIES_ID + " = " + id;
                }
                break;

            case URI_HISTORY:
                table = HISTORY_TABLE;
                break;
            case URI_HISTORY_ID:
                table = HISTORY_TABLE;
                // добавляем ID к условию выборки
                if (TextUtils.isEmpty(selection)) {
                    selection = CATEGORIES_ID + " = " + id;
                } else {
                    selection = "(" + selection + ") AND " + CATEGORIES_ID + " = " + id;
                }
                break;

            case URI_MYTHOLOGY:
                table = MYTHOLOGY_TABLE;
                break;
            case URI_MYTHOLOGY_ID:
                table = MYTHOLOGY_TABLE;
                // добавляем ID к условию выборки
                if (TextUtils.isEmpty(selection)) {
                    selection = CATEGORIES_ID + " = " + id;
                } else {
                    selection = "(" + selection + ") AND " + CATEGORIES_ID + " = " + id;
                }
                break;


            case URI_MISCELLANE:
                table = MISCELLANE_TABLE;
                break;
            case URI_MISCELLANE_ID:
                table = MISCELLANE_TABLE;
                // добавляем ID к условию выборки
                if (TextUtils.isEmpty(selection)) {
                    selection = CATEGORIES_ID + " = " + id;
                } else {
                    selection = "(" + selection + ") AND " + CATEGORIES_ID + " = " + id;
                }
                break;
            default:
                // Reached for NO_MATCH: a foreign authority, an unknown path, or an id segment
                // that is not all digits.
                throw new IllegalArgumentException("Wrong URI: " + uri);
        }
        // The cursor returned below belongs to the caller, who must close it.
        db = dbHelper.getReadableDatabase();
        // sortOrder goes in as the ORDER BY clause; without it, row order is whatever SQLite returns.
        Cursor cursor = db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
        // просим ContentResolver уведомлять этот курсор
        // об изменениях данных в таблице
        cursor.setNotificationUri(getContext().getContentResolver(),
                Uri.parse("content://" + uri.getAuthority() + "/" + table));
        // The cursor is watched on the table URI rather than the request URI, so a cursor opened
        // on .../mythology/7 is also told of changes announced for the whole mythology table.
        return cursor;
    }

    /**
     * Maps each matched code to its directory or item MIME type; a URI that matches nothing gets
     * null here instead of the exception that query and update throw.
     */
    @Override
    public String getType(Uri uri) {
        Log.d(LOG_TAG, "getType, " + uri.toString());
        switch (uriMatcher.match(uri)) {
            case URI_ASTRONOMI:
                return ASTRONOMI_CONTENT_TYPE;
            case URI_ASTRONOMI_ID:
                return ASTRONOMI_CONTENT_ITEM_TYPE;
            case URI_GEOGRAPHY:
                return GEOGRAPHY_CONTENT_TYPE;
            case URI_GEOGRAPHY_ID:
                return GEOGRAPHY_CONTENT_ITEM_TYPE;
            case URI_LIFE:
                return LIFE_CONTENT_TYPE;
            case URI_LIFE_ID:
                return LIFE_CONTENT_ITEM_TYPE;
            case URI_PHYSICS:
                return PHYSICS_CONTENT_TYPE;
            case URI_PHYSICS_ID:
                return PHYSICS_CONTENT_ITEM_TYPE;
            case URI_HISTORY:
                return HISTORY_CONTENT_TYPE;
            case URI_HISTORY_ID:
                return HISTORY_CONTENT_ITEM_TYPE;
            case URI_MYTHOLOGY:
                return MYTHOLOGY_CONTENT_TYPE;
            case URI_MYTHOLOGY_ID:
                return MYTHOLOGY_CONTENT_ITEM_TYPE;
            case URI_MISCELLANE:
                return MISCELLANE_CONTENT_TYPE;
            case URI_MISCELLANE_ID:
                return MISCELLANE_CONTENT_ITEM_TYPE;
        }
        // Every registered code returns inside the switch, so only NO_MATCH reaches this line.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Uses the same URI-to-table mapping and _id rule as query, then updates the matching rows in
     * a writable database; with a table URI and a null selection every row of that table is
     * changed, and an unknown URI throws IllegalArgumentException.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = null;
        String id = uri.getLastPathSegment();
        switch (uriMatcher.match(uri)) {
            case URI_ASTRONOMI:
                table = ASTRONOMI_TABLE;
                break;
            case URI_ASTRONOMI_ID:
                // Same selection rule as in query: item URIs append "AND _id = <id>" to the
                // caller's selection, put in parentheses.
                table = ASTRONOMI_TABLE;
                // добавляем ID к условию выборки
                if (TextUtils.isEmpty(selection)) {
                    selection = CATEGORIES_ID + " = " + id;
                } else {
                    selection = "(" + selection + ") AND " + CATEGORIES_ID + " = " + id;
                }
                break;

            case URI_GEOGRAPHY:
                table = GEOGRAPHY_TABLE;
                break;
            case URI_GEOGRAPHY_ID:
                table = GEOGRAPHY_TABLE;
                // добавляем ID к условию выборки
                if (TextUtils.isEmpty(selection)) {
                    selection = CATEGORIES_ID + " = " + id;
                } else {
                    selection = "(" + selection + ") AND " + CATEGORIES_ID + " = " + id;
                }
                break;

            case URI_LIFE:
                table = LIFE_TABLE;
                break;
            case URI_LIFE_ID:
                table = LIFE_TABLE;
                // добавляем ID к условию выборки
                if (TextUtils.isEmpty(selection)) {
                    selection = CATEGORIES_ID + " = " + id;
                } else {
                    selection = "(" + selection + ") AND " + CATEGORIES_ID + " = " + id;
                }
                break;

            case URI_PHYSICS:
                table = PHYSICS_TABLE;
                break;
            case URI_PHYSICS_ID:
                table = PHYSICS_TABLE;
                // добавляем ID к условию выборки
                if (TextUtils.isEmpty(selection)) {
                    selection = CATEGORIES_ID + " = " + id;
                } else {
                    selection = "(" + selection + ") AND " + CATEGORIES_ID + " = " + id;
                }
                break;

            case URI_HISTORY:
                table = HISTORY_TABLE;
                break;
            case URI_HISTORY_ID:
                table = HISTORY_TABLE;
                // добавляем ID к условию выборки
                if (TextUtils.isEmpty(selection)) {
                    selection = CATEGORIES_ID + " = " + id;
                } else {
                    selection = "(" + selection + ") AND " + CATEGORIES_ID + " = " + id;
                }
                break;

            case URI_MYTHOLOGY:
                table = MYTHOLOGY_TABLE;
                break;
            case URI_MYTHOLOGY_ID:
                table = MYTHOLOGY_TABLE;
                // добавляем ID к условию выборки
                if (TextUtils.isEmpty(selection)) {
                    selection = CATEGORIES_ID + " = " + id;
                } else {
                    selection = "(" + selection + ") AND " + CATEGORIES_ID + " = " + id;
                }
                break;

            case URI_MISCELLANE:
                table = MISCELLANE_TABLE;
                break;
            case URI_MISCELLANE_ID:
                table = MISCELLANE_TABLE;
                // добавляем ID к условию выборки
                if (TextUtils.isEmpty(selection)) {
                    selection = CATEGORIES_ID + " = " + id;
                } else {
                    selection = "(" + selection + ") AND " + CATEGORIES_ID + " = " + id;
                }
                break;
            default:
                throw new IllegalArgumentException("Wrong URI: " + uri);
        }
        db = dbHelper.getWritableDatabase();
        // Returns the number of rows changed; 0 when the selection matches nothing, for example an
        // id that is not in the table.
        int cnt = db.update(table, values, selection,
                selectionArgs);
        // Notifies even when cnt is 0; because cursors from query register on the table URI with
        // descendants included, a change on .../mythology/7 also reaches cursors opened on
        // .../mythology.
        getContext().getContentResolver().notifyChange(uri, null);
        return cnt;
    }
}
