/*
 * Room database that declares four entity tables and exposes one data access object per table.
 * Converters handles field types Room cannot store directly, and RoomDBService builds the
 * instance.
 */
package com.rallevik.ets.roomdb;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.rallevik.ets.models.notificationmodels.NotificationEntityModel;
import com.rallevik.ets.roomdb.dao.NotificationDao;
import com.rallevik.ets.roomdb.dao.TripAlarmDao;
import com.rallevik.ets.roomdb.dao.TripReminderDao;

/**
 * Raising this version without a migration triggers the destructive fallback set in RoomDBService,
 * which wipes stored rows.
 */
@Database(entities = {NotificationEntityModel.class,com.rallevik.ets.models.TripAlarmModel.class,com.rallevik.ets.models.TripReminderItem.class,com.rallevik.ets.models.TrackingGoogleApiCacheModel.class}, version = 5)
@TypeConverters(Converters.class)
public abstract class AppDatabase extends RoomDatabase {

    AppDatabase() {
    }

    public abstract NotificationDao notificationDao();
    public abstract TripAlarmDao tripAlarmDao();
    public abstract TripReminderDao tripReminderDao();
    public abstract com.rallevik.ets.roomdb.dao.TrackingGoogleDataCacheDao trackingGoogleDataCacheDao();

}
