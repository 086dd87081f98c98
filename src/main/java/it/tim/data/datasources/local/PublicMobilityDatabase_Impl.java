/*
 * Defines the SQLite schema for three tables (purchased tickets, license plates and cities) and
 * wires it into Room's create, open, migrate and validate lifecycle. createOpenHelper wraps a
 * RoomOpenHelper delegate that creates the tables and stores an identity hash on first create,
 * checks each table's real columns against the expected ones on open, and forwards lifecycle
 * events to any registered callbacks. onOpen stores the open database and starts the invalidation
 * tracker, which watches the same three table names. Each DAO getter lazily builds one DAO per
 * database instance and hands that same object back afterwards, while clearAllTables empties all
 * three tables in one transaction.
 */
package it.tim.data.datasources.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import it.tim.data.datasources.local.dao.CitiesDAO;
import it.tim.data.datasources.local.dao.CitiesDAO_Impl;
import it.tim.data.datasources.local.dao.LicensePlatesDAO;
import it.tim.data.datasources.local.dao.LicensePlatesDAO_Impl;
import it.tim.data.datasources.local.dao.TicketPurchasedDAO;
import it.tim.data.datasources.local.dao.TicketPurchasedDAO_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("deprecation")
public final class PublicMobilityDatabase_Impl extends PublicMobilityDatabase {
  /**
   * Assigned lazily by getTicketPurchasedDAO; volatile so a thread taking the unlocked fast path
   * there sees the instance once another thread has assigned it under the lock.
   */
  public volatile TicketPurchasedDAO _ticketPurchasedDAO;

  /**
   * Assigned lazily by getLicensePlatesDAO, following the same pattern as the field above.
   */
  public volatile LicensePlatesDAO _licensePlatesDAO;

  /**
   * Assigned lazily by getCitiesDAO, following the same pattern as the field above.
   */
  public volatile CitiesDAO _citiesDAO;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The 4 given to the Delegate is the schema version that Room compares with the stored
    // database version to choose between creating, migrating or simply opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // purchaseId is the only primary key, so a second row with the same id conflicts; smsTo,
        // service_category, service_kind, smsText, stopped and isBack have no DEFAULT and must be
        // supplied on every insert, while every other column falls back to its default.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ticketsPurchased` (`purchaseId` TEXT NOT NULL, `city_uid` TEXT NOT NULL DEFAULT '', `service_provider_id` TEXT NOT NULL DEFAULT '', `service_option_uid` TEXT NOT NULL DEFAULT '', `service_option_child_uid` TEXT NOT NULL DEFAULT '', `expire_timestamp` INTEGER NOT NULL DEFAULT 0, `city_name` TEXT NOT NULL DEFAULT '', `service_provider_logo_url` TEXT NOT NULL DEFAULT '', `service_option_name` TEXT NOT NULL DEFAULT '', `price` TEXT NOT NULL DEFAULT '', `service_provider_qrcode_url` TEXT NOT NULL DEFAULT '', `service_provider_qrcode_url_base` TEXT NOT NULL DEFAULT '', `status` TEXT NOT NULL DEFAULT 'PENDING', `service_provider_website` TEXT NOT NULL DEFAULT '', `purchase_timestamp` INTEGER NOT NULL DEFAULT 0, `service_provider_control` TEXT NOT NULL DEFAULT '', `duration` INTEGER NOT NULL DEFAULT 0, `smsTo` TEXT NOT NULL, `service_category` TEXT NOT NULL, `service_kind` TEXT NOT NULL, `city_from` TEXT NOT NULL DEFAULT '', `city_to` TEXT NOT NULL DEFAULT '', `license_plate` TEXT NOT NULL DEFAULT '', `parking_slot` TEXT NOT NULL DEFAULT '', `line_number` TEXT NOT NULL DEFAULT '', `smsText` TEXT NOT NULL, `stopped` INTEGER NOT NULL, `isBack` INTEGER NOT NULL, PRIMARY KEY(`purchaseId`))");
        // AUTOINCREMENT makes SQLite hand out ids that are not reused after deletes;
        // license_timestamp is filled with CURRENT_TIMESTAMP text when omitted, and description is
        // the only nullable column across all three tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `licensePlates` (`licenseId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `license` TEXT NOT NULL DEFAULT '', `license_timestamp` TEXT NOT NULL DEFAULT CURRENT_TIMESTAMP, `description` TEXT DEFAULT NULL)");
        // The key is the pair of columns, so one cityUID can hold two rows, for example ("X", 0)
        // and ("X", 1), but inserting ("X", 1) twice conflicts.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cities` (`cityUID` TEXT NOT NULL DEFAULT '', `is_transport` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`cityUID`, `is_transport`))");
        // The master table stores the schema identity hash that RoomOpenHelper reads on open and
        // compares with the first hash passed to its constructor below, so the two strings must
        // change together.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row, so running createAllTables again overwrites the
        // hash instead of failing on the existing key.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '088ac0ce97876556a1d553cd0ab64d53')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Only the three data tables are dropped; room_master_table stays and its row is
        // overwritten when createAllTables runs again.
        db.execSQL("DROP TABLE IF EXISTS `ticketsPurchased`");
        db.execSQL("DROP TABLE IF EXISTS `licensePlates`");
        db.execSQL("DROP TABLE IF EXISTS `cities`");
        // Callbacks hear about the destructive migration only after every table is gone; the null
        // check covers the case where no callback list was set.
        if (PublicMobilityDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = PublicMobilityDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            PublicMobilityDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        // Room calls this after createAllTables, so callbacks can already read and write the new
        // tables.
        if (PublicMobilityDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = PublicMobilityDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            PublicMobilityDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // mDatabase must be set before the tracker is initialised, since the tracker sets itself
        // up on this database; callbacks run last so they see a database already being tracked.
        PublicMobilityDatabase_Impl.this.mDatabase = db;
        PublicMobilityDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (PublicMobilityDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = PublicMobilityDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            PublicMobilityDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
        // After any migration, leftover FTS sync triggers are dropped from the database.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Column arguments are name, type affinity, not-null flag, primary-key position (0 when
        // not part of the key), default value as SQL text, and creation source; the map is
        // compared with what TableInfo.read finds in the live table, so any change in these values
        // fails validation.
        final HashMap<String, TableInfo.Column> _columnsTicketsPurchased = new HashMap<String, TableInfo.Column>(28);
        _columnsTicketsPurchased.put("purchaseId", new TableInfo.Column("purchaseId", "TEXT", true, 1, null, 1));
        _columnsTicketsPurchased.put("city_uid", new TableInfo.Column("city_uid", "TEXT", true, 0, "''", 1));
        _columnsTicketsPurchased.put("service_provider_id", new TableInfo.Column("service_provider_id", "TEXT", true, 0, "''", 1));
        _columnsTicketsPurchased.put("service_option_uid", new TableInfo.Column("service_option_uid", "TEXT", true, 0, "''", 1));
        _columnsTicketsPurchased.put("service_option_child_uid", new TableInfo.Column("service_option_child_uid", "TEXT", true, 0, "''", 1));
        _columnsTicketsPurchased.put("expire_timestamp", new TableInfo.Column("expire_timestamp", "INTEGER", true, 0, "0", 1));
        _columnsTicketsPurchased.put("city_name", new TableInfo.Column("city_name", "TEXT", true, 0, "''", 1));
        _columnsTicketsPurchased.put("service_provider_logo_url", new TableInfo.Column("service_provider_logo_url", "TEXT", true, 0, "''", 1));
        _columnsTicketsPurchased.put("service_option_name", new TableInfo.Column("service_option_name", "TEXT", true, 0, "''", 1));
        _columnsTicketsPurchased.put("price", new TableInfo.Column("price", "TEXT", true, 0, "''", 1));
        _columnsTicketsPurchased.put("service_provider_qrcode_url", new TableInfo.Column("service_provider_qrcode_url", "TEXT", true, 0, "''", 1));
        _columnsTicketsPurchased.put("service_provider_qrcode_url_base", new TableInfo.Column("service_provider_qrcode_url_base", "TEXT", true, 0, "''", 1));
        _columnsTicketsPurchased.put("status", new TableInfo.Column("status", "TEXT", true, 0, "'PENDING'", 1));
        _columnsTicketsPurchased.put("service_provider_website", new TableInfo.Column("service_provider_website", "TEXT", true, 0, "''", 1));
        _columnsTicketsPurchased.put("purchase_timestamp", new TableInfo.Column("purchase_timestamp", "INTEGER", true, 0, "0", 1));
        _columnsTicketsPurchased.put("service_provider_control", new TableInfo.Column("service_provider_control", "TEXT", true, 0, "''", 1));
        _columnsTicketsPurchased.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, "0", 1));
        _columnsTicketsPurchased.put("smsTo", new TableInfo.Column("smsTo", "TEXT", true, 0, null, 1));
        _columnsTicketsPurchased.put("service_category", new TableInfo.Column("service_category", "TEXT", true, 0, null, 1));
        _columnsTicketsPurchased.put("service_kind", new TableInfo.Column("service_kind", "TEXT", true, 0, null, 1));
        _columnsTicketsPurchased.put("city_from", new TableInfo.Column("city_from", "TEXT", true, 0, "''", 1));
        _columnsTicketsPurchased.put("city_to", new TableInfo.Column("city_to", "TEXT", true, 0, "''", 1));
        _columnsTicketsPurchased.put("license_plate", new TableInfo.Column("license_plate", "TEXT", true, 0, "''", 1));
        _columnsTicketsPurchased.put("parking_slot", new TableInfo.Column("parking_slot", "TEXT", true, 0, "''", 1));
        _columnsTicketsPurchased.put("line_number", new TableInfo.Column("line_number", "TEXT", true, 0, "''", 1));
        _columnsTicketsPurchased.put("smsText", new TableInfo.Column("smsText", "TEXT", true, 0, null, 1));
        _columnsTicketsPurchased.put("stopped", new TableInfo.Column("stopped", "INTEGER", true, 0, null, 1));
        _columnsTicketsPurchased.put("isBack", new TableInfo.Column("isBack", "INTEGER", true, 0, null, 1));
        // No foreign keys or indices are expected, so an index added to this table outside these
        // definitions also fails the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTicketsPurchased = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTicketsPurchased = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTicketsPurchased = new TableInfo("ticketsPurchased", _columnsTicketsPurchased, _foreignKeysTicketsPurchased, _indicesTicketsPurchased);
        final TableInfo _existingTicketsPurchased = TableInfo.read(db, "ticketsPurchased");
        // Validation stops at the first mismatching table and the later tables are not checked;
        // the message names the table, its entity class and both the expected and found
        // definitions.
        if (! _infoTicketsPurchased.equals(_existingTicketsPurchased)) {
          return new RoomOpenHelper.ValidationResult(false, "ticketsPurchased(it.tim.data.datasources.local.entities.TicketPurchasedEntity).\n"
                  + " Expected:\n" + _infoTicketsPurchased + "\n"
                  + " Found:\n" + _existingTicketsPurchased);
        }
        final HashMap<String, TableInfo.Column> _columnsLicensePlates = new HashMap<String, TableInfo.Column>(4);
        _columnsLicensePlates.put("licenseId", new TableInfo.Column("licenseId", "INTEGER", true, 1, null, 1));
        _columnsLicensePlates.put("license", new TableInfo.Column("license", "TEXT", true, 0, "''", 1));
        _columnsLicensePlates.put("license_timestamp", new TableInfo.Column("license_timestamp", "TEXT", true, 0, "CURRENT_TIMESTAMP", 1));
        // Not-null false with default text "NULL" mirrors the DEFAULT NULL clause in the CREATE
        // statement exactly, which the comparison requires.
        _columnsLicensePlates.put("description", new TableInfo.Column("description", "TEXT", false, 0, "NULL", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLicensePlates = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLicensePlates = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLicensePlates = new TableInfo("licensePlates", _columnsLicensePlates, _foreignKeysLicensePlates, _indicesLicensePlates);
        final TableInfo _existingLicensePlates = TableInfo.read(db, "licensePlates");
        if (! _infoLicensePlates.equals(_existingLicensePlates)) {
          return new RoomOpenHelper.ValidationResult(false, "licensePlates(it.tim.data.datasources.local.entities.LicensePlateEntity).\n"
                  + " Expected:\n" + _infoLicensePlates + "\n"
                  + " Found:\n" + _existingLicensePlates);
        }
        final HashMap<String, TableInfo.Column> _columnsCities = new HashMap<String, TableInfo.Column>(2);
        // Key positions 1 and 2 here must follow the order of PRIMARY KEY(cityUID, is_transport)
        // in the CREATE statement.
        _columnsCities.put("cityUID", new TableInfo.Column("cityUID", "TEXT", true, 1, "''", 1));
        _columnsCities.put("is_transport", new TableInfo.Column("is_transport", "INTEGER", true, 2, "0", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCities = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCities = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCities = new TableInfo("cities", _columnsCities, _foreignKeysCities, _indicesCities);
        final TableInfo _existingCities = TableInfo.read(db, "cities");
        if (! _infoCities.equals(_existingCities)) {
          return new RoomOpenHelper.ValidationResult(false, "cities(it.tim.data.datasources.local.entities.LocationCityEntity).\n"
                  + " Expected:\n" + _infoCities + "\n"
                  + " Found:\n" + _existingCities);
        }
        // Reached only when all three tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "088ac0ce97876556a1d553cd0ab64d53", "66b772f379a51c25ce615d581e8ee6de");
    // The file name comes from the Room configuration, and the callback routes create, upgrade and
    // open events through the RoomOpenHelper built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides which concrete SQLite helper is used.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables created in createAllTables so that changes to each of them are tracked.
    // There are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ticketsPurchased","licensePlates","cities");
  }

  @Override
  public void clearAllTables() {
    // Fails fast when called on the main thread, because the deletes, checkpoint and VACUUM below
    // are blocking disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction: if any of them throws, setTransactionSuccessful
      // is skipped and endTransaction rolls back every delete.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ticketsPurchased`");
      _db.execSQL("DELETE FROM `licensePlates`");
      _db.execSQL("DELETE FROM `cities`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint writes WAL contents back into the main database file before VACUUM; the
      // returned cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so when a caller still holds an outer
      // transaction the file is left uncompacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Keys are the DAO interfaces, each mapped to the converter classes its implementation
    // reports.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TicketPurchasedDAO.class, TicketPurchasedDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(LicensePlatesDAO.class, LicensePlatesDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(CitiesDAO.class, CitiesDAO_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // An empty set; together with getAutoMigrations below this registers no automatic migration
    // for any version.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No Migration is registered here, and getRequiredAutoMigrationSpecs lists no specs.
    return new ArrayList<Migration>();
  }

  @Override
  public TicketPurchasedDAO getTicketPurchasedDAO() {
    // Fast path without locking once the DAO exists.
    if (_ticketPurchasedDAO != null) {
      return _ticketPurchasedDAO;
    } else {
      synchronized(this) {
        // Checked again under the lock so two threads that both saw null above still create only
        // one instance.
        if(_ticketPurchasedDAO == null) {
          _ticketPurchasedDAO = new TicketPurchasedDAO_Impl(this);
        }
        return _ticketPurchasedDAO;
      }
    }
  }

  @Override
  public LicensePlatesDAO getLicensePlatesDAO() {
    // Same lazy, locked single creation as getTicketPurchasedDAO.
    if (_licensePlatesDAO != null) {
      return _licensePlatesDAO;
    } else {
      synchronized(this) {
        if(_licensePlatesDAO == null) {
          _licensePlatesDAO = new LicensePlatesDAO_Impl(this);
        }
        return _licensePlatesDAO;
      }
    }
  }

  @Override
  public CitiesDAO getCitiesDAO() {
    // Same lazy, locked single creation as getTicketPurchasedDAO.
    if (_citiesDAO != null) {
      return _citiesDAO;
    } else {
      synchronized(this) {
        if(_citiesDAO == null) {
          _citiesDAO = new CitiesDAO_Impl(this);
        }
        return _citiesDAO;
      }
    }
  }
}
