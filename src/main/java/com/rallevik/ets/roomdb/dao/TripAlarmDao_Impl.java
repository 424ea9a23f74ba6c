/*
 * Stores and reads trip alarm rows in the TripAlarmModel table through the RoomDatabase passed to
 * the constructor. An insert goes through an insertion adapter inside its own transaction. A read
 * acquires a pooled query and binds its argument, then walks a cursor and maps each row into a
 * TripAlarmModel. It closes the cursor and releases the query in a finally block. Every public
 * method first asserts that no suspending transaction is open, so callers must not use it from
 * inside one.
 */
package com.rallevik.ets.roomdb.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallevik.ets.models.TripAlarmModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TripAlarmDao_Impl implements TripAlarmDao {
  private final RoomDatabase __db;

  /**
   * Holds one compiled insert statement that is reused for each entity passed to insert, rather
   * than building the SQL per call.
   */
  private final EntityInsertionAdapter<TripAlarmModel> __insertionAdapterOfTripAlarmModel;

  private final SharedSQLiteStatement __preparedStmtOfClearAlarmModels;

  public TripAlarmDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTripAlarmModel = new EntityInsertionAdapter<TripAlarmModel>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing one on a unique constraint deletes
        // the old row and writes this one, instead of failing the insert.
        return "INSERT OR REPLACE INTO `TripAlarmModel` (`tripId`,`alarmTime`,`messageBody`,`snoozeCount`) VALUES (?,?,?,?)";
      }

      // Positions 1 to 4 follow the column order in the INSERT. The nullable tripId and
      // messageBody become SQL NULL when absent, while alarmTime and snoozeCount are primitives
      // and are always bound as numbers.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TripAlarmModel entity) {
        if (entity.getTripId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getTripId());
        }
        statement.bindLong(2, entity.getAlarmTime());
        if (entity.getMessageBody() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMessageBody());
        }
        statement.bindLong(4, entity.getSnoozeCount());
      }
    };
    this.__preparedStmtOfClearAlarmModels = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TripAlarmModel";
        return _query;
      }
    };
  }

  /**
   * Because the transaction is committed only if setTransactionSuccessful is reached, an exception
   * from insert rolls it back, and endTransaction in finally always closes it.
   */
  @Override
  public void insertTripAlarmModel(final TripAlarmModel tripAlarmModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTripAlarmModel.insert(tripAlarmModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns null when no row matches. A null tripId is bound as NULL, and since tripId = NULL is
   * never true in SQL, that call also returns null.
   */
  @Override
  public TripAlarmModel fetchTripAlarmModel(final String tripId) {
    final String _sql = "SELECT * FROM TripAlarmModel WHERE tripId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tripId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tripId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the named column is missing from the result, so a schema mismatch
      // fails here rather than silently reading the wrong column.
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
      final int _cursorIndexOfMessageBody = CursorUtil.getColumnIndexOrThrow(_cursor, "messageBody");
      final int _cursorIndexOfSnoozeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozeCount");
      final TripAlarmModel _result;
      // Only the first matching row is mapped, and any further rows with the same tripId are
      // ignored.
      if (_cursor.moveToFirst()) {
        final Integer _tmpTripId;
        if (_cursor.isNull(_cursorIndexOfTripId)) {
          _tmpTripId = null;
        } else {
          _tmpTripId = _cursor.getInt(_cursorIndexOfTripId);
        }
        final long _tmpAlarmTime;
        _tmpAlarmTime = _cursor.getLong(_cursorIndexOfAlarmTime);
        final String _tmpMessageBody;
        if (_cursor.isNull(_cursorIndexOfMessageBody)) {
          _tmpMessageBody = null;
        } else {
          _tmpMessageBody = _cursor.getString(_cursorIndexOfMessageBody);
        }
        final int _tmpSnoozeCount;
        _tmpSnoozeCount = _cursor.getInt(_cursorIndexOfSnoozeCount);
        _result = new TripAlarmModel(_tmpTripId,_tmpAlarmTime,_tmpMessageBody,_tmpSnoozeCount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every alarm at or after the given time, inclusive. For example, with nextPickupTime
   * 1000, alarms at 1000 and 1500 are returned and one at 999 is not. It yields an empty list, not
   * null, when nothing matches.
   */
  @Override
  public List<TripAlarmModel> fetchAllTripAlarmModels(final long nextPickupTime) {
    final String _sql = "SELECT * FROM TripAlarmModel WHERE alarmTime >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, nextPickupTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
      final int _cursorIndexOfMessageBody = CursorUtil.getColumnIndexOrThrow(_cursor, "messageBody");
      final int _cursorIndexOfSnoozeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozeCount");
      // Presizing to the cursor's row count avoids regrowing the list while rows are added.
      final List<TripAlarmModel> _result = new ArrayList<TripAlarmModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TripAlarmModel _item;
        final Integer _tmpTripId;
        if (_cursor.isNull(_cursorIndexOfTripId)) {
          _tmpTripId = null;
        } else {
          _tmpTripId = _cursor.getInt(_cursorIndexOfTripId);
        }
        final long _tmpAlarmTime;
        _tmpAlarmTime = _cursor.getLong(_cursorIndexOfAlarmTime);
        final String _tmpMessageBody;
        if (_cursor.isNull(_cursorIndexOfMessageBody)) {
          _tmpMessageBody = null;
        } else {
          _tmpMessageBody = _cursor.getString(_cursorIndexOfMessageBody);
        }
        final int _tmpSnoozeCount;
        _tmpSnoozeCount = _cursor.getInt(_cursorIndexOfSnoozeCount);
        _item = new TripAlarmModel(_tmpTripId,_tmpAlarmTime,_tmpMessageBody,_tmpSnoozeCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every mapped column is a number or a string and needs no type
   * converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
