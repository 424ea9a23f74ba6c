/*
 * Stores pending client events in one SQLite table, shared through a lazily created process-wide
 * instance. Rows are inserted with a retry count of zero. They are read back oldest first, up to
 * 30 unsent rows at a time, rewritten when their retry count changes, and deleted by ID. The
 * schema is version 1; an upgrade drops and recreates the table, losing any queued events.
 */
package com.belnonor.voice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

class EventsDatabaseHelper extends SQLiteOpenHelper {

    private static String DATABASE_NAME = "BelnonorVoice_Events.db";
    /**
     * The first caller's context creates the instance; contexts passed on later calls are ignored.
     */
    private static EventsDatabaseHelper mDatabaseHelper;
    private static String TAG = "EventsDatabaseHelper";

    private EventsDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    public static EventsDatabaseHelper getInstance(Context context) {
        if (mDatabaseHelper == null) {
            mDatabaseHelper = new EventsDatabaseHelper(context);
        }
        return mDatabaseHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // ID INTEGER PRIMARY KEY aliases the rowid, so SQLite assigns it on insert.
        db.execSQL("create table events_table " +
                "(ID INTEGER PRIMARY KEY ,NAME TEXT,TIME INTEGER,TAGS TEXT, FIELDS TEXT,NUM_RETRIES INTEGER, IS_SENT INTEGER)");
        BelnonorLogger.debug(TAG, "SQL Lite DB is created");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS events_table");
        onCreate(db);
        BelnonorLogger.debug(TAG, "SQL Lite DB is updated");

    }

    boolean insertData(EventDbDetails details) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // Stored as the enum constant name so that getAllEvents can parse it back with valueOf.
        contentValues.put("NAME", details.getEventName().toString());
        contentValues.put("TIME", details.getEventTimestamp());
        contentValues.put("FIELDS", details.getEventFields());
        contentValues.put("TAGS", details.getEventTags());
        contentValues.put("IS_SENT", details.getIsSent());
        // Always starts at zero, whatever count the details object holds.
        contentValues.put("NUM_RETRIES", 0);

        // SQLiteDatabase.insert returns -1 on error; otherwise it returns the new row ID.
        long result = db.insert( "events_table",null ,contentValues);
        if(result == -1) {
            BelnonorLogger.error(TAG,"DB Insert failed");
            return false;
        } else {
            BelnonorLogger.debug(TAG,"DB Insert success");
            return true;
        }
    }

    boolean updateData(EventDbDetails details) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("NAME", details.getEventName().toString());
        contentValues.put("TIME", details.getEventTimestamp());
        contentValues.put("FIELDS", details.getEventFields());
        contentValues.put("TAGS", details.getEventTags());
        contentValues.put("IS_SENT", details.getIsSent());
        contentValues.put("NUM_RETRIES", details.getNumRetries());

        // Matches the row by the ID that getAllEvents read into the details object.
        long result = db.update("events_table", contentValues, "ID = ?",new String[]{String.valueOf(details.getEventId())});
        if(-1 == result) {
            BelnonorLogger.error(TAG,"DB update failed");
            return false;
        } else {
            BelnonorLogger.debug(TAG,"DB update success");
            return true;
        }
    }

    ArrayList<EventDbDetails> getAllEvents() {
        // Only unsent rows, oldest TIME first and at most 30, so each dispatch pass handles a
        // bounded batch.
        String selectQuery = "SELECT * FROM events_table " +
                             "WHERE IS_SENT=0 " +
                             "ORDER BY TIME ASC " +
                             "LIMIT 30";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery(selectQuery,null);
        ArrayList<EventDbDetails> eventDbDetailsList = new ArrayList<>();
        while (res.moveToNext()) {
            EventDbDetails eventDbDetails = new EventDbDetails();
            eventDbDetails.setIsSent(res.getInt(res.getColumnIndex("IS_SENT")));
            eventDbDetails.setEventTags(res.getString(res.getColumnIndex("TAGS")));
            eventDbDetails.setEventFields(res.getString(res.getColumnIndex("FIELDS")));
            // Throws IllegalArgumentException if the stored name is not a current EventType
            // constant.
            eventDbDetails.setEventName(EventType.valueOf(res.getString(res.getColumnIndex("NAME"))));
            eventDbDetails.setEventTimestamp(res.getInt(res.getColumnIndex("TIME")));
            eventDbDetails.setNumRetries(res.getInt(res.getColumnIndex("NUM_RETRIES")));
            eventDbDetails.setEventId(res.getInt(res.getColumnIndex("ID")));
            eventDbDetailsList.add(eventDbDetails);
        }
        // The cursor is closed here; the database itself stays open for the helper to reuse.
        res.close();
        return eventDbDetailsList;
    }

    Integer deleteData(String id) {
        BelnonorLogger.debug(TAG,"In delete function with ID: " + id);
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the number of rows removed: 1 if the ID exists, otherwise 0.
        return db.delete( "events_table","ID = ?",new String[]{id});
    }

}
