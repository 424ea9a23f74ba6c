/*
 * Stores, updates, clears and reads notifications in the NotificationEntityModel table of a Room
 * database, implementing NotificationDao. Each row flattens two optional nested models into
 * nullable columns: feedback data in columns 7–14 and geo-correction data in columns 15–21. Writes
 * bind a nested model's columns as NULL when that model is null, and reads rebuild a nested model
 * only when at least one of its columns is non-null. Each write runs in its own transaction; the
 * update and the delete reuse shared statements that are acquired before use and released
 * afterwards. Reads bind a pooled query, map each cursor row by column name, and close the cursor
 * and release the query in a finally block.
 */
package com.rallevik.ets.roomdb.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallevik.ets.models.notificationmodels.FeedbackNotificationModel;
import com.rallevik.ets.models.notificationmodels.GeoCorrectionNotificationModel;
import com.rallevik.ets.models.notificationmodels.NotificationEntityModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every public method first calls assertNotSuspendingTransaction, so callers must not invoke them
 * from inside a suspending transaction.
 */
public final class NotificationDao_Impl implements NotificationDao {
  /**
   * Database that supplies every statement, cursor and transaction used by the methods below.
   */
  private final RoomDatabase __db;

  /**
   * Writes one NotificationEntityModel as a single row, using the INSERT OR REPLACE text and the
   * bind mapping defined in the constructor.
   */
  private final EntityInsertionAdapter<NotificationEntityModel> __insertionAdapterOfNotificationEntityModel;

  /**
   * Shared UPDATE statement that is reused across calls; each use is wrapped in acquire and
   * release so that later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateRated;

  /**
   * Shared DELETE statement, reused across calls in the same acquire and release pattern as the
   * update statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearNotificationList;
  /**
   * Sets up all three statement holders from the same database; each one supplies its SQL through
   * createQuery.
   */
  public NotificationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationEntityModel = new EntityInsertionAdapter<NotificationEntityModel>(__db) {
      @Override
      public String createQuery() {
        // The 21 placeholders follow the column list in order, and bind() must use the same
        // positions. nullif(?, 0) writes an id of 0 as NULL, so a model whose id was never set
        // does not store 0; for an INTEGER PRIMARY KEY column, SQLite then assigns the next rowid.
        // OR REPLACE deletes any row that conflicts on a unique key and inserts this one in its
        // place.
        return "INSERT OR REPLACE INTO `NotificationEntityModel` (`url`,`notId`,`messageBody`,`title`,`receivedTime`,`id`,`FeedbackNotificationModel_tripid`,`driverName`,`driverContactNo`,`isEscortTrip`,`stwId`,`FeedbackNotificationModel_id`,`isRated`,`rating`,`localityGuid`,`oldGeoCord`,`newGeoCord`,`isAddressChangeAllowed`,`addressSetType`,`addressType`,`GeoCorrectionNotificationModel_id`) VALUES (?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationEntityModel value) {
        // String fields are passed to bindString only when they are non-null; a null field is
        // bound as SQL NULL instead.
        if (value.url == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.url);
        }
        if (value.notId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.notId);
        }
        if (value.messageBody == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.messageBody);
        }
        if (value.title == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.title);
        }
        // receivedTime is a primitive and is therefore always non-null;
        // fetchNotificationModel(long) filters rows on this column.
        stmt.bindLong(5, value.receivedTime);
        // id is bound as it stands, and the SQL's nullif turns a value of 0 into NULL.
        stmt.bindLong(6, value.id);
        // A non-null feedback model fills columns 7–14; its primitive fields are always written,
        // so even a feedback model whose strings are all null reads back as non-null.
        final FeedbackNotificationModel _tmpFeedbackNotificationModel = value.feedbackNotificationModel;
        if (_tmpFeedbackNotificationModel != null) {
          stmt.bindLong(7, _tmpFeedbackNotificationModel.tripId);
          if (_tmpFeedbackNotificationModel.driverName == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpFeedbackNotificationModel.driverName);
          }
          if (_tmpFeedbackNotificationModel.driverContactNo == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpFeedbackNotificationModel.driverContactNo);
          }
          // Booleans are stored as the integers 1 and 0, and the read path turns any non-zero
          // value back into true.
          final int _tmp = _tmpFeedbackNotificationModel.isEscortTrip ? 1 : 0;
          stmt.bindLong(10, _tmp);
          if (_tmpFeedbackNotificationModel.stwId == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpFeedbackNotificationModel.stwId);
          }
          stmt.bindLong(12, _tmpFeedbackNotificationModel.id);
          final int _tmp_1 = _tmpFeedbackNotificationModel.isRated ? 1 : 0;
          stmt.bindLong(13, _tmp_1);
          // rating is bound as a double, but the read path reads it back with getFloat.
          stmt.bindDouble(14, _tmpFeedbackNotificationModel.rating);
        } else {
          // All eight feedback columns are set to NULL, which is the exact state the read path
          // treats as "no feedback model".
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
        }
        // The geo-correction model fills columns 15–21, following the same null-or-value pattern
        // as the feedback block.
        final GeoCorrectionNotificationModel _tmpGeoCorrectionNotificationModel = value.geoCorrectionNotificationModel;
        if (_tmpGeoCorrectionNotificationModel != null) {
          if (_tmpGeoCorrectionNotificationModel.localityGuid == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpGeoCorrectionNotificationModel.localityGuid);
          }
          if (_tmpGeoCorrectionNotificationModel.oldGeoCord == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpGeoCorrectionNotificationModel.oldGeoCord);
          }
          if (_tmpGeoCorrectionNotificationModel.newGeoCord == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpGeoCorrectionNotificationModel.newGeoCord);
          }
          // This value comes from the isAddressChangeAllowed() accessor, not from a field, and is
          // stored as 1 or 0.
          final int _tmp_2 = _tmpGeoCorrectionNotificationModel.isAddressChangeAllowed() ? 1 : 0;
          stmt.bindLong(18, _tmp_2);
          if (_tmpGeoCorrectionNotificationModel.addressSetType == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpGeoCorrectionNotificationModel.addressSetType);
          }
          if (_tmpGeoCorrectionNotificationModel.addressType == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpGeoCorrectionNotificationModel.addressType);
          }
          stmt.bindLong(21, _tmpGeoCorrectionNotificationModel.id);
        } else {
          // All seven geo columns are set to NULL, so a later read returns a null geo-correction
          // model.
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
        }
      }
    };
    this.__preparedStmtOfUpdateRated = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first placeholder is isRated and the second is notId. Only rows whose url is the
        // literal 'FEEDBACK' are changed; a matching notId on any other url is left untouched.
        final String _query = "UPDATE NotificationEntityModel set isRated = ? where  url = 'FEEDBACK' and notId =  ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearNotificationList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every notification row is removed.
        final String _query = "DELETE FROM NotificationEntityModel";
        return _query;
      }
    };
  }

  @Override
  public void insertNotification(final NotificationEntityModel notificationEntityModel) {
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNotificationEntityModel.insert(notificationEntityModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateRated(final String notificationId, final boolean isRated) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction starts; the release in finally returns
    // it even if the update fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRated.acquire();
    int _argIndex = 1;
    final int _tmp = isRated ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (notificationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, notificationId);
    }
    __db.beginTransaction();
    try {
      // The number of rows affected is discarded, so callers cannot tell whether any row matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRated.release(_stmt);
    }
  }

  @Override
  public void clearNotificationList() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearNotificationList.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearNotificationList.release(_stmt);
    }
  }

  @Override
  public List<NotificationEntityModel> fetchNotificationModel(final long timestamp) {
    final String _sql = "SELECT * from NotificationEntityModel where receivedTime > ? ";
    // The pooled query is acquired with room for one argument, and it is released in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // if the table lacks any of the 21 columns.
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfNotId = CursorUtil.getColumnIndexOrThrow(_cursor, "notId");
      final int _cursorIndexOfMessageBody = CursorUtil.getColumnIndexOrThrow(_cursor, "messageBody");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfReceivedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "receivedTime");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "FeedbackNotificationModel_tripid");
      final int _cursorIndexOfDriverName = CursorUtil.getColumnIndexOrThrow(_cursor, "driverName");
      final int _cursorIndexOfDriverContactNo = CursorUtil.getColumnIndexOrThrow(_cursor, "driverContactNo");
      final int _cursorIndexOfIsEscortTrip = CursorUtil.getColumnIndexOrThrow(_cursor, "isEscortTrip");
      final int _cursorIndexOfStwId = CursorUtil.getColumnIndexOrThrow(_cursor, "stwId");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "FeedbackNotificationModel_id");
      final int _cursorIndexOfIsRated = CursorUtil.getColumnIndexOrThrow(_cursor, "isRated");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfLocalityGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "localityGuid");
      final int _cursorIndexOfOldGeoCord = CursorUtil.getColumnIndexOrThrow(_cursor, "oldGeoCord");
      final int _cursorIndexOfNewGeoCord = CursorUtil.getColumnIndexOrThrow(_cursor, "newGeoCord");
      final int _cursorIndexOfIsAddressChangeAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddressChangeAllowed");
      final int _cursorIndexOfAddressSetType = CursorUtil.getColumnIndexOrThrow(_cursor, "addressSetType");
      final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "addressType");
      final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "GeoCorrectionNotificationModel_id");
      // The list is given an initial capacity equal to the cursor's row count, so it does not grow
      // while rows are added.
      final List<NotificationEntityModel> _result = new ArrayList<NotificationEntityModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotificationEntityModel _item;
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpNotId;
        if (_cursor.isNull(_cursorIndexOfNotId)) {
          _tmpNotId = null;
        } else {
          _tmpNotId = _cursor.getString(_cursorIndexOfNotId);
        }
        final String _tmpMessageBody;
        if (_cursor.isNull(_cursorIndexOfMessageBody)) {
          _tmpMessageBody = null;
        } else {
          _tmpMessageBody = _cursor.getString(_cursorIndexOfMessageBody);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final long _tmpReceivedTime;
        _tmpReceivedTime = _cursor.getLong(_cursorIndexOfReceivedTime);
        final FeedbackNotificationModel _tmpFeedbackNotificationModel;
        // The feedback model is null only when all eight of its columns are NULL. If any one is
        // set, the model is built, and NULL integer columns come back as 0 or false through
        // getInt.
        if (((((((_cursor.isNull(_cursorIndexOfTripId) && _cursor.isNull(_cursorIndexOfDriverName)) && _cursor.isNull(_cursorIndexOfDriverContactNo)) && _cursor.isNull(_cursorIndexOfIsEscortTrip)) && _cursor.isNull(_cursorIndexOfStwId)) && _cursor.isNull(_cursorIndexOfId_1)) && _cursor.isNull(_cursorIndexOfIsRated)) && _cursor.isNull(_cursorIndexOfRating)) {
          _tmpFeedbackNotificationModel = null;
        } else {
          final int _tmpTripId;
          _tmpTripId = _cursor.getInt(_cursorIndexOfTripId);
          final String _tmpDriverName;
          if (_cursor.isNull(_cursorIndexOfDriverName)) {
            _tmpDriverName = null;
          } else {
            _tmpDriverName = _cursor.getString(_cursorIndexOfDriverName);
          }
          final String _tmpDriverContactNo;
          if (_cursor.isNull(_cursorIndexOfDriverContactNo)) {
            _tmpDriverContactNo = null;
          } else {
            _tmpDriverContactNo = _cursor.getString(_cursorIndexOfDriverContactNo);
          }
          final boolean _tmpIsEscortTrip;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsEscortTrip);
          _tmpIsEscortTrip = _tmp != 0;
          final String _tmpStwId;
          if (_cursor.isNull(_cursorIndexOfStwId)) {
            _tmpStwId = null;
          } else {
            _tmpStwId = _cursor.getString(_cursorIndexOfStwId);
          }
          // The constructor takes five fields; id, isRated and rating are assigned afterwards from
          // their own columns.
          _tmpFeedbackNotificationModel = new FeedbackNotificationModel(_tmpTripId,_tmpDriverName,_tmpDriverContactNo,_tmpIsEscortTrip,_tmpStwId);
          _tmpFeedbackNotificationModel.id = _cursor.getInt(_cursorIndexOfId_1);
          final boolean _tmpIsRated;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsRated);
          _tmpIsRated = _tmp_1 != 0;
          _tmpFeedbackNotificationModel.isRated = _tmpIsRated;
          _tmpFeedbackNotificationModel.rating = _cursor.getFloat(_cursorIndexOfRating);
        }
        final GeoCorrectionNotificationModel _tmpGeoCorrectionNotificationModel;
        // The geo-correction model is null only when all seven of its columns are NULL, mirroring
        // the else branch in bind().
        if (((((((_cursor.isNull(_cursorIndexOfLocalityGuid) && _cursor.isNull(_cursorIndexOfOldGeoCord)) && _cursor.isNull(_cursorIndexOfNewGeoCord)) && _cursor.isNull(_cursorIndexOfIsAddressChangeAllowed)) && _cursor.isNull(_cursorIndexOfAddressSetType)) && _cursor.isNull(_cursorIndexOfAddressType)) && _cursor.isNull(_cursorIndexOfId_2))) {
          _tmpGeoCorrectionNotificationModel = null;
        } else {
          final String _tmpLocalityGuid;
          if (_cursor.isNull(_cursorIndexOfLocalityGuid)) {
            _tmpLocalityGuid = null;
          } else {
            _tmpLocalityGuid = _cursor.getString(_cursorIndexOfLocalityGuid);
          }
          final String _tmpOldGeoCord;
          if (_cursor.isNull(_cursorIndexOfOldGeoCord)) {
            _tmpOldGeoCord = null;
          } else {
            _tmpOldGeoCord = _cursor.getString(_cursorIndexOfOldGeoCord);
          }
          final String _tmpNewGeoCord;
          if (_cursor.isNull(_cursorIndexOfNewGeoCord)) {
            _tmpNewGeoCord = null;
          } else {
            _tmpNewGeoCord = _cursor.getString(_cursorIndexOfNewGeoCord);
          }
          final boolean _tmpIsAddressChangeAllowed;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsAddressChangeAllowed);
          _tmpIsAddressChangeAllowed = _tmp_2 != 0;
          final String _tmpAddressSetType;
          if (_cursor.isNull(_cursorIndexOfAddressSetType)) {
            _tmpAddressSetType = null;
          } else {
            _tmpAddressSetType = _cursor.getString(_cursorIndexOfAddressSetType);
          }
          final String _tmpAddressType;
          if (_cursor.isNull(_cursorIndexOfAddressType)) {
            _tmpAddressType = null;
          } else {
            _tmpAddressType = _cursor.getString(_cursorIndexOfAddressType);
          }
          // Six values go to the constructor; the id is set separately because it sits in the
          // GeoCorrectionNotificationModel_id column.
          _tmpGeoCorrectionNotificationModel = new GeoCorrectionNotificationModel(_tmpLocalityGuid,_tmpOldGeoCord,_tmpNewGeoCord,_tmpIsAddressChangeAllowed,_tmpAddressSetType,_tmpAddressType);
          _tmpGeoCorrectionNotificationModel.id = _cursor.getInt(_cursorIndexOfId_2);
        }
        // The top-level id comes from the plain id column, which may hold a rowid that SQLite
        // assigned after nullif turned 0 into NULL.
        _item = new NotificationEntityModel(_tmpUrl,_tmpNotId,_tmpMessageBody,_tmpTitle,_tmpReceivedTime);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.feedbackNotificationModel = _tmpFeedbackNotificationModel;
        _item.geoCorrectionNotificationModel = _tmpGeoCorrectionNotificationModel;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public NotificationEntityModel fetchNotificationModel(final String notId) {
    final String _sql = "SELECT * from NotificationEntityModel where notId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (notId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, notId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfNotId = CursorUtil.getColumnIndexOrThrow(_cursor, "notId");
      final int _cursorIndexOfMessageBody = CursorUtil.getColumnIndexOrThrow(_cursor, "messageBody");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfReceivedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "receivedTime");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "FeedbackNotificationModel_tripid");
      final int _cursorIndexOfDriverName = CursorUtil.getColumnIndexOrThrow(_cursor, "driverName");
      final int _cursorIndexOfDriverContactNo = CursorUtil.getColumnIndexOrThrow(_cursor, "driverContactNo");
      final int _cursorIndexOfIsEscortTrip = CursorUtil.getColumnIndexOrThrow(_cursor, "isEscortTrip");
      final int _cursorIndexOfStwId = CursorUtil.getColumnIndexOrThrow(_cursor, "stwId");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "FeedbackNotificationModel_id");
      final int _cursorIndexOfIsRated = CursorUtil.getColumnIndexOrThrow(_cursor, "isRated");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfLocalityGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "localityGuid");
      final int _cursorIndexOfOldGeoCord = CursorUtil.getColumnIndexOrThrow(_cursor, "oldGeoCord");
      final int _cursorIndexOfNewGeoCord = CursorUtil.getColumnIndexOrThrow(_cursor, "newGeoCord");
      final int _cursorIndexOfIsAddressChangeAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddressChangeAllowed");
      final int _cursorIndexOfAddressSetType = CursorUtil.getColumnIndexOrThrow(_cursor, "addressSetType");
      final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "addressType");
      final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "GeoCorrectionNotificationModel_id");
      final NotificationEntityModel _result;
      // Only the first row is mapped; if several rows share a notId, which one is returned is not
      // fixed, because the query has no ORDER BY.
      if(_cursor.moveToFirst()) {
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpNotId;
        if (_cursor.isNull(_cursorIndexOfNotId)) {
          _tmpNotId = null;
        } else {
          _tmpNotId = _cursor.getString(_cursorIndexOfNotId);
        }
        final String _tmpMessageBody;
        if (_cursor.isNull(_cursorIndexOfMessageBody)) {
          _tmpMessageBody = null;
        } else {
          _tmpMessageBody = _cursor.getString(_cursorIndexOfMessageBody);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final long _tmpReceivedTime;
        _tmpReceivedTime = _cursor.getLong(_cursorIndexOfReceivedTime);
        final FeedbackNotificationModel _tmpFeedbackNotificationModel;
        // Uses the same all-columns-NULL rule as the list variant to decide whether the feedback
        // model is absent.
        if (((((((_cursor.isNull(_cursorIndexOfTripId) && _cursor.isNull(_cursorIndexOfDriverName)) && _cursor.isNull(_cursorIndexOfDriverContactNo)) && _cursor.isNull(_cursorIndexOfIsEscortTrip)) && _cursor.isNull(_cursorIndexOfStwId)) && _cursor.isNull(_cursorIndexOfId_1)) && _cursor.isNull(_cursorIndexOfIsRated)) && _cursor.isNull(_cursorIndexOfRating)) {
          _tmpFeedbackNotificationModel = null;
        } else {
          final int _tmpTripId;
          _tmpTripId = _cursor.getInt(_cursorIndexOfTripId);
          final String _tmpDriverName;
          if (_cursor.isNull(_cursorIndexOfDriverName)) {
            _tmpDriverName = null;
          } else {
            _tmpDriverName = _cursor.getString(_cursorIndexOfDriverName);
          }
          final String _tmpDriverContactNo;
          if (_cursor.isNull(_cursorIndexOfDriverContactNo)) {
            _tmpDriverContactNo = null;
          } else {
            _tmpDriverContactNo = _cursor.getString(_cursorIndexOfDriverContactNo);
          }
          final boolean _tmpIsEscortTrip;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsEscortTrip);
          _tmpIsEscortTrip = _tmp != 0;
          final String _tmpStwId;
          if (_cursor.isNull(_cursorIndexOfStwId)) {
            _tmpStwId = null;
          } else {
            _tmpStwId = _cursor.getString(_cursorIndexOfStwId);
          }
          _tmpFeedbackNotificationModel = new FeedbackNotificationModel(_tmpTripId,_tmpDriverName,_tmpDriverContactNo,_tmpIsEscortTrip,_tmpStwId);
          _tmpFeedbackNotificationModel.id = _cursor.getInt(_cursorIndexOfId_1);
          final boolean _tmpIsRated;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsRated);
          _tmpIsRated = _tmp_1 != 0;
          _tmpFeedbackNotificationModel.isRated = _tmpIsRated;
          _tmpFeedbackNotificationModel.rating = _cursor.getFloat(_cursorIndexOfRating);
        }
        final GeoCorrectionNotificationModel _tmpGeoCorrectionNotificationModel;
        // Uses the same all-columns-NULL rule to decide whether the geo-correction model is
        // absent.
        if (((((((_cursor.isNull(_cursorIndexOfLocalityGuid) && _cursor.isNull(_cursorIndexOfOldGeoCord)) && _cursor.isNull(_cursorIndexOfNewGeoCord)) && _cursor.isNull(_cursorIndexOfIsAddressChangeAllowed)) && _cursor.isNull(_cursorIndexOfAddressSetType)) && _cursor.isNull(_cursorIndexOfAddressType)) && _cursor.isNull(_cursorIndexOfId_2))) {
          _tmpGeoCorrectionNotificationModel = null;
        } else {
          final String _tmpLocalityGuid;
          if (_cursor.isNull(_cursorIndexOfLocalityGuid)) {
            _tmpLocalityGuid = null;
          } else {
            _tmpLocalityGuid = _cursor.getString(_cursorIndexOfLocalityGuid);
          }
          final String _tmpOldGeoCord;
          if (_cursor.isNull(_cursorIndexOfOldGeoCord)) {
            _tmpOldGeoCord = null;
          } else {
            _tmpOldGeoCord = _cursor.getString(_cursorIndexOfOldGeoCord);
          }
          final String _tmpNewGeoCord;
          if (_cursor.isNull(_cursorIndexOfNewGeoCord)) {
            _tmpNewGeoCord = null;
          } else {
            _tmpNewGeoCord = _cursor.getString(_cursorIndexOfNewGeoCord);
          }
          final boolean _tmpIsAddressChangeAllowed;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsAddressChangeAllowed);
          _tmpIsAddressChangeAllowed = _tmp_2 != 0;
          final String _tmpAddressSetType;
          if (_cursor.isNull(_cursorIndexOfAddressSetType)) {
            _tmpAddressSetType = null;
          } else {
            _tmpAddressSetType = _cursor.getString(_cursorIndexOfAddressSetType);
          }
          final String _tmpAddressType;
          if (_cursor.isNull(_cursorIndexOfAddressType)) {
            _tmpAddressType = null;
          } else {
            _tmpAddressType = _cursor.getString(_cursorIndexOfAddressType);
          }
          _tmpGeoCorrectionNotificationModel = new GeoCorrectionNotificationModel(_tmpLocalityGuid,_tmpOldGeoCord,_tmpNewGeoCord,_tmpIsAddressChangeAllowed,_tmpAddressSetType,_tmpAddressType);
          _tmpGeoCorrectionNotificationModel.id = _cursor.getInt(_cursorIndexOfId_2);
        }
        _result = new NotificationEntityModel(_tmpUrl,_tmpNotId,_tmpMessageBody,_tmpTitle,_tmpReceivedTime);
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.feedbackNotificationModel = _tmpFeedbackNotificationModel;
        _result.geoCorrectionNotificationModel = _tmpGeoCorrectionNotificationModel;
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
   * Returns an empty list because every column maps to a primitive or a String, so no type
   * converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
