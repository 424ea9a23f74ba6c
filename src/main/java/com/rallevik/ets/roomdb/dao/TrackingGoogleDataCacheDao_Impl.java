/*
 * Stores and queries TrackingGoogleApiCacheModel rows, converting each Date to a string through
 * Converters on the way in and back to a Date on the way out. Inserts go through an INSERT OR
 * REPLACE adapter inside a transaction, and deleteAllTrips clears the table with a pooled DELETE.
 * getModelListFromTripIdAndDate returns every row for a trip at or after a given date. The date
 * filter compares converted strings, so it orders rows only as far as the text Converters produces
 * sorts.
 */
package com.rallevik.ets.roomdb.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallevik.ets.models.TrackingGoogleApiCacheModel;
import com.rallevik.ets.roomdb.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackingGoogleDataCacheDao_Impl implements TrackingGoogleDataCacheDao {
  private final RoomDatabase __db;

  // Writes all five columns with REPLACE on conflict, so a row that collides with a stored one on
  // a constraint overwrites it.
  private final EntityInsertionAdapter<TrackingGoogleApiCacheModel> __insertionAdapterOfTrackingGoogleApiCacheModel;

  // Deletes by tripId alone and binds only that value from the passed model.
  private final EntityDeletionOrUpdateAdapter<TrackingGoogleApiCacheModel> __deletionAdapterOfTrackingGoogleApiCacheModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTrips;

  public TrackingGoogleDataCacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrackingGoogleApiCacheModel = new EntityInsertionAdapter<TrackingGoogleApiCacheModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `TrackingGoogleApiCacheModel` (`tripId`,`date`,`eta`,`polylinePoints`,`distance`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackingGoogleApiCacheModel value) {
        // tripId is a primitive int, so it is always bound and is never NULL.
        stmt.bindLong(1, value.getTripId());
        // Converters turns the Date into a string; a null result is stored as SQL NULL.
        final String _tmp = Converters.dateToTimestamp(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getEta() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEta());
        }
        if (value.getPolylinePoints() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPolylinePoints());
        }
        if (value.getDistance() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDistance());
        }
      }
    };
    this.__deletionAdapterOfTrackingGoogleApiCacheModel = new EntityDeletionOrUpdateAdapter<TrackingGoogleApiCacheModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `TrackingGoogleApiCacheModel` WHERE `tripId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackingGoogleApiCacheModel value) {
        stmt.bindLong(1, value.getTripId());
      }
    };
    this.__preparedStmtOfDeleteAllTrips = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TrackingGoogleApiCacheModel";
        return _query;
      }
    };
  }

  @Override
  public void insertTrackingGoogleData(TrackingGoogleApiCacheModel trackingGoogleApiCacheModel) {
    __db.assertNotSuspendingTransaction();
    // A single-row insert still runs in a transaction, so a failed bind or write leaves the table
    // unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTrackingGoogleApiCacheModel.insert(trackingGoogleApiCacheModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllTrips() {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled DELETE, which must be released once the transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTrips.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returned after the transaction ends, even on failure, so the shared statement stays
      // available.
      __preparedStmtOfDeleteAllTrips.release(_stmt);
    }
  }

  // Returns every cached row for tripId whose stored date string is greater than or equal to the
  // converted date, in no specified order; no match gives an empty list, never null.
  @Override
  public List<TrackingGoogleApiCacheModel> getModelListFromTripIdAndDate(Date date, int tripId) {
    final String _sql = "SELECT * FROM TrackingGoogleApiCacheModel WHERE date >= ? and tripId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The date goes through the same Converters call used on insert, so both sides of >= are
    // strings in one format; if the conversion yields null, date >= NULL matches no row.
    final String _tmp = Converters.dateToTimestamp(date);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    // tripId fills the second placeholder, matching the order in the SQL text.
    _statement.bindLong(_argIndex, tripId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfEta = CursorUtil.getColumnIndexOrThrow(_cursor, "eta");
      final int _cursorIndexOfPolylinePoints = CursorUtil.getColumnIndexOrThrow(_cursor, "polylinePoints");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      // Pre-sized to the row count; the loop adds one model per row.
      final List<TrackingGoogleApiCacheModel> _result = new ArrayList<TrackingGoogleApiCacheModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TrackingGoogleApiCacheModel _item;
        final int _tmpTripId;
        // Read as an int with no null check, matching the primitive field type.
        _tmpTripId = _cursor.getInt(_cursorIndexOfTripId);
        final Date _tmpDate;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfDate);
        }
        // A NULL date column reaches fromDateString as null.
        _tmpDate = Converters.fromDateString(_tmp_1);
        final String _tmpEta;
        if (_cursor.isNull(_cursorIndexOfEta)) {
          _tmpEta = null;
        } else {
          _tmpEta = _cursor.getString(_cursorIndexOfEta);
        }
        final String _tmpPolylinePoints;
        if (_cursor.isNull(_cursorIndexOfPolylinePoints)) {
          _tmpPolylinePoints = null;
        } else {
          _tmpPolylinePoints = _cursor.getString(_cursorIndexOfPolylinePoints);
        }
        final String _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getString(_cursorIndexOfDistance);
        }
        // The constructor order is eta, distance, polylinePoints, tripId, date, which differs from
        // the column order; swapping two string arguments here would compile but would mix up the
        // fields.
        _item = new TrackingGoogleApiCacheModel(_tmpEta,_tmpDistance,_tmpPolylinePoints,_tmpTripId,_tmpDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are freed even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list; the Converters methods above are invoked statically.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
