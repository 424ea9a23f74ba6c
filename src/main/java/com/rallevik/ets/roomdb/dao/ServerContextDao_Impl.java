/*
 * Persists ServerContext objects in a Room-managed SQLite table of twenty text columns and reads
 * them back by buId. insertServerContexts writes a whole list inside one transaction through the
 * INSERT OR REPLACE adapter. deleteServerContexts empties the table through a pooled DELETE
 * statement, and getServerContextOf maps the first matching row into a new ServerContext. All
 * three methods share one RoomDatabase, and each write pairs beginTransaction with endTransaction
 * in a finally block so that a thrown exception rolls the work back. The column order in the
 * adapters must stay in step with the read order and with the ServerContext constructor arguments.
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

import com.rallevik.ets.models.ServerContext;

import java.util.Collections;
import java.util.List;

/**
 * Implements ServerContextDao with statement holders built once in the constructor and reused by
 * every call on this instance.
 */
public final class ServerContextDao_Impl implements ServerContextDao {
  /**
   * Database that owns the connection, compiles each statement below and scopes every transaction
   * these methods open.
   */
  private final RoomDatabase __db;

  /**
   * Binds a ServerContext to INSERT OR ABORT, so a row that breaks a table constraint makes the
   * statement fail instead of overwriting the stored row.
   */
  private final EntityInsertionAdapter<ServerContext> __insertionAdapterOfServerContext;

  /**
   * Same twenty-column binding as the adapter above but with INSERT OR REPLACE, so a conflicting
   * stored row is deleted and the new one is written; insertServerContexts goes through this
   * adapter.
   */
  private final EntityInsertionAdapter<ServerContext> __insertionAdapterOfServerContext_1;

  /**
   * Holds the table-wide DELETE; a caller must acquire a statement and hand it back with release,
   * because the holder is shared between calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteServerContexts;

  /**
   * Wires the two insertion adapters and the delete statement to the given database; no rows are
   * read or written here.
   */
  public ServerContextDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfServerContext = new EntityInsertionAdapter<ServerContext>(__db) {
      @Override
      public String createQuery() {
        // The nth column in this list receives placeholder n, which is why bind below uses indexes
        // 1 to 20 in exactly this order; adding or moving a column means changing both places.
        return "INSERT OR ABORT INTO `ServerContext` (`buId`,`dataCenterId`,`apiUrl`,`apiHost`,`spotWebUrl`,`appFaqUrl`,`gatePassDeclarationUrl`,`realTimeDbUrl`,`seatBookingPageUrl`,`employeeSearchPageUrl`,`meetingRoomDetailsPageUrl`,`mealBookingWebPageUrl`,`employeePreferencePageUrl`,`bookingApprovalsPageUrl`,`teamCalendarPageUrl`,`floorPageUrl`,`indoorNavigationUrl`,`employeeSearchIndoorNavigationUrl`,`secondaryApiUrl`,`secondaryApiHost`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final ServerContext value) {
        // All twenty fields follow this pattern: a null getter result is written as SQL NULL
        // through bindNull, otherwise the string is bound as text. For example, a ServerContext
        // with only buId and apiUrl set binds strings at 1 and 3 and NULL at the other eighteen
        // positions.
        if (value.getBuId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBuId());
        }
        if (value.getDataCenterId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDataCenterId());
        }
        if (value.getApiUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getApiUrl());
        }
        if (value.getApiHost() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getApiHost());
        }
        if (value.getSpotWebUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSpotWebUrl());
        }
        if (value.getAppFaqUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAppFaqUrl());
        }
        if (value.getGatePassDeclarationUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGatePassDeclarationUrl());
        }
        if (value.getRealTimeDbUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRealTimeDbUrl());
        }
        if (value.getSeatBookingPageUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSeatBookingPageUrl());
        }
        if (value.getEmployeeSearchPageUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEmployeeSearchPageUrl());
        }
        if (value.getMeetingRoomDetailsPageUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMeetingRoomDetailsPageUrl());
        }
        if (value.getMealBookingWebPageUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMealBookingWebPageUrl());
        }
        if (value.getEmployeePreferencePageUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getEmployeePreferencePageUrl());
        }
        if (value.getBookingApprovalsPageUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBookingApprovalsPageUrl());
        }
        if (value.getTeamCalendarPageUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTeamCalendarPageUrl());
        }
        if (value.getFloorPageUrl() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getFloorPageUrl());
        }
        if (value.getIndoorNavigationUrl() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getIndoorNavigationUrl());
        }
        if (value.getEmployeeSearchIndoorNavigationUrl() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getEmployeeSearchIndoorNavigationUrl());
        }
        if (value.getSecondaryApiUrl() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSecondaryApiUrl());
        }
        if (value.getSecondaryApiHost() == null) {
          stmt.bindNull(20);
        } else {
          // Index 20 is the last placeholder; the bound positions must cover all twenty question
          // marks in createQuery.
          stmt.bindString(20, value.getSecondaryApiHost());
        }
      }
    };
    this.__insertionAdapterOfServerContext_1 = new EntityInsertionAdapter<ServerContext>(__db) {
      @Override
      public String createQuery() {
        // Differs from the first adapter only in its conflict clause, so the column list and the
        // bind order below mirror it position for position.
        return "INSERT OR REPLACE INTO `ServerContext` (`buId`,`dataCenterId`,`apiUrl`,`apiHost`,`spotWebUrl`,`appFaqUrl`,`gatePassDeclarationUrl`,`realTimeDbUrl`,`seatBookingPageUrl`,`employeeSearchPageUrl`,`meetingRoomDetailsPageUrl`,`mealBookingWebPageUrl`,`employeePreferencePageUrl`,`bookingApprovalsPageUrl`,`teamCalendarPageUrl`,`floorPageUrl`,`indoorNavigationUrl`,`employeeSearchIndoorNavigationUrl`,`secondaryApiUrl`,`secondaryApiHost`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final ServerContext value) {
        // Null checks and bind positions are the same as in the abort adapter; a change to one
        // binder has to be repeated in the other to keep both statements consistent.
        if (value.getBuId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBuId());
        }
        if (value.getDataCenterId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDataCenterId());
        }
        if (value.getApiUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getApiUrl());
        }
        if (value.getApiHost() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getApiHost());
        }
        if (value.getSpotWebUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSpotWebUrl());
        }
        if (value.getAppFaqUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAppFaqUrl());
        }
        if (value.getGatePassDeclarationUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGatePassDeclarationUrl());
        }
        if (value.getRealTimeDbUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRealTimeDbUrl());
        }
        if (value.getSeatBookingPageUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSeatBookingPageUrl());
        }
        if (value.getEmployeeSearchPageUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEmployeeSearchPageUrl());
        }
        if (value.getMeetingRoomDetailsPageUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMeetingRoomDetailsPageUrl());
        }
        if (value.getMealBookingWebPageUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMealBookingWebPageUrl());
        }
        if (value.getEmployeePreferencePageUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getEmployeePreferencePageUrl());
        }
        if (value.getBookingApprovalsPageUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBookingApprovalsPageUrl());
        }
        if (value.getTeamCalendarPageUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTeamCalendarPageUrl());
        }
        if (value.getFloorPageUrl() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getFloorPageUrl());
        }
        if (value.getIndoorNavigationUrl() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getIndoorNavigationUrl());
        }
        if (value.getEmployeeSearchIndoorNavigationUrl() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getEmployeeSearchIndoorNavigationUrl());
        }
        if (value.getSecondaryApiUrl() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSecondaryApiUrl());
        }
        if (value.getSecondaryApiHost() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSecondaryApiHost());
        }
      }
    };
    // Created once and reused, so repeated calls to deleteServerContexts do not rebuild the SQL
    // text.
    this.__preparedStmtOfDeleteServerContexts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names are case-insensitive, so SERVERCONTEXT addresses the same table the
        // insert statements write to; there is no WHERE clause, so every row is removed.
        final String _query = "DELETE FROM SERVERCONTEXT";
        return _query;
      }
    };
  }

  /**
   * Writes the whole list atomically: if inserting the second of three contexts throws,
   * setTransactionSuccessful is skipped and endTransaction also rolls back the first one. An empty
   * list commits a transaction that changes nothing.
   */
  @Override
  public void insertServerContexts(final List<ServerContext> serverContexts) {
    // Room's guard that rejects this blocking call while a suspending transaction is active.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts the elements in list order through the REPLACE statement, so when two entries
      // collide on a constraint, the later one is the one that stays.
      __insertionAdapterOfServerContext_1.insert(serverContexts);
      // Marks the work for commit; it must run before endTransaction, or endTransaction discards
      // the inserts.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on exception alike, and commits or rolls back depending on whether the
      // previous line was reached.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteServerContexts() {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled DELETE; it is returned in the finally block so that the next
    // caller can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteServerContexts.acquire();
    __db.beginTransaction();
    try {
      // Removes all rows; the affected-row count it returns is ignored, so a caller cannot tell an
      // empty table from a full one.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, even when the delete throws, so the shared statement is
      // never left checked out.
      __preparedStmtOfDeleteServerContexts.release(_stmt);
    }
  }

  /**
   * Returns the first row whose buId equals the argument as a new ServerContext, or null when no
   * row matches. Passing null binds SQL NULL, and because buId = NULL is never true in SQL, the
   * result is then null.
   */
  @Override
  public ServerContext getServerContextOf(final String buId) {
    final String _sql = "SELECT * FROM SERVERCONTEXT WHERE buId = ?";
    // Borrows a pooled query object sized for one argument; it is released in the finally block
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (buId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, buId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal and with the copy flag off, returning a cursor
    // over all matching rows.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before any reading, so the code does not
      // depend on the column order of SELECT *; a missing column throws here.
      final int _cursorIndexOfBuId = CursorUtil.getColumnIndexOrThrow(_cursor, "buId");
      final int _cursorIndexOfDataCenterId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataCenterId");
      final int _cursorIndexOfApiUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "apiUrl");
      final int _cursorIndexOfApiHost = CursorUtil.getColumnIndexOrThrow(_cursor, "apiHost");
      final int _cursorIndexOfSpotWebUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "spotWebUrl");
      final int _cursorIndexOfAppFaqUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "appFaqUrl");
      final int _cursorIndexOfGatePassDeclarationUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "gatePassDeclarationUrl");
      final int _cursorIndexOfRealTimeDbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "realTimeDbUrl");
      final int _cursorIndexOfSeatBookingPageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "seatBookingPageUrl");
      final int _cursorIndexOfEmployeeSearchPageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeSearchPageUrl");
      final int _cursorIndexOfMeetingRoomDetailsPageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingRoomDetailsPageUrl");
      final int _cursorIndexOfMealBookingWebPageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mealBookingWebPageUrl");
      final int _cursorIndexOfEmployeePreferencePageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "employeePreferencePageUrl");
      final int _cursorIndexOfBookingApprovalsPageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingApprovalsPageUrl");
      final int _cursorIndexOfTeamCalendarPageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "teamCalendarPageUrl");
      final int _cursorIndexOfFloorPageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "floorPageUrl");
      final int _cursorIndexOfIndoorNavigationUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "indoorNavigationUrl");
      final int _cursorIndexOfEmployeeSearchIndoorNavigationUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeSearchIndoorNavigationUrl");
      final int _cursorIndexOfSecondaryApiUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryApiUrl");
      final int _cursorIndexOfSecondaryApiHost = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryApiHost");
      final ServerContext _result;
      // Only the first row is read; if several rows share a buId the rest are ignored, and SQLite
      // decides which row comes first.
      if (_cursor.moveToFirst()) {
        final String _tmpBuId;
        // Every column is read the same way: SQL NULL becomes a Java null, otherwise the text
        // value is used, mirroring how the adapters wrote it.
        if (_cursor.isNull(_cursorIndexOfBuId)) {
          _tmpBuId = null;
        } else {
          _tmpBuId = _cursor.getString(_cursorIndexOfBuId);
        }
        final String _tmpDataCenterId;
        if (_cursor.isNull(_cursorIndexOfDataCenterId)) {
          _tmpDataCenterId = null;
        } else {
          _tmpDataCenterId = _cursor.getString(_cursorIndexOfDataCenterId);
        }
        final String _tmpApiUrl;
        if (_cursor.isNull(_cursorIndexOfApiUrl)) {
          _tmpApiUrl = null;
        } else {
          _tmpApiUrl = _cursor.getString(_cursorIndexOfApiUrl);
        }
        final String _tmpApiHost;
        if (_cursor.isNull(_cursorIndexOfApiHost)) {
          _tmpApiHost = null;
        } else {
          _tmpApiHost = _cursor.getString(_cursorIndexOfApiHost);
        }
        final String _tmpSpotWebUrl;
        if (_cursor.isNull(_cursorIndexOfSpotWebUrl)) {
          _tmpSpotWebUrl = null;
        } else {
          _tmpSpotWebUrl = _cursor.getString(_cursorIndexOfSpotWebUrl);
        }
        final String _tmpAppFaqUrl;
        if (_cursor.isNull(_cursorIndexOfAppFaqUrl)) {
          _tmpAppFaqUrl = null;
        } else {
          _tmpAppFaqUrl = _cursor.getString(_cursorIndexOfAppFaqUrl);
        }
        final String _tmpGatePassDeclarationUrl;
        if (_cursor.isNull(_cursorIndexOfGatePassDeclarationUrl)) {
          _tmpGatePassDeclarationUrl = null;
        } else {
          _tmpGatePassDeclarationUrl = _cursor.getString(_cursorIndexOfGatePassDeclarationUrl);
        }
        final String _tmpRealTimeDbUrl;
        if (_cursor.isNull(_cursorIndexOfRealTimeDbUrl)) {
          _tmpRealTimeDbUrl = null;
        } else {
          _tmpRealTimeDbUrl = _cursor.getString(_cursorIndexOfRealTimeDbUrl);
        }
        final String _tmpSeatBookingPageUrl;
        if (_cursor.isNull(_cursorIndexOfSeatBookingPageUrl)) {
          _tmpSeatBookingPageUrl = null;
        } else {
          _tmpSeatBookingPageUrl = _cursor.getString(_cursorIndexOfSeatBookingPageUrl);
        }
        final String _tmpEmployeeSearchPageUrl;
        if (_cursor.isNull(_cursorIndexOfEmployeeSearchPageUrl)) {
          _tmpEmployeeSearchPageUrl = null;
        } else {
          _tmpEmployeeSearchPageUrl = _cursor.getString(_cursorIndexOfEmployeeSearchPageUrl);
        }
        final String _tmpMeetingRoomDetailsPageUrl;
        if (_cursor.isNull(_cursorIndexOfMeetingRoomDetailsPageUrl)) {
          _tmpMeetingRoomDetailsPageUrl = null;
        } else {
          _tmpMeetingRoomDetailsPageUrl = _cursor.getString(_cursorIndexOfMeetingRoomDetailsPageUrl);
        }
        final String _tmpMealBookingWebPageUrl;
        if (_cursor.isNull(_cursorIndexOfMealBookingWebPageUrl)) {
          _tmpMealBookingWebPageUrl = null;
        } else {
          _tmpMealBookingWebPageUrl = _cursor.getString(_cursorIndexOfMealBookingWebPageUrl);
        }
        final String _tmpEmployeePreferencePageUrl;
        if (_cursor.isNull(_cursorIndexOfEmployeePreferencePageUrl)) {
          _tmpEmployeePreferencePageUrl = null;
        } else {
          _tmpEmployeePreferencePageUrl = _cursor.getString(_cursorIndexOfEmployeePreferencePageUrl);
        }
        final String _tmpBookingApprovalsPageUrl;
        if (_cursor.isNull(_cursorIndexOfBookingApprovalsPageUrl)) {
          _tmpBookingApprovalsPageUrl = null;
        } else {
          _tmpBookingApprovalsPageUrl = _cursor.getString(_cursorIndexOfBookingApprovalsPageUrl);
        }
        final String _tmpTeamCalendarPageUrl;
        if (_cursor.isNull(_cursorIndexOfTeamCalendarPageUrl)) {
          _tmpTeamCalendarPageUrl = null;
        } else {
          _tmpTeamCalendarPageUrl = _cursor.getString(_cursorIndexOfTeamCalendarPageUrl);
        }
        final String _tmpFloorPageUrl;
        if (_cursor.isNull(_cursorIndexOfFloorPageUrl)) {
          _tmpFloorPageUrl = null;
        } else {
          _tmpFloorPageUrl = _cursor.getString(_cursorIndexOfFloorPageUrl);
        }
        final String _tmpIndoorNavigationUrl;
        if (_cursor.isNull(_cursorIndexOfIndoorNavigationUrl)) {
          _tmpIndoorNavigationUrl = null;
        } else {
          _tmpIndoorNavigationUrl = _cursor.getString(_cursorIndexOfIndoorNavigationUrl);
        }
        final String _tmpEmployeeSearchIndoorNavigationUrl;
        if (_cursor.isNull(_cursorIndexOfEmployeeSearchIndoorNavigationUrl)) {
          _tmpEmployeeSearchIndoorNavigationUrl = null;
        } else {
          _tmpEmployeeSearchIndoorNavigationUrl = _cursor.getString(_cursorIndexOfEmployeeSearchIndoorNavigationUrl);
        }
        final String _tmpSecondaryApiUrl;
        if (_cursor.isNull(_cursorIndexOfSecondaryApiUrl)) {
          _tmpSecondaryApiUrl = null;
        } else {
          _tmpSecondaryApiUrl = _cursor.getString(_cursorIndexOfSecondaryApiUrl);
        }
        final String _tmpSecondaryApiHost;
        if (_cursor.isNull(_cursorIndexOfSecondaryApiHost)) {
          _tmpSecondaryApiHost = null;
        } else {
          _tmpSecondaryApiHost = _cursor.getString(_cursorIndexOfSecondaryApiHost);
        }
        // Arguments are passed in table-column order from buId to secondaryApiHost; the
        // constructor's parameter order must match this sequence, because two swapped strings
        // would still compile.
        _result = new ServerContext(_tmpBuId,_tmpDataCenterId,_tmpApiUrl,_tmpApiHost,_tmpSpotWebUrl,_tmpAppFaqUrl,_tmpGatePassDeclarationUrl,_tmpRealTimeDbUrl,_tmpSeatBookingPageUrl,_tmpEmployeeSearchPageUrl,_tmpMeetingRoomDetailsPageUrl,_tmpMealBookingWebPageUrl,_tmpEmployeePreferencePageUrl,_tmpBookingApprovalsPageUrl,_tmpTeamCalendarPageUrl,_tmpFloorPageUrl,_tmpIndoorNavigationUrl,_tmpEmployeeSearchIndoorNavigationUrl,_tmpSecondaryApiUrl,_tmpSecondaryApiHost);
      } else {
        // An empty cursor yields null rather than an empty ServerContext, so callers must check
        // the result.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and then the statement is released, and both are freed even when
      // reading a column threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column here is plain text and no converter class is
   * involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
