/*
 * Declares Room queries for TripAlarmModel: lookup by unique_id, listing alarms whose alarmTime is
 * strictly after a given value, and an insert that replaces any conflicting row.
 */
package com.rallevik.ets.roomdb.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.rallevik.ets.models.TripAlarmModel;

import java.util.List;

@Dao
public interface TripAlarmDao {
    @Query("SELECT * from TripAlarmModel where unique_id = :alarmId")
    TripAlarmModel fetchTripAlarmModel(String alarmId);
    @Query("SELECT * from TripAlarmModel where alarmTime > :alarmTime")
    List<TripAlarmModel> fetchAllTripAlarmModels(long alarmTime);
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertTripAlarmModel(TripAlarmModel model);
}
