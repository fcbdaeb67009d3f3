/*
 * Builds the app's local database by joining two asset files, named dbName plus ".001" and ".002",
 * into the database file. initializeDataBase opens the database through SQLiteOpenHelper. That
 * runs onCreate for a new file, or onUpgrade when the stored version is older than dbVersion, and
 * either one sets CerateDB. Only then is the asset data copied over the file. DB_NAME and DB_PATH
 * are static and set by every constructor call, so the most recently built helper decides them.
 */
package com.fentevia.unique_facts_questions_answers;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CopyOfExternalDbOpenHelper extends SQLiteOpenHelper {
    public static String DB_PATH ;
    public static String DB_NAME;
    public Boolean CerateDB = false;
    public SQLiteDatabase database;
    public final Context mContext;

    public CopyOfExternalDbOpenHelper(Context context) {
        // dbVersion is a string resource parsed here, so a non-numeric value throws
        // NumberFormatException when the helper is built.
        super(context,context.getResources().getString(R.string.dbName),null,
                Integer.parseInt(context.getResources().getString(R.string.dbVersion)));
        this.mContext = context;
        DB_NAME = context.getResources().getString(R.string.dbName);
        // The folder where SQLiteOpenHelper opens the database.
        DB_PATH = mContext.getDatabasePath(DB_NAME).getParent() + "/";
    }

    public SQLiteDatabase getDb() {
        return database;
    }

    // Joins the database parts from assets (.001, .002) into the local database file
    private void copyDataBase() throws IOException {

        // Closes the helper's connection before the file under it is overwritten.
        this.close();
        String outFileName = DB_PATH + DB_NAME;
        OutputStream localDbStream = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        int length;
        // The part count is fixed at 2, and the ".00" prefix gives three-digit suffixes only for
        // parts 1 to 9.
        int parts = 2;
            for (int i = 1; i <= parts; i++) {
                InputStream myInput = mContext.getAssets().open(DB_NAME
                        + ".00" + i);

                // read returns -1 at the end of a part, which ends the loop; each part is appended
                // after the previous one.
                while ((length = myInput.read(buffer)) > 0) {
                    localDbStream.write(buffer, 0, length);
                }

                myInput.close();
            }
            localDbStream.close();
            // Reopening the copied file lets SQLiteOpenHelper check its stored version before it
            // is closed again.
            this.getWritableDatabase().close();
    }

    // Copies the bundled database when it was just created or upgraded
    public void initializeDataBase() throws SQLException {

        // Opening the database triggers onCreate or onUpgrade, which set CerateDB, so this call
        // must come before the check.
        this.getWritableDatabase();
        if (CerateDB) {
            try {

                this.copyDataBase();
                Log.d("CopyOfExternalDbOpen", " --- copying database --- ");
            } catch (IOException e) {
                Log.e(this.getClass().toString(), "Copying error");
                // A failed copy becomes an Error, which the method's SQLException signature does
                // not declare.
                throw new Error("Error copying database!");
            }
        }
    }



    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        Log.d("CopyOfExternalDbOpen", " --- onCreate database --- ");
        // No tables are made here; the copy runs only after getWritableDatabase returns to
        // initializeDataBase.
        CerateDB = true;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Log.d("CopyOfExternalDbOpen", " --- onUpgrade database --- ");
        CerateDB = true;
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        Log.d("CopyOfExternalDbOpen", " --- onOpen database --- ");
    }
}
