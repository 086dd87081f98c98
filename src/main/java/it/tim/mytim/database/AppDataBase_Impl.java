/*
 * Implements AppDataBase on Room's open-helper machinery for a single table, banner.
 * createOpenHelper sets up a delegate that creates the schema in a new file and drops it on
 * destructive migration. On each open it checks that the stored table still matches the expected
 * nine columns before any query runs. The invalidation tracker watches banner so observers learn
 * when it changes, and getBannerDAO hands out one shared BannerDAO_Impl bound to this database.
 */
package it.tim.mytim.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.BannerDAO_Impl;

import it.tim.mytim.database.DAO.BannerDAO;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDataBase_Impl extends AppDataBase {
  public volatile BannerDAO _bannerDAO;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 2 goes to the delegate. Room compares the hash stored in room_master_table
    // with the first hash string passed after the delegate, so that string must equal the one
    // createAllTables writes.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These columns must match the map in onValidateSchema exactly. Changing either one needs the other
        // changed too, plus a new identity hash.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `banner` (`id` TEXT NOT NULL, `priority` INTEGER NOT NULL, `viewing_counter` INTEGER NOT NULL, `max_viewing_number` INTEGER NOT NULL, `min_viewing_interval_time` INTEGER NOT NULL, `not_show` INTEGER NOT NULL, `viewing_date` INTEGER NOT NULL, `deadline_date` INTEGER NOT NULL, `bannerFrom` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2dab9362bb96af05a6f7a72f1a72edfd')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `banner`");
        // The null check covers a builder with no callbacks added, as in AppDataBase.getDatabase;
        // the size is read once before the loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened handle is stored and change tracking is started first; only after that are
        // the builder callbacks told the database is open.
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
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape of banner. Each Column takes name, SQL type, not-null flag, position in
        // the primary key, default value and a created-from value. id has key position 1 and the
        // rest 0, and bannerFrom is the only column allowed to be null.
        final HashMap<String, TableInfo.Column> _columnsBanner = new HashMap<String, TableInfo.Column>(9);
        _columnsBanner.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsBanner.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, 1));
        _columnsBanner.put("viewing_counter", new TableInfo.Column("viewing_counter", "INTEGER", true, 0, null, 1));
        _columnsBanner.put("max_viewing_number", new TableInfo.Column("max_viewing_number", "INTEGER", true, 0, null, 1));
        _columnsBanner.put("min_viewing_interval_time", new TableInfo.Column("min_viewing_interval_time", "INTEGER", true, 0, null, 1));
        _columnsBanner.put("not_show", new TableInfo.Column("not_show", "INTEGER", true, 0, null, 1));
        _columnsBanner.put("viewing_date", new TableInfo.Column("viewing_date", "INTEGER", true, 0, null, 1));
        _columnsBanner.put("deadline_date", new TableInfo.Column("deadline_date", "INTEGER", true, 0, null, 1));
        _columnsBanner.put("bannerFrom", new TableInfo.Column("bannerFrom", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBanner = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBanner = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBanner = new TableInfo("banner", _columnsBanner, _foreignKeysBanner, _indicesBanner);
        // Reads the real table from the opened file. The expected foreign-key and index sets are
        // empty, so the found table must have none for equals to hold.
        final TableInfo _existingBanner = TableInfo.read(_db, "banner");
        // A false result carries both the expected and the found table, so the failure message
        // shows exactly where they differ, and the open does not go ahead.
        if (! _infoBanner.equals(_existingBanner)) {
          return new RoomOpenHelper.ValidationResult(false, "banner(it.tim.mytim.database.entity.BannerEntity).\n"
                  + " Expected:\n" + _infoBanner + "\n"
                  + " Found:\n" + _existingBanner);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2dab9362bb96af05a6f7a72f1a72edfd", "c75898f927e23aecfc81ea537c005cb5");
    // The delegate is wrapped in a config that uses the builder's file name. It is then passed to
    // the factory from the configuration, which getDatabase sets to its o6.e_2 instance.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, and banner is the only tracked table, so writes to it
    // are what observers are told about.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "banner");
  }

  @Override
  public void clearAllTables() {
    // Must run off the main thread because the delete, checkpoint and VACUUM below are blocking
    // writes.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `banner`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block ends the transaction even when the delete fails. Only after that does it
      // run the WAL checkpoint. VACUUM runs only when no transaction is open.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The type converters the DAO needs are taken from BannerDAO_Impl itself, keyed by the DAO
    // interface.
    _typeConvertersMap.put(BannerDAO.class, BannerDAO_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations: Arrays.asList() with no arguments returns an empty, fixed-size list.
    return Arrays.asList();
  }

  @Override
  public BannerDAO getBannerDAO() {
    // Double-checked lazy creation. The volatile field lets the fast path skip the lock once the
    // DAO is set, and the second check inside the lock stops two threads from each creating a
    // BannerDAO_Impl.
    if (_bannerDAO != null) {
      return _bannerDAO;
    } else {
      synchronized(this) {
        if(_bannerDAO == null) {
          _bannerDAO = new BannerDAO_Impl(this);
        }
        return _bannerDAO;
      }
    }
  }
}
