/*
 * Opens favorite.db, which SQLiteOpenHelper creates on first use by calling onCreate to build the
 * favorite table with an integer _id key, name and description.
 */
package com.fentevia.unique_facts_questions_answers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DbHelper extends SQLiteOpenHelper{
    final static int DB_VER = 1;
    final static String DB_NAME = "favorite.db";
    final String TABLE_NAME1 = "favorite";
    /**
     * _id INTEGER PRIMARY KEY aliases SQLite's rowid, so a plain insert with an _id that already
     * exists fails.
     */
    final String CREATE_TABLE1 = "CREATE TABLE "+
            TABLE_NAME1 +"( _id INTEGER PRIMARY KEY , name TEXT"+
            ", description TEXT)";
    public static String DATA;

    Context mContext;
    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VER);
        Log.d("DbHelper","constructor called");
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("DbHelper","onCreate() called");
        db.execSQL(CREATE_TABLE1);
    }

    /**
     * The body is empty, so raising DB_VER would leave the existing table and data unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    }
