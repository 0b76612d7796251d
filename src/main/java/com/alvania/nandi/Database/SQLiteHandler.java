/*
 * Keeps user name, email and mobile in a one-table local SQLite database. onCreate builds the
 * table, and onUpgrade drops it and rebuilds it, which discards every stored row. addUser inserts
 * a row, getUserDetails copies the first row into a map, and deleteUsers empties the table. Each
 * of these three methods opens its own database handle and closes it before returning, so callers
 * need no setup or teardown.
 */
package com.alvania.nandi.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.HashMap;

public class SQLiteHandler extends SQLiteOpenHelper {

    private static final String TAG = SQLiteHandler.class.getSimpleName();

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "NandiDrive";

    // Login table name
    private static final String TABLE_USER = "data";

    // Login Table Columns names
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_MOBILE = "mobile";

    public SQLiteHandler(Context context) {
        // A higher DATABASE_VERSION than the one on the device makes the framework call onUpgrade,
        // which wipes the stored user.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Email and mobile are UNIQUE, so a second row repeating either value is rejected. An
        // INTEGER PRIMARY KEY id is filled in by SQLite when no id is supplied, as in addUser.
        String CREATE_LOGIN_TABLE = "CREATE TABLE " + TABLE_USER + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT,"
                + KEY_EMAIL + " TEXT UNIQUE," + KEY_MOBILE + " TEXT UNIQUE)";
        db.execSQL(CREATE_LOGIN_TABLE);

        Log.d(TAG, "Database tables created");
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);

        // Create tables again
        onCreate(db);
    }

    /**
     * Storing user details in database
     * */
    public void addUser(String name, String email, String mobile) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, name); // Name
        values.put(KEY_EMAIL, email); // Email
        values.put(KEY_MOBILE, mobile); // Mobile



        // Inserting Row
        long id = db.insert(TABLE_USER, null, values);
        db.close(); // Closing database connection

        // SQLiteDatabase.insert returns -1 instead of throwing when the row is rejected, for
        // example on a duplicate email or mobile, so a logged id of -1 means nothing was stored.
        Log.d(TAG, "New user inserted into sqlite: " + id);
    }

    /**
     * Getting user data from database
     * */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        String selectQuery = "SELECT  * FROM " + TABLE_USER;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Move to first row
        cursor.moveToFirst();
        // An empty table leaves the map empty, so get("name") and the other lookups return null.
        // The indexes 1 to 3 rely on SELECT * returning columns in the onCreate order id, name,
        // email, mobile.
        if (cursor.getCount() > 0) {
            // Only the first row is read, so if several rows exist the rest are ignored.
            user.put("name", cursor.getString(1));
            user.put("email", cursor.getString(2));
            user.put("mobile", cursor.getString(3));



        }
        cursor.close();
        db.close();
        // return user
        Log.d(TAG, "Fetching user from Sqlite: " + user.toString());

        return user;
    }

    /**
     * Delete all user rows from the table
     * */
    public void deleteUsers() {
        // A null where clause deletes every row, not just one user.
        SQLiteDatabase db = this.getWritableDatabase();
        // Delete All Rows
        db.delete(TABLE_USER, null, null);
        db.close();

        Log.d(TAG, "Deleted all user info from sqlite");
    }

}
