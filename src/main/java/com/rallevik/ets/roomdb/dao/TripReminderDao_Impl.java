/*
 * Persists trip reminders in the TripReminderItem table through the RoomDatabase passed to the
 * constructor. It supports insert-or-replace, deletion by tripId, clearing the whole table and
 * fetching every row. Each write runs in its own transaction and asserts that no suspending
 * transaction is open. The fetch maps cursor rows into TripReminderItem objects and closes the
 * cursor and pooled query in finally.
 */
package com.rallevik.ets.roomdb.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallevik.ets.models.TripReminderItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TripReminderDao_Impl implements TripReminderDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TripReminderItem> __insertionAdapterOfTripReminderItem;

  private final EntityDeletionOrUpdateAdapter<TripReminderItem> __deletionAdapterOfTripReminderItem;

  private final SharedSQLiteStatement __preparedStmtOfClearAlarmModels;

  public TripReminderDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTripReminderItem = new EntityInsertionAdapter<TripReminderItem>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `TripReminderItem` (`tripId`,`tripStartTime`,`snoozeTime`) VALUES (?,?,?)";
      }

      // tripId and tripStartTime are primitives and always bound. A null snoozeTime is stored as
      // SQL NULL so it stays distinct from zero.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TripReminderItem entity) {
        statement.bindLong(1, entity.getTripId());
        statement.bindLong(2, entity.getTripStartTime());
        if (entity.getSnoozeTime() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getSnoozeTime());
        }
      }
    };
    // Deletes by tripId alone, so the other fields of the passed item do not affect which row is
    // removed. An item with no matching row deletes nothing and does not fail.
    this.__deletionAdapterOfTripReminderItem = new EntityDeletionOrUpdateAdapter<TripReminderItem>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `TripReminderItem` WHERE `tripId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TripReminderItem entity) {
        statement.bindLong(1, entity.getTripId());
      }
    };
    // Reused across calls through acquire and release, so the DELETE is compiled once.
    this.__preparedStmtOfClearAlarmModels = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TripReminderItem";
        return _query;
      }
    };
  }

  @Override
  public void insertTripReminderItem(final TripReminderItem tripReminderItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTripReminderItem.insert(tripReminderItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTripReminderItem(final TripReminderItem tripReminderItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTripReminderItem.handle(tripReminderItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the TripReminderItem table. The statement is acquired before the transaction and
   * released in the outer finally, so it is returned to the shared slot even if the delete throws.
   */
  @Override
  public void clearAlarmModels() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAlarmModels.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearAlarmModels.release(_stmt);
    }
  }

  @Override
  public List<TripReminderItem> fetchAllTripReminderItems() {
    final String _sql = "SELECT * FROM TripReminderItem";
    // The zero argument count matches the query, which has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
      final int _cursorIndexOfTripStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tripStartTime");
      final int _cursorIndexOfSnoozeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozeTime");
      // No ORDER BY is given, so the list follows whatever row order SQLite returns.
      final List<TripReminderItem> _result = new ArrayList<TripReminderItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TripReminderItem _item;
        final int _tmpTripId;
        _tmpTripId = _cursor.getInt(_cursorIndexOfTripId);
        final long _tmpTripStartTime;
        _tmpTripStartTime = _cursor.getLong(_cursorIndexOfTripStartTime);
        final Long _tmpSnoozeTime;
        // A NULL snoozeTime becomes a null Long, so a reminder with no snooze reads back
        // differently from one with a snooze of 0.
        if (_cursor.isNull(_cursorIndexOfSnoozeTime)) {
          _tmpSnoozeTime = null;
        } else {
          _tmpSnoozeTime = _cursor.getLong(_cursorIndexOfSnoozeTime);
        }
        _item = new TripReminderItem(_tmpTripId,_tmpTripStartTime,_tmpSnoozeTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
