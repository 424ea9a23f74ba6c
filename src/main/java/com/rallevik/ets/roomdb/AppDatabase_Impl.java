/*
 * Room's concrete database. createOpenHelper builds the SQLite helper, whose delegate creates,
 * drops and validates the four tables. createInvalidationTracker names the tables that observers
 * follow, clearAllTables empties them, and each DAO getter hands out one lazily built instance. An
 * open proceeds in order: the helper creates or migrates the schema, onValidateSchema compares
 * every table with its expected shape, and onOpen stores the database and starts invalidation
 * tracking. The DAO fields are shared across threads, which is why they are volatile and checked a
 * second time under a lock.
 */
package com.rallevik.ets.roomdb;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.rallevik.ets.roomdb.dao.NotificationDao;
import com.rallevik.ets.roomdb.dao.NotificationDao_Impl;
import com.rallevik.ets.roomdb.dao.TrackingGoogleDataCacheDao;
import com.rallevik.ets.roomdb.dao.TrackingGoogleDataCacheDao_Impl;
import com.rallevik.ets.roomdb.dao.TripAlarmDao;
import com.rallevik.ets.roomdb.dao.TripAlarmDao_Impl;
import com.rallevik.ets.roomdb.dao.TripReminderDao;
import com.rallevik.ets.roomdb.dao.TripReminderDao_Impl;

import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of AppDatabase (version 5): the tables of its four entities, the schema
 * check on open and the DAO instances, each created once.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field stays null until its getter first runs. Because the fields are volatile, a
  // thread that reads one outside the lock sees a fully built DAO written by another thread.
  private volatile NotificationDao _notificationDao;

  private volatile TripAlarmDao _tripAlarmDao;

  private volatile TripReminderDao _tripReminderDao;

  private volatile TrackingGoogleDataCacheDao _trackingGoogleDataCacheDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version number is compared by RoomOpenHelper with the file's user version to
    // decide whether to create, migrate or simply open. The two hashes passed after the delegate
    // are checked against the one stored in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // This column set must match what onValidateSchema expects for the table exactly, or every
        // open fails. id is AUTOINCREMENT, so ids of deleted rows are never reused. receivedTime
        // is the only other NOT NULL column; the feedback and geo-correction columns are all
        // nullable, so a row can hold neither part.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NotificationEntityModel` (`url` TEXT, `notId` TEXT, `messageBody` TEXT, `title` TEXT, `receivedTime` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `FeedbackNotificationModel_tripid` INTEGER, `driverName` TEXT, `driverContactNo` TEXT, `isEscortTrip` INTEGER, `stwId` TEXT, `FeedbackNotificationModel_id` INTEGER, `isRated` INTEGER, `rating` REAL, `localityGuid` TEXT, `oldGeoCord` TEXT, `newGeoCord` TEXT, `isAddressChangeAllowed` INTEGER, `addressSetType` TEXT, `addressType` TEXT, `GeoCorrectionNotificationModel_id` INTEGER)");
        // tripId is the primary key but nullable here, while alarmTime and snoozeCount are NOT
        // NULL; the check below expects exactly this.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TripAlarmModel` (`tripId` INTEGER, `alarmTime` INTEGER NOT NULL, `messageBody` TEXT, `snoozeCount` INTEGER NOT NULL, PRIMARY KEY(`tripId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TripReminderItem` (`tripId` INTEGER NOT NULL, `tripStartTime` INTEGER NOT NULL, `snoozeTime` INTEGER, PRIMARY KEY(`tripId`))");
        // date is TEXT because the Date field reaches SQLite only as text through Converters.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TrackingGoogleApiCacheModel` (`tripId` INTEGER NOT NULL, `date` TEXT, `eta` TEXT, `polylinePoints` TEXT, `distance` TEXT, PRIMARY KEY(`tripId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity hash in the single row with id 42. RoomOpenHelper reads that
        // row on later opens to detect a schema that changed without a version change.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '84feb356b9b3d11be7791bccde417140')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the four entity tables but not room_master_table. This runs on a destructive
        // migration, after which createAllTables rebuilds the tables, and every registered
        // callback is told through onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `NotificationEntityModel`");
        _db.execSQL("DROP TABLE IF EXISTS `TripAlarmModel`");
        _db.execSQL("DROP TABLE IF EXISTS `TripReminderItem`");
        _db.execSQL("DROP TABLE IF EXISTS `TrackingGoogleApiCacheModel`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs only when the database file is new, after the tables exist, so callbacks can seed
        // data.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set and the invalidation tracker started before the user callbacks
        // run, so any queries or observers those callbacks start already have change tracking.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops any FTS content-sync triggers before migration SQL runs; this schema defines no
        // FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing needs restoring after a migration, because no FTS triggers belong to this schema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with TableInfo.read of the real
        // table. The first mismatch returns a failed result that names the entity and shows both
        // shapes, and RoomOpenHelper then refuses to open the database. The Column arguments are
        // name, SQL type, not-null flag, position in the primary key (0 when not part of it),
        // default value and origin; for example, id is INTEGER, not null, at key position 1.
        final HashMap<String, TableInfo.Column> _columnsNotificationEntityModel = new HashMap<String, TableInfo.Column>(21);
        _columnsNotificationEntityModel.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationEntityModel.put("notId", new TableInfo.Column("notId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationEntityModel.put("messageBody", new TableInfo.Column("messageBody", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationEntityModel.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationEntityModel.put("receivedTime", new TableInfo.Column("receivedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationEntityModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationEntityModel.put("FeedbackNotificationModel_tripid", new TableInfo.Column("FeedbackNotificationModel_tripid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationEntityModel.put("driverName", new TableInfo.Column("driverName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationEntityModel.put("driverContactNo", new TableInfo.Column("driverContactNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationEntityModel.put("isEscortTrip", new TableInfo.Column("isEscortTrip", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationEntityModel.put("stwId", new TableInfo.Column("stwId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationEntityModel.put("FeedbackNotificationModel_id", new TableInfo.Column("FeedbackNotificationModel_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationEntityModel.put("isRated", new TableInfo.Column("isRated", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationEntityModel.put("rating", new TableInfo.Column("rating", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationEntityModel.put("localityGuid", new TableInfo.Column("localityGuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationEntityModel.put("oldGeoCord", new TableInfo.Column("oldGeoCord", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationEntityModel.put("newGeoCord", new TableInfo.Column("newGeoCord", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationEntityModel.put("isAddressChangeAllowed", new TableInfo.Column("isAddressChangeAllowed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationEntityModel.put("addressSetType", new TableInfo.Column("addressSetType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationEntityModel.put("addressType", new TableInfo.Column("addressType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationEntityModel.put("GeoCorrectionNotificationModel_id", new TableInfo.Column("GeoCorrectionNotificationModel_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected, so adding either to the real table also fails
        // the check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationEntityModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationEntityModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationEntityModel = new TableInfo("NotificationEntityModel", _columnsNotificationEntityModel, _foreignKeysNotificationEntityModel, _indicesNotificationEntityModel);
        final TableInfo _existingNotificationEntityModel = TableInfo.read(_db, "NotificationEntityModel");
        // equals compares column names, type affinity, nullability and key positions. Changing a
        // column in createAllTables without changing this map therefore breaks every open.
        if (! _infoNotificationEntityModel.equals(_existingNotificationEntityModel)) {
          return new RoomOpenHelper.ValidationResult(false, "NotificationEntityModel(com.rallevik.ets.models.notificationmodels.NotificationEntityModel).\n"
                  + " Expected:\n" + _infoNotificationEntityModel + "\n"
                  + " Found:\n" + _existingNotificationEntityModel);
        }
        final HashMap<String, TableInfo.Column> _columnsTripAlarmModel = new HashMap<String, TableInfo.Column>(4);
        // Key position 1 with notNull false, matching the nullable key column created above.
        _columnsTripAlarmModel.put("tripId", new TableInfo.Column("tripId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripAlarmModel.put("alarmTime", new TableInfo.Column("alarmTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripAlarmModel.put("messageBody", new TableInfo.Column("messageBody", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripAlarmModel.put("snoozeCount", new TableInfo.Column("snoozeCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTripAlarmModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTripAlarmModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTripAlarmModel = new TableInfo("TripAlarmModel", _columnsTripAlarmModel, _foreignKeysTripAlarmModel, _indicesTripAlarmModel);
        final TableInfo _existingTripAlarmModel = TableInfo.read(_db, "TripAlarmModel");
        if (! _infoTripAlarmModel.equals(_existingTripAlarmModel)) {
          return new RoomOpenHelper.ValidationResult(false, "TripAlarmModel(com.rallevik.ets.models.TripAlarmModel).\n"
                  + " Expected:\n" + _infoTripAlarmModel + "\n"
                  + " Found:\n" + _existingTripAlarmModel);
        }
        final HashMap<String, TableInfo.Column> _columnsTripReminderItem = new HashMap<String, TableInfo.Column>(3);
        _columnsTripReminderItem.put("tripId", new TableInfo.Column("tripId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripReminderItem.put("tripStartTime", new TableInfo.Column("tripStartTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripReminderItem.put("snoozeTime", new TableInfo.Column("snoozeTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTripReminderItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTripReminderItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTripReminderItem = new TableInfo("TripReminderItem", _columnsTripReminderItem, _foreignKeysTripReminderItem, _indicesTripReminderItem);
        final TableInfo _existingTripReminderItem = TableInfo.read(_db, "TripReminderItem");
        if (! _infoTripReminderItem.equals(_existingTripReminderItem)) {
          return new RoomOpenHelper.ValidationResult(false, "TripReminderItem(com.rallevik.ets.models.TripReminderItem).\n"
                  + " Expected:\n" + _infoTripReminderItem + "\n"
                  + " Found:\n" + _existingTripReminderItem);
        }
        final HashMap<String, TableInfo.Column> _columnsTrackingGoogleApiCacheModel = new HashMap<String, TableInfo.Column>(5);
        _columnsTrackingGoogleApiCacheModel.put("tripId", new TableInfo.Column("tripId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingGoogleApiCacheModel.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingGoogleApiCacheModel.put("eta", new TableInfo.Column("eta", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingGoogleApiCacheModel.put("polylinePoints", new TableInfo.Column("polylinePoints", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingGoogleApiCacheModel.put("distance", new TableInfo.Column("distance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrackingGoogleApiCacheModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrackingGoogleApiCacheModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrackingGoogleApiCacheModel = new TableInfo("TrackingGoogleApiCacheModel", _columnsTrackingGoogleApiCacheModel, _foreignKeysTrackingGoogleApiCacheModel, _indicesTrackingGoogleApiCacheModel);
        final TableInfo _existingTrackingGoogleApiCacheModel = TableInfo.read(_db, "TrackingGoogleApiCacheModel");
        if (! _infoTrackingGoogleApiCacheModel.equals(_existingTrackingGoogleApiCacheModel)) {
          return new RoomOpenHelper.ValidationResult(false, "TrackingGoogleApiCacheModel(com.rallevik.ets.models.TrackingGoogleApiCacheModel).\n"
                  + " Expected:\n" + _infoTrackingGoogleApiCacheModel + "\n"
                  + " Found:\n" + _existingTrackingGoogleApiCacheModel);
        }
        // Reached only when all four tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "84feb356b9b3d11be7791bccde417140", "7eb509abea284a0446d4f4affe95177a");
    // The helper receives the file name and this callback; a null name gives an in-memory
    // database. The factory from the configuration decides which SQLite implementation backs the
    // helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty. The four names are the
    // tables whose writes trigger invalidation; a table left out of this list would never notify
    // observers of queries on it.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "NotificationEntityModel","TripAlarmModel","TripReminderItem","TrackingGoogleApiCacheModel");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the database was built to allow main-thread queries,
    // because deleting every row and vacuuming can block for a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes run in one transaction, so either every table is emptied or, on a failure
      // before setTransactionSuccessful, none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `NotificationEntityModel`");
      _db.execSQL("DELETE FROM `TripAlarmModel`");
      _db.execSQL("DELETE FROM `TripReminderItem`");
      _db.execSQL("DELETE FROM `TrackingGoogleApiCacheModel`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs in finally, so it follows a failed clear as well. The FULL checkpoint moves the
      // WAL contents into the main file, and VACUUM then shrinks that file. VACUUM cannot run
      // inside a transaction, so it is skipped when the caller holds an outer one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports needing. Room
    // reads this to check that converters which must be supplied when the database is built are
    // present.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(NotificationDao.class, NotificationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TripAlarmDao.class, TripAlarmDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TripReminderDao.class, TripReminderDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TrackingGoogleDataCacheDao.class, TrackingGoogleDataCacheDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // There are no auto-migrations: both the spec set and the migration list are empty. Moving
    // from an older version therefore needs Migration objects or a destructive fallback given to
    // the builder.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public NotificationDao notificationDao() {
    // All four getters use the same double-checked lazy creation. The unlocked read returns an
    // existing DAO cheaply, and the second read inside the lock stops two threads that both saw
    // null from building two instances. Locking on this database gives all four getters one shared
    // monitor.
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          // Built once and kept for the life of this database, so every caller gets the same
          // instance.
          _notificationDao = new NotificationDao_Impl(this);
        }
        return _notificationDao;
      }
    }
  }

  @Override
  public TripAlarmDao tripAlarmDao() {
    if (_tripAlarmDao != null) {
      return _tripAlarmDao;
    } else {
      synchronized(this) {
        if(_tripAlarmDao == null) {
          _tripAlarmDao = new TripAlarmDao_Impl(this);
        }
        return _tripAlarmDao;
      }
    }
  }

  @Override
  public TripReminderDao tripReminderDao() {
    if (_tripReminderDao != null) {
      return _tripReminderDao;
    } else {
      synchronized(this) {
        if(_tripReminderDao == null) {
          _tripReminderDao = new TripReminderDao_Impl(this);
        }
        return _tripReminderDao;
      }
    }
  }

  @Override
  public TrackingGoogleDataCacheDao trackingGoogleDataCacheDao() {
    if (_trackingGoogleDataCacheDao != null) {
      return _trackingGoogleDataCacheDao;
    } else {
      synchronized(this) {
        if(_trackingGoogleDataCacheDao == null) {
          _trackingGoogleDataCacheDao = new TrackingGoogleDataCacheDao_Impl(this);
        }
        return _trackingGoogleDataCacheDao;
      }
    }
  }
}
