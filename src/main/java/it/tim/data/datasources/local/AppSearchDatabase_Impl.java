/*
 * Builds and manages the SQLite database behind in-app search, made of a `searches` table and an
 * FTS4 full-text index over its id and text columns that triggers keep in step. createOpenHelper
 * hands Room a delegate that creates, drops, validates and reopens the schema at version 1. The
 * invalidation tracker maps the FTS table back to `searches`, so observers of either table see
 * changes. clearAllTables wipes both tables in one transaction, and getAppSearchDao lazily builds
 * a single DAO bound to this database.
 */
package it.tim.data.datasources.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.FtsTableInfo;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import it.tim.data.datasources.local.dao.AppSearchDao;
import it.tim.data.datasources.local.dao.AppSearchDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppSearchDatabase_Impl extends AppSearchDatabase {
  /**
   * Volatile so the double-checked lock in getAppSearchDao publishes the fully built DAO to other
   * threads; null until first requested.
   */
  public volatile AppSearchDao searchDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Version 1 is the schema version; the first hash string passed below must match the identity
    // hash that createAllTables writes into room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // id is the text primary key; besides it only text, weight and cta are required, and every
        // other column defaults to NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `searches` (`id` TEXT NOT NULL, `text` TEXT NOT NULL, `weight` INTEGER NOT NULL, `icon` TEXT DEFAULT NULL, `cta` TEXT NOT NULL, `url` TEXT DEFAULT NULL, `web_view_title` TEXT DEFAULT NULL, `client_name_sso` TEXT DEFAULT NULL, `parameters` TEXT DEFAULT NULL, `app_section` TEXT DEFAULT NULL, PRIMARY KEY(`id`))");
        // External-content FTS4 table: it stores only the index and reads column values from
        // `searches`, matching its docid to the searches rowid; id is stored but not indexed, so
        // only text is searchable.
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `searches_fts` USING FTS4(`id` TEXT NOT NULL, `text` TEXT NOT NULL, tokenize=unicode61, content=`searches`, notindexed=`id`)");
        // The four triggers keep the index in sync: before an update or delete the old entry is
        // removed, and after an insert or update the new text is indexed under the same rowid, so
        // full-text matches never point at stale or missing rows.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_searches_fts_BEFORE_UPDATE BEFORE UPDATE ON `searches` BEGIN DELETE FROM `searches_fts` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_searches_fts_BEFORE_DELETE BEFORE DELETE ON `searches` BEGIN DELETE FROM `searches_fts` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_searches_fts_AFTER_UPDATE AFTER UPDATE ON `searches` BEGIN INSERT INTO `searches_fts`(`docid`, `id`, `text`) VALUES (NEW.`rowid`, NEW.`id`, NEW.`text`); END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_searches_fts_AFTER_INSERT AFTER INSERT ON `searches` BEGIN INSERT INTO `searches_fts`(`docid`, `id`, `text`) VALUES (NEW.`rowid`, NEW.`id`, NEW.`text`); END");
        // Stores the schema identity hash under the fixed key 42 so later opens can compare it;
        // INSERT OR REPLACE keeps a single row.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f4d269ecac38e130a08c30e22a404dab')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Both tables are dropped when the schema is rebuilt destructively, then each registered
        // callback is told about it.
        db.execSQL("DROP TABLE IF EXISTS `searches`");
        db.execSQL("DROP TABLE IF EXISTS `searches_fts`");
        List<? extends RoomDatabase.Callback> _callbacks = AppSearchDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        List<? extends RoomDatabase.Callback> _callbacks = AppSearchDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // Records the opened database before the invalidation tracker is set up on it and before
        // user callbacks run, so those steps see a ready database.
        AppSearchDatabase_Impl.this.mDatabase = db;
        AppSearchDatabase_Impl.this.internalInitInvalidationTracker(db);
        List<? extends RoomDatabase.Callback> _callbacks = AppSearchDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Sync triggers are dropped before migration so that changes to `searches` during it do
        // not fire against an FTS table that may itself be changing; onPostMigrate puts them back.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
        // Recreates the same four triggers as createAllTables; IF NOT EXISTS makes this harmless
        // when they already exist.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_searches_fts_BEFORE_UPDATE BEFORE UPDATE ON `searches` BEGIN DELETE FROM `searches_fts` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_searches_fts_BEFORE_DELETE BEFORE DELETE ON `searches` BEGIN DELETE FROM `searches_fts` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_searches_fts_AFTER_UPDATE AFTER UPDATE ON `searches` BEGIN INSERT INTO `searches_fts`(`docid`, `id`, `text`) VALUES (NEW.`rowid`, NEW.`id`, NEW.`text`); END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_searches_fts_AFTER_INSERT AFTER INSERT ON `searches` BEGIN INSERT INTO `searches_fts`(`docid`, `id`, `text`) VALUES (NEW.`rowid`, NEW.`id`, NEW.`text`); END");
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Describes the expected `searches` layout; each Column gives name, SQL type, not-null
        // flag, primary-key position (1 for id, 0 otherwise), default value and a created-from
        // marker.
        final HashMap<String, TableInfo.Column> _columnsSearches = new HashMap<String, TableInfo.Column>(10);
        _columnsSearches.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsSearches.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
        _columnsSearches.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0, null, 1));
        _columnsSearches.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, "NULL", 1));
        _columnsSearches.put("cta", new TableInfo.Column("cta", "TEXT", true, 0, null, 1));
        _columnsSearches.put("url", new TableInfo.Column("url", "TEXT", false, 0, "NULL", 1));
        _columnsSearches.put("web_view_title", new TableInfo.Column("web_view_title", "TEXT", false, 0, "NULL", 1));
        _columnsSearches.put("client_name_sso", new TableInfo.Column("client_name_sso", "TEXT", false, 0, "NULL", 1));
        _columnsSearches.put("parameters", new TableInfo.Column("parameters", "TEXT", false, 0, "NULL", 1));
        _columnsSearches.put("app_section", new TableInfo.Column("app_section", "TEXT", false, 0, "NULL", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearches = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearches = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearches = new TableInfo("searches", _columnsSearches, _foreignKeysSearches, _indicesSearches);
        // Reads the actual table from the file and compares it with the expected layout; any
        // difference, such as a missing weight column, fails validation with both layouts in the
        // message.
        final TableInfo _existingSearches = TableInfo.read(db, "searches");
        if (!_infoSearches.equals(_existingSearches)) {
          return new RoomOpenHelper.ValidationResult(false, "searches(it.tim.data.datasources.local.entities.AppSearchEntity).\n"
                  + " Expected:\n" + _infoSearches + "\n"
                  + " Found:\n" + _existingSearches);
        }
        final HashSet<String> _columnsSearchesFts = new HashSet<String>(2);
        _columnsSearchesFts.add("id");
        _columnsSearchesFts.add("text");
        // For the FTS table only the column set and the create statement are compared.
        final FtsTableInfo _infoSearchesFts = new FtsTableInfo("searches_fts", _columnsSearchesFts, "CREATE VIRTUAL TABLE IF NOT EXISTS `searches_fts` USING FTS4(`id` TEXT NOT NULL, `text` TEXT NOT NULL, tokenize=unicode61, content=`searches`, notindexed=`id`)");
        final FtsTableInfo _existingSearchesFts = FtsTableInfo.read(db, "searches_fts");
        if (!_infoSearchesFts.equals(_existingSearchesFts)) {
          return new RoomOpenHelper.ValidationResult(false, "searches_fts(it.tim.data.datasources.local.entities.AppSearchFTSEntity).\n"
                  + " Expected:\n" + _infoSearchesFts + "\n"
                  + " Found:\n" + _existingSearchesFts);
        }
        // Both tables matched, so validation passes.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f4d269ecac38e130a08c30e22a404dab", "2997f5fe87634f4f108756c0ae92c07c");
    // The helper gets the configured file name and the callback above; the factory from the
    // configuration decides which SQLite implementation opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Maps the FTS table to its content table so a write to searches_fts is reported as a change
    // to `searches`; no views are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(1);
    _shadowTablesMap.put("searches_fts", "searches");
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "searches","searches_fts");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, since deleting, checkpointing and vacuuming block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Both tables are emptied in one transaction, so either both are cleared or neither is.
      _db.execSQL("DELETE FROM `searches`");
      _db.execSQL("DELETE FROM `searches_fts`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even if a delete throws; the checkpoint then flushes the write-ahead
      // log into the main file.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open; otherwise it shrinks the file after the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Reports, per DAO, the converter classes it needs; only AppSearchDao is listed.
    _typeConvertersMap.put(AppSearchDao.class, AppSearchDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs or auto-migrations are defined, so this set and the list below are
    // both empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public AppSearchDao getAppSearchDao() {
    // Fast path without locking once the DAO exists; the second null check inside the lock stops
    // two threads that both saw null from creating two DAOs.
    if (searchDao != null) {
      return searchDao;
    } else {
      synchronized(this) {
        if(searchDao == null) {
          searchDao = new AppSearchDao_Impl(this);
        }
        return searchDao;
      }
    }
  }
}
