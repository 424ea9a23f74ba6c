/*
 * Holds one process-wide Room database behind a synchronized singleton accessor.
 */
package com.rallevik.ets.roomdb;

import android.content.Context;

import androidx.room.Room;

public class RoomDBService {
    private static RoomDBService roomDBService = null;

    private AppDatabase roomDB = null;

    private RoomDBService() {
    }

    synchronized public static RoomDBService sharedInstance() {
        if (roomDBService == null) {
            roomDBService = new RoomDBService();
        }
        return roomDBService;
    }

    /**
     * The database is built on the first call only, and later Context arguments are ignored.
     */
    public AppDatabase getDatabase(Context contet) {
        if (roomDB == null) {
            // Queries may run on the main thread, and a schema version change without a migration
            // drops and recreates the tables.
            roomDB = Room.databaseBuilder(contet,
                    AppDatabase.class, "mis_db").allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return roomDB;
    }
}
