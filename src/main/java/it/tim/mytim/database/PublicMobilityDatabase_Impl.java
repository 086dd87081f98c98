package it.tim.mytim.database;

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
import org.fenberex.obfuscated.ck8;
import org.fenberex.obfuscated.du1;
import org.fenberex.obfuscated.fu9;
import org.fenberex.obfuscated.gu9;
import org.fenberex.obfuscated.h02;
import org.fenberex.obfuscated.nc4;
import org.fenberex.obfuscated.qx9;
import org.fenberex.obfuscated.x66;
import org.fenberex.obfuscated.zw;

public final class PublicMobilityDatabase_Impl extends PublicMobilityDatabase {
  public volatile TicketsPurchasedDao _ticketsPurchasedDao;

  public volatile LicensePlateDao _licensePlateDao;

  public volatile CityDao _cityDao;

  @Override
  public gu9 i(final h02 config) {
    // The 2 here matches the end version of MIGRATION_1_2, so upgraded and newly created databases
    // end at the same number.
    final ck8 _openCallback = new ck8(config, new ck8.b_2(2) {
      @Override
      public void a(final fu9 db) {
        // New installs get the full schema directly, including smsTo and smsText, which older
        // databases gain only through MIGRATION_1_2. These statements and the column checks in g
        // must describe the same tables.
        db.A("CREATE TABLE IF NOT EXISTS `ticketsPurchased` (`purchaseId` TEXT NOT NULL, `city_uid` TEXT NOT NULL, `city_name` TEXT NOT NULL, `service_provider_id` TEXT NOT NULL, `service_option_uid` TEXT NOT NULL, `service_option_name` TEXT NOT NULL, `service_option_child_uid` TEXT NOT NULL, `service_category` TEXT NOT NULL, `status` TEXT NOT NULL, `purchase_timestamp` INTEGER NOT NULL, `service_provider_control` TEXT NOT NULL, `service_provider_logo_url` TEXT NOT NULL, `service_provider_qrcode_url` TEXT NOT NULL, `service_provider_qrcode_url_base` TEXT NOT NULL, `expire_timestamp` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `price` TEXT NOT NULL, `city_from` TEXT NOT NULL, `city_to` TEXT NOT NULL, `license_plate` TEXT NOT NULL, `service_provider_website` TEXT NOT NULL, `smsTo` TEXT NOT NULL, `smsText` TEXT NOT NULL, `stopped` INTEGER NOT NULL, `isBack` INTEGER NOT NULL, PRIMARY KEY(`purchaseId`))");
        db.A("CREATE TABLE IF NOT EXISTS `licensePlates` (`licenseId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `license` TEXT NOT NULL, `license_timestamp` TEXT NOT NULL, `description` TEXT)");
        db.A("CREATE TABLE IF NOT EXISTS `cities` (`cityUID` TEXT NOT NULL, `city_name` TEXT NOT NULL, `cover_url` TEXT, `services` TEXT, `is_transport` INTEGER, `isFavourite` INTEGER, PRIMARY KEY(`cityUID`))");
        db.A("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first string passed after the callback at the end of the
        // constructor call. Change both together when the schema changes.
        db.A("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7104a4f54a75d2c310cd47326a64636a')");
      }

      @Override
      public void b(final fu9 db) {
        // Only the three entity tables are dropped. room_master_table is left in place.
        db.A("DROP TABLE IF EXISTS `ticketsPurchased`");
        db.A("DROP TABLE IF EXISTS `licensePlates`");
        db.A("DROP TABLE IF EXISTS `cities`");
        // h may be null. When it is present, each element is notified in list order, after the
        // drops.
        if (PublicMobilityDatabase_Impl.this.h != null) {
          int _size = PublicMobilityDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            PublicMobilityDatabase_Impl.this.h.get(_i).b(db);
          }
        }
      }

      @Override
      public void c(final fu9 db) {
        if (PublicMobilityDatabase_Impl.this.h != null) {
          int _size = PublicMobilityDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            PublicMobilityDatabase_Impl.this.h.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(final fu9 db) {
        // Field a is set and y runs before the elements of h receive db, so that state is already
        // in place when they are notified.
        PublicMobilityDatabase_Impl.this.a = db;
        PublicMobilityDatabase_Impl.this.y(db);
        if (PublicMobilityDatabase_Impl.this.h != null) {
          int _size = PublicMobilityDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            PublicMobilityDatabase_Impl.this.h.get(_i).c(db);
          }
        }
      }

      @Override
      public void e(final fu9 db) {
      }

      @Override
      public void f(final fu9 db) {
        du1.a(db);
      }

      // Compares each expected table with the one actually in db and stops at the first mismatch.
      // The failure message carries both forms. A success result is returned only when all three
      // tables match.
      @Override
      public ck8.c g(final fu9 db) {
        final HashMap<String, qx9.a> _columnsTicketsPurchased = new HashMap<String, qx9.a>(25);
        // Each entry mirrors its CREATE statement. The boolean follows NOT NULL, and the 1 in
        // fourth place marks the primary key column. Every other column has 0 there.
        _columnsTicketsPurchased.put("purchaseId", new qx9.a("purchaseId", "TEXT", true, 1, null, 1));
        _columnsTicketsPurchased.put("city_uid", new qx9.a("city_uid", "TEXT", true, 0, null, 1));
        _columnsTicketsPurchased.put("city_name", new qx9.a("city_name", "TEXT", true, 0, null, 1));
        _columnsTicketsPurchased.put("service_provider_id", new qx9.a("service_provider_id", "TEXT", true, 0, null, 1));
        _columnsTicketsPurchased.put("service_option_uid", new qx9.a("service_option_uid", "TEXT", true, 0, null, 1));
        _columnsTicketsPurchased.put("service_option_name", new qx9.a("service_option_name", "TEXT", true, 0, null, 1));
        _columnsTicketsPurchased.put("service_option_child_uid", new qx9.a("service_option_child_uid", "TEXT", true, 0, null, 1));
        _columnsTicketsPurchased.put("service_category", new qx9.a("service_category", "TEXT", true, 0, null, 1));
        _columnsTicketsPurchased.put("status", new qx9.a("status", "TEXT", true, 0, null, 1));
        _columnsTicketsPurchased.put("purchase_timestamp", new qx9.a("purchase_timestamp", "INTEGER", true, 0, null, 1));
        _columnsTicketsPurchased.put("service_provider_control", new qx9.a("service_provider_control", "TEXT", true, 0, null, 1));
        _columnsTicketsPurchased.put("service_provider_logo_url", new qx9.a("service_provider_logo_url", "TEXT", true, 0, null, 1));
        _columnsTicketsPurchased.put("service_provider_qrcode_url", new qx9.a("service_provider_qrcode_url", "TEXT", true, 0, null, 1));
        _columnsTicketsPurchased.put("service_provider_qrcode_url_base", new qx9.a("service_provider_qrcode_url_base", "TEXT", true, 0, null, 1));
        _columnsTicketsPurchased.put("expire_timestamp", new qx9.a("expire_timestamp", "INTEGER", true, 0, null, 1));
        _columnsTicketsPurchased.put("duration", new qx9.a("duration", "INTEGER", true, 0, null, 1));
        _columnsTicketsPurchased.put("price", new qx9.a("price", "TEXT", true, 0, null, 1));
        _columnsTicketsPurchased.put("city_from", new qx9.a("city_from", "TEXT", true, 0, null, 1));
        _columnsTicketsPurchased.put("city_to", new qx9.a("city_to", "TEXT", true, 0, null, 1));
        _columnsTicketsPurchased.put("license_plate", new qx9.a("license_plate", "TEXT", true, 0, null, 1));
        _columnsTicketsPurchased.put("service_provider_website", new qx9.a("service_provider_website", "TEXT", true, 0, null, 1));
        // smsTo and smsText are checked as NOT NULL, which both the CREATE statement and the
        // migration's NOT NULL DEFAULT '' columns satisfy.
        _columnsTicketsPurchased.put("smsTo", new qx9.a("smsTo", "TEXT", true, 0, null, 1));
        _columnsTicketsPurchased.put("smsText", new qx9.a("smsText", "TEXT", true, 0, null, 1));
        _columnsTicketsPurchased.put("stopped", new qx9.a("stopped", "INTEGER", true, 0, null, 1));
        _columnsTicketsPurchased.put("isBack", new qx9.a("isBack", "INTEGER", true, 0, null, 1));
        // No foreign keys or indices are declared for any table, so these sets stay empty.
        final HashSet<qx9.c> _foreignKeysTicketsPurchased = new HashSet<qx9.c>(0);
        final HashSet<qx9.e> _indicesTicketsPurchased = new HashSet<qx9.e>(0);
        final qx9 _infoTicketsPurchased = new qx9("ticketsPurchased", _columnsTicketsPurchased, _foreignKeysTicketsPurchased, _indicesTicketsPurchased);
        final qx9 _existingTicketsPurchased = qx9.a(db, "ticketsPurchased");
        if (!_infoTicketsPurchased.equals(_existingTicketsPurchased)) {
          return new ck8.c(false, "ticketsPurchased(it.tim.mytim.database.entity.TicketPurchasedEntity).\n"
                  + " Expected:\n" + _infoTicketsPurchased + "\n"
                  + " Found:\n" + _existingTicketsPurchased);
        }
        final HashMap<String, qx9.a> _columnsLicensePlates = new HashMap<String, qx9.a>(4);
        _columnsLicensePlates.put("licenseId", new qx9.a("licenseId", "INTEGER", true, 1, null, 1));
        _columnsLicensePlates.put("license", new qx9.a("license", "TEXT", true, 0, null, 1));
        _columnsLicensePlates.put("license_timestamp", new qx9.a("license_timestamp", "TEXT", true, 0, null, 1));
        // description is the only nullable column in this table. This matches the plain TEXT in
        // both the CREATE statement and the rebuilt table in MIGRATION_1_2.
        _columnsLicensePlates.put("description", new qx9.a("description", "TEXT", false, 0, null, 1));
        final HashSet<qx9.c> _foreignKeysLicensePlates = new HashSet<qx9.c>(0);
        final HashSet<qx9.e> _indicesLicensePlates = new HashSet<qx9.e>(0);
        final qx9 _infoLicensePlates = new qx9("licensePlates", _columnsLicensePlates, _foreignKeysLicensePlates, _indicesLicensePlates);
        final qx9 _existingLicensePlates = qx9.a(db, "licensePlates");
        if (!_infoLicensePlates.equals(_existingLicensePlates)) {
          return new ck8.c(false, "licensePlates(it.tim.mytim.database.entity.LicensePlateEntity).\n"
                  + " Expected:\n" + _infoLicensePlates + "\n"
                  + " Found:\n" + _existingLicensePlates);
        }
        final HashMap<String, qx9.a> _columnsCities = new HashMap<String, qx9.a>(6);
        _columnsCities.put("cityUID", new qx9.a("cityUID", "TEXT", true, 1, null, 1));
        _columnsCities.put("city_name", new qx9.a("city_name", "TEXT", true, 0, null, 1));
        // These four columns are nullable, matching their CREATE definition without NOT NULL.
        // cityUID and city_name are the only required ones.
        _columnsCities.put("cover_url", new qx9.a("cover_url", "TEXT", false, 0, null, 1));
        _columnsCities.put("services", new qx9.a("services", "TEXT", false, 0, null, 1));
        _columnsCities.put("is_transport", new qx9.a("is_transport", "INTEGER", false, 0, null, 1));
        _columnsCities.put("isFavourite", new qx9.a("isFavourite", "INTEGER", false, 0, null, 1));
        final HashSet<qx9.c> _foreignKeysCities = new HashSet<qx9.c>(0);
        final HashSet<qx9.e> _indicesCities = new HashSet<qx9.e>(0);
        final qx9 _infoCities = new qx9("cities", _columnsCities, _foreignKeysCities, _indicesCities);
        final qx9 _existingCities = qx9.a(db, "cities");
        if (!_infoCities.equals(_existingCities)) {
          return new ck8.c(false, "cities(it.tim.mytim.database.entity.LocationCityEntity).\n"
                  + " Expected:\n" + _infoCities + "\n"
                  + " Found:\n" + _existingCities);
        }
        return new ck8.c(true, null);
      }
    }, "7104a4f54a75d2c310cd47326a64636a", "a030ba75187b2785674c7531c51493c0");
    final gu9.b_2 _sqliteConfig = gu9.b_2.a(config.a).d(config.b).c(_openCallback).b();
    final gu9 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public nc4 h() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists the same three tables created in a. There are no shadow tables or views, so both maps
    // stay empty.
    return new nc4(this, _shadowTablesMap, _viewTables, "ticketsPurchased","licensePlates","cities");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> q() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO maps to the converter classes its implementation reports it needs.
    _typeConvertersMap.put(TicketsPurchasedDao.class, TicketsPurchasedDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LicensePlateDao.class, LicensePlateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CityDao.class, CityDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends zw>> p() {
    final HashSet<Class<? extends zw>> _autoMigrationSpecsSet = new HashSet<Class<? extends zw>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<x66> k(
      final Map<Class<? extends zw>, zw> autoMigrationSpecsMap) {
    // No automatic migrations are declared. Upgrades rely only on the migration added in
    // getInstance.
    final List<x66> _autoMigrations = Arrays.asList();
    return _autoMigrations;
  }

  @Override
  public TicketsPurchasedDao getTicketsPurchasedDao() {
    // Double-checked lazy creation. The volatile field lets the unlocked read see a fully built
    // DAO, and the second check under the lock keeps it to one DAO per database object.
    if (_ticketsPurchasedDao != null) {
      return _ticketsPurchasedDao;
    } else {
      synchronized(this) {
        if(_ticketsPurchasedDao == null) {
          _ticketsPurchasedDao = new TicketsPurchasedDao_Impl(this);
        }
        return _ticketsPurchasedDao;
      }
    }
  }

  @Override
  public LicensePlateDao getLicensePlateDao() {
    // Same double-checked pattern as getTicketsPurchasedDao, locking on this database object.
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

  @Override
  public CityDao getCityDao() {
    // Same double-checked pattern. All three getters share the same lock.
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
