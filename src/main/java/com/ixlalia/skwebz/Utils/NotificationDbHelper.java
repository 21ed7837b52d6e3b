/*
 * SQLite helper for a single table of notification messages, each row an autoincrement id plus
 * message text. Any version change drops and recreates the table, discarding stored rows.
 */
package com.ixlalia.skwebz.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NotificationDbHelper extends SQLiteOpenHelper {

    public NotificationDbHelper(Context context) {
        // Database file "Notification" at version 1; raising the number makes onUpgrade drop all
        // stored messages.
        super(context, "Notification", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String createTable = "CREATE TABLE notify (\n" +
                "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "    message varchar(200)\n" +
                ");";
        db.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String queryDelete = "DROP TABLE IF EXISTS notify;";
        db.execSQL(queryDelete);
        onCreate(db);
    }



    /**
     * Returns false when SQLite reports the insert failed (row id -1); long messages are still
     * stored, since SQLite does not enforce varchar lengths.
     */
    public boolean insertMessage(String message){
        ContentValues contentValues = new ContentValues();
        contentValues.put("message", message);


        SQLiteDatabase db = this.getWritableDatabase();
        long rowId = db.insert("notify", null, contentValues);
        return (rowId != -1);
    }

    /**
     * Returns every row with id and message columns; the caller must close the cursor.
     */
    public Cursor getAllMessages(){
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM notify";
        return db.rawQuery(query, null);
    }

}
