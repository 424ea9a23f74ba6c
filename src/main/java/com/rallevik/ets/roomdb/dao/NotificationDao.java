/*
 * Room queries over stored notifications: insert or replace by key, fetch one by id or the newest
 * N, clear all, and flag one as rated.
 */
package com.rallevik.ets.roomdb.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.rallevik.ets.models.notificationmodels.NotificationEntityModel;

import java.util.List;

@Dao
public interface NotificationDao {
    /**
     * REPLACE overwrites any existing row with the same key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertNotification(NotificationEntityModel notificationModal);

    @Query("SELECT*FROM NotificationEntityModel WHERE id = :id")
    NotificationEntityModel fetchNotificationModel(String id);

    /**
     * The parameter named id is the row limit; for example 20 returns the 20 newest rows by
     * epochTime.
     */
    @Query("SELECT*FROM NotificationEntityModel  ORDER BY epochTime DESC LIMIT :id")
    List<NotificationEntityModel> fetchNotificationModel(long id);

    @Query("DELETE FROM NotificationEntityModel")
    void clearNotificationList();

    /**
     * One flag sets both rated and isRead, so passing true also marks the notification read.
     */
    @Query("UPDATE NotificationEntityModel SET rated = :rated, isRead = :rated WHERE id = :id")
    void updateRated(String id, boolean rated);
}
