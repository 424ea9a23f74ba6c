/*
 * Room contract for caching per-trip route data, with a replace-on-conflict insert, a full wipe
 * and a lookup by trip and minimum date.
 */
package com.rallevik.ets.roomdb.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.rallevik.ets.models.TrackingGoogleApiCacheModel;

import java.util.Date;
import java.util.List;

@Dao
public interface TrackingGoogleDataCacheDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertTrackingGoogleData(TrackingGoogleApiCacheModel trackingGoogleApiCacheModel);

    @Query("DELETE FROM TrackingGoogleApiCacheModel")
    void deleteAllTrips();

    /**
     * The date bound is inclusive, so rows stamped exactly at date are returned.
     */
    @Query("SELECT * FROM TrackingGoogleApiCacheModel WHERE date >= :date and tripId = :tripId")
    List<TrackingGoogleApiCacheModel> getModelListFromTripIdAndDate(Date date, int tripId);
}
