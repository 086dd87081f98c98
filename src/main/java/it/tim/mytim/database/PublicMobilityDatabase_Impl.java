/*
 * Supplies the concrete database behind PublicMobilityDatabase. It creates the schema for new
 * files, checks the schema of existing ones, and lazily builds one DAO implementation per table
 * group. createOpenHelper wires a RoomOpenHelper delegate: its create or migrate steps run first,
 * validation compares the disk layout with the expected columns, and onOpen stores the open
 * database and starts invalidation tracking before any user callbacks run. The table names in
 * createAllTables, onValidateSchema and createInvalidationTracker must agree. The three DAO fields
 * are shared state, guarded by double-checked locking on this instance.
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

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.fenberex.obfuscated.CityDao;
import org.fenberex.obfuscated.CityDao_Impl;
import org.fenberex.obfuscated.LicensePlateDao;
import org.fenberex.obfuscated.LicensePlateDao_Impl;
import org.fenberex.obfuscated.TicketsPurchasedDao;
import org.fenberex.obfuscated.TicketsPurchasedDao_Impl;

public final class PublicMobilityDatabase_Impl extends PublicMobilityDatabase {
  /**
   * These fields are volatile so that a thread taking the unlocked fast path in a getter sees a
   * fully constructed DAO rather than a partly published one.
   */
  public volatile TicketsPurchasedDao _ticketsPurchasedDao;

  public volatile LicensePlateDao _licensePlateDao;

  public volatile CityDao _cityDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The 2 given to the delegate is the schema version, so a version 1 file goes through
    // MIGRATION_1_2 from the builder config. The first hash string passed after the delegate must
    // equal the value that createAllTables writes into room_master_table. An open that finds a
    // different stored value is rejected, so the SQL, the validation and this hash must change
    // together.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // New installs get the full schema directly, including smsTo and smsText, which older
        // databases gain only through MIGRATION_1_2. These statements and the column checks in onValidateSchema
        // must describe the same tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ticketsPurchased` (`purchaseId` TEXT NOT NULL, `city_uid` TEXT NOT NULL, `city_name` TEXT NOT NULL, `service_provider_id` TEXT NOT NULL, `service_option_uid` TEXT NOT NULL, `service_option_name` TEXT NOT NULL, `service_option_child_uid` TEXT NOT NULL, `service_category` TEXT NOT NULL, `status` TEXT NOT NULL, `purchase_timestamp` INTEGER NOT NULL, `service_provider_control` TEXT NOT NULL, `service_provider_logo_url` TEXT NOT NULL, `service_provider_qrcode_url` TEXT NOT NULL, `service_provider_qrcode_url_base` TEXT NOT NULL, `expire_timestamp` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `price` TEXT NOT NULL, `city_from` TEXT NOT NULL, `city_to` TEXT NOT NULL, `license_plate` TEXT NOT NULL, `service_provider_website` TEXT NOT NULL, `smsTo` TEXT NOT NULL, `smsText` TEXT NOT NULL, `stopped` INTEGER NOT NULL, `isBack` INTEGER NOT NULL, PRIMARY KEY(`purchaseId`))");
        // This matches the CREATE statement in MIGRATION_1_2 column for column, so upgraded files
        // and fresh files give the same TableInfo in onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `licensePlates` (`licenseId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `license` TEXT NOT NULL, `license_timestamp` TEXT NOT NULL, `description` TEXT)");
        // No migration step touches cities, so a version 1 file must already hold exactly this
        // layout or its validation fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cities` (`cityUID` TEXT NOT NULL, `city_name` TEXT NOT NULL, `cover_url` TEXT, `services` TEXT, `is_transport` INTEGER, `isFavourite` INTEGER, PRIMARY KEY(`cityUID`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // room_master_table keeps one row with id 42, and INSERT OR REPLACE overwrites that row
        // rather than adding a second.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7104a4f54a75d2c310cd47326a64636a')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Only the three entity tables are dropped; room_master_table is kept, and its row is
        // overwritten the next time createAllTables runs.
        db.execSQL("DROP TABLE IF EXISTS `ticketsPurchased`");
        db.execSQL("DROP TABLE IF EXISTS `licensePlates`");
        db.execSQL("DROP TABLE IF EXISTS `cities`");
        // mCallbacks may be null. When it is present, each element is notified in list order, after the
        // drops.
        if (PublicMobilityDatabase_Impl.this.mCallbacks != null) {
          // _size is read once, so the loop covers exactly the callbacks present when it starts.
          int _size = PublicMobilityDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            PublicMobilityDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        // This runs after the tables exist; when mCallbacks is null the method does nothing.
        if (PublicMobilityDatabase_Impl.this.mCallbacks != null) {
          int _size = PublicMobilityDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            PublicMobilityDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // mDatabase is set and internalInitInvalidationTracker runs before the elements of mCallbacks
        // receive db, so that state is already in place when they are notified.
        PublicMobilityDatabase_Impl.this.mDatabase = db;
        // This prepares change tracking on the open connection for the three tables named in
        // createInvalidationTracker.
        PublicMobilityDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (PublicMobilityDatabase_Impl.this.mCallbacks != null) {
          int _size = PublicMobilityDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            PublicMobilityDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
        // Clears FTS sync triggers once migrations finish; this schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Each Column gives the name, type, NOT NULL flag, primary key position (1 for the key
        // column, 0 otherwise), default value and origin; the capacity of 25 equals the column
        // count.
        final HashMap<String, TableInfo.Column> _columnsTicketsPurchased = new HashMap<String, TableInfo.Column>(25);
        _columnsTicketsPurchased.put("purchaseId", new TableInfo.Column("purchaseId", "TEXT", true, 1, null, 1));
        _columnsTicketsPurchased.put("city_uid", new TableInfo.Column("city_uid", "TEXT", true, 0, null, 1));
        _columnsTicketsPurchased.put("city_name", new TableInfo.Column("city_name", "TEXT", true, 0, null, 1));
        _columnsTicketsPurchased.put("service_provider_id", new TableInfo.Column("service_provider_id", "TEXT", true, 0, null, 1));
        _columnsTicketsPurchased.put("service_option_uid", new TableInfo.Column("service_option_uid", "TEXT", true, 0, null, 1));
        _columnsTicketsPurchased.put("service_option_name", new TableInfo.Column("service_option_name", "TEXT", true, 0, null, 1));
        _columnsTicketsPurchased.put("service_option_child_uid", new TableInfo.Column("service_option_child_uid", "TEXT", true, 0, null, 1));
        _columnsTicketsPurchased.put("service_category", new TableInfo.Column("service_category", "TEXT", true, 0, null, 1));
        _columnsTicketsPurchased.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsTicketsPurchased.put("purchase_timestamp", new TableInfo.Column("purchase_timestamp", "INTEGER", true, 0, null, 1));
        _columnsTicketsPurchased.put("service_provider_control", new TableInfo.Column("service_provider_control", "TEXT", true, 0, null, 1));
        _columnsTicketsPurchased.put("service_provider_logo_url", new TableInfo.Column("service_provider_logo_url", "TEXT", true, 0, null, 1));
        _columnsTicketsPurchased.put("service_provider_qrcode_url", new TableInfo.Column("service_provider_qrcode_url", "TEXT", true, 0, null, 1));
        _columnsTicketsPurchased.put("service_provider_qrcode_url_base", new TableInfo.Column("service_provider_qrcode_url_base", "TEXT", true, 0, null, 1));
        _columnsTicketsPurchased.put("expire_timestamp", new TableInfo.Column("expire_timestamp", "INTEGER", true, 0, null, 1));
        _columnsTicketsPurchased.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsTicketsPurchased.put("price", new TableInfo.Column("price", "TEXT", true, 0, null, 1));
        _columnsTicketsPurchased.put("city_from", new TableInfo.Column("city_from", "TEXT", true, 0, null, 1));
        _columnsTicketsPurchased.put("city_to", new TableInfo.Column("city_to", "TEXT", true, 0, null, 1));
        _columnsTicketsPurchased.put("license_plate", new TableInfo.Column("license_plate", "TEXT", true, 0, null, 1));
        _columnsTicketsPurchased.put("service_provider_website", new TableInfo.Column("service_provider_website", "TEXT", true, 0, null, 1));
        // smsTo and smsText must be NOT NULL here; MIGRATION_1_2 adds them as NOT NULL with an
        // empty default, so upgraded rows pass this check.
        _columnsTicketsPurchased.put("smsTo", new TableInfo.Column("smsTo", "TEXT", true, 0, null, 1));
        _columnsTicketsPurchased.put("smsText", new TableInfo.Column("smsText", "TEXT", true, 0, null, 1));
        _columnsTicketsPurchased.put("stopped", new TableInfo.Column("stopped", "INTEGER", true, 0, null, 1));
        _columnsTicketsPurchased.put("isBack", new TableInfo.Column("isBack", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTicketsPurchased = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTicketsPurchased = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTicketsPurchased = new TableInfo("ticketsPurchased", _columnsTicketsPurchased, _foreignKeysTicketsPurchased, _indicesTicketsPurchased);
        // TableInfo.read reads the table as it is on disk, and equals compares the columns and
        // keys, so an extra, missing, retyped or nullability-changed column fails here.
        final TableInfo _existingTicketsPurchased = TableInfo.read(db, "ticketsPurchased");
        // The first mismatched table ends validation. The message shows the expected and found
        // layouts, and a false result stops the database from opening.
        if (!_infoTicketsPurchased.equals(_existingTicketsPurchased)) {
          return new RoomOpenHelper.ValidationResult(false, "ticketsPurchased(it.tim.mytim.database.entity.TicketPurchasedEntity).\n"
                  + " Expected:\n" + _infoTicketsPurchased + "\n"
                  + " Found:\n" + _existingTicketsPurchased);
        }
        final HashMap<String, TableInfo.Column> _columnsLicensePlates = new HashMap<String, TableInfo.Column>(4);
        _columnsLicensePlates.put("licenseId", new TableInfo.Column("licenseId", "INTEGER", true, 1, null, 1));
        _columnsLicensePlates.put("license", new TableInfo.Column("license", "TEXT", true, 0, null, 1));
        _columnsLicensePlates.put("license_timestamp", new TableInfo.Column("license_timestamp", "TEXT", true, 0, null, 1));
        // description is the only nullable column in licensePlates, matching its TEXT without NOT
        // NULL in createAllTables.
        _columnsLicensePlates.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLicensePlates = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLicensePlates = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLicensePlates = new TableInfo("licensePlates", _columnsLicensePlates, _foreignKeysLicensePlates, _indicesLicensePlates);
        final TableInfo _existingLicensePlates = TableInfo.read(db, "licensePlates");
        if (!_infoLicensePlates.equals(_existingLicensePlates)) {
          return new RoomOpenHelper.ValidationResult(false, "licensePlates(it.tim.mytim.database.entity.LicensePlateEntity).\n"
                  + " Expected:\n" + _infoLicensePlates + "\n"
                  + " Found:\n" + _existingLicensePlates);
        }
        final HashMap<String, TableInfo.Column> _columnsCities = new HashMap<String, TableInfo.Column>(6);
        _columnsCities.put("cityUID", new TableInfo.Column("cityUID", "TEXT", true, 1, null, 1));
        _columnsCities.put("city_name", new TableInfo.Column("city_name", "TEXT", true, 0, null, 1));
        // cover_url, services, is_transport and isFavourite are nullable, so entity fields bound
        // to them may hold null.
        _columnsCities.put("cover_url", new TableInfo.Column("cover_url", "TEXT", false, 0, null, 1));
        _columnsCities.put("services", new TableInfo.Column("services", "TEXT", false, 0, null, 1));
        _columnsCities.put("is_transport", new TableInfo.Column("is_transport", "INTEGER", false, 0, null, 1));
        _columnsCities.put("isFavourite", new TableInfo.Column("isFavourite", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCities = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCities = new HashSet<TableInfo.Index>(0);
        // The empty foreign key set means the table on disk must declare no foreign keys either.
        final TableInfo _infoCities = new TableInfo("cities", _columnsCities, _foreignKeysCities, _indicesCities);
        final TableInfo _existingCities = TableInfo.read(db, "cities");
        if (!_infoCities.equals(_existingCities)) {
          return new RoomOpenHelper.ValidationResult(false, "cities(it.tim.mytim.database.entity.LocationCityEntity).\n"
                  + " Expected:\n" + _infoCities + "\n"
                  + " Found:\n" + _existingCities);
        }
        // Reached only when all three tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7104a4f54a75d2c310cd47326a64636a", "a030ba75187b2785674c7531c51493c0");
    // The helper takes config.name as the file name and is built by the factory in config, with
    // _openCallback driving creation, migration and validation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists the same three tables created in createAllTables. There are no shadow tables or views, so both maps
    // stay empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ticketsPurchased","licensePlates","cities");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports, so the base
    // class can match them against converters supplied in the config.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TicketsPurchasedDao.class, TicketsPurchasedDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LicensePlateDao.class, LicensePlateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CityDao.class, CityDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The set is empty because no auto migration specs are declared, so getAutoMigrations has
    // nothing to build from.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Arrays.asList() with no arguments gives an empty fixed-size list; the only upgrade path is
    // MIGRATION_1_2, passed in through the builder.
    final List<Migration> _autoMigrations = Arrays.asList();
    return _autoMigrations;
  }

  @Override
  public TicketsPurchasedDao getTicketsPurchasedDao() {
    // This fast path takes no lock; once the DAO exists, every later call returns the same object.
    if (_ticketsPurchasedDao != null) {
      return _ticketsPurchasedDao;
    } else {
      synchronized(this) {
        // The field is checked again under the lock because another thread may have created the
        // DAO between the unlocked read and entering synchronized. This keeps one DAO per database
        // instance.
        if(_ticketsPurchasedDao == null) {
          _ticketsPurchasedDao = new TicketsPurchasedDao_Impl(this);
        }
        return _ticketsPurchasedDao;
      }
    }
  }

  /**
   * Uses the same double-checked locking as getTicketsPurchasedDao and shares the lock on this
   * instance.
   */
  @Override
  public LicensePlateDao getLicensePlateDao() {
    if (_licensePlateDao != null) {
      return _licensePlateDao;
    } else {
      synchronized(this) {
        if(_licensePlateDao == null) {
          _licensePlateDao = new LicensePlateDao_Impl(this);
        }
        return _licensePlateDao;
      }
    }
  }

  /**
   * Uses the same double-checked locking and the same lock as the other two DAO getters.
   */
  @Override
  public CityDao getCityDao() {
    if (_cityDao != null) {
      return _cityDao;
    } else {
      synchronized(this) {
        if(_cityDao == null) {
          _cityDao = new CityDao_Impl(this);
        }
        return _cityDao;
      }
    }
  }
}
