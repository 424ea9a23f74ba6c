/*
 * Room DAO for the TripReminderItem table: inserts overwrite any row with the same primary key,
 * one item can be deleted by its key, all rows can be read at once, and the table can be emptied.
 */
package com.rallevik.ets.roomdb.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.rallevik.ets.models.TripReminderItem

@Dao
interface TripReminderDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTripReminderItem(eventReminder: TripReminderItem)

    @Query("SELECT * FROM TripReminderItem")
    fun fetchAllTripReminderItems(): List<TripReminderItem>

    @Delete
    fun deleteTripReminderItem(alarm: TripReminderItem)

    @Query("DELETE FROM TripReminderItem")
    fun clearAlarmModels()
}
