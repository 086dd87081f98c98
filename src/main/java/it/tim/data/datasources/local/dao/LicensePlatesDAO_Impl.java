/*
 * Keeps license plates in the licensePlates table, each with a numeric id, the plate text, a
 * timestamp string and a description. insertLicensePlate adds or overwrites a plate, and
 * updateLicensePlate rewrites the three text fields of the plate with a given id.
 * deleteLicensePlate removes a plate by id, and getLicensePlates reads every row. Each write runs
 * in its own transaction, and the fixed delete and update statements are shared instances that
 * each call acquires and releases.
 */
package it.tim.data.datasources.local.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import it.tim.data.datasources.local.entities.LicensePlateEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the insert adapter plus reusable delete and update statements, all tied to the database
 * passed in.
 */
@SuppressWarnings("unchecked")
public final class LicensePlatesDAO_Impl implements LicensePlatesDAO {

    public final RoomDatabase database;

    public final EntityInsertionAdapter<LicensePlateEntity> insertionAdapter;

    public final SharedSQLiteStatement deleteStatement;

    public final SharedSQLiteStatement updateStatement;

    public LicensePlatesDAO_Impl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<LicensePlateEntity>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a licenseId of 0 into NULL, so a plate built with id 0 is
                // inserted without an explicit id. Any non-zero id is written as given and, with
                // OR REPLACE, overwrites a row that clashes on a unique key. For example, id 0
                // binds NULL, but id 7 binds 7.
                return "INSERT OR REPLACE INTO `licensePlates` (`licenseId`,`license`,`license_timestamp`,`description`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final LicensePlateEntity entity) {
                // Bound with bindLong even when the id is 0; the nullif in the SQL does the
                // conversion.
                statement.bindLong(1, entity.getLicenseId());
                if (entity.getLicense() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getLicense());
                }
                if (entity.getLicenseTimestamp() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getLicenseTimestamp());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getDescription());
                }
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM licensePlates WHERE licenseId = ?";
                return _query;
            }
        };
        this.updateStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The placeholder order is license, description, license_timestamp, licenseId,
                // which differs from the insert's column order; updateLicensePlate binds its
                // arguments in exactly this order.
                final String _query = "UPDATE licensePlates SET license = ?, description = ?, license_timestamp = ? WHERE licenseId = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertLicensePlate(final LicensePlateEntity licensePlate) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(licensePlate);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteLicensePlate(final long licenseId) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        int _argIndex = 1;
        // Deletes by id only; an id with no row deletes nothing and raises no error.
        _stmt.bindLong(_argIndex, licenseId);
        try {
            database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteStatement.release(_stmt);
        }
    }

    @Override
    public void updateLicensePlate(final long licenseId, final String license,
            final String description, final String timestamp) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateStatement.acquire();
        int _argIndex = 1;
        // A null argument binds NULL, so passing null clears that column instead of leaving it
        // unchanged.
        if (license == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, license);
        }
        _argIndex = 2;
        if (description == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, description);
        }
        _argIndex = 3;
        if (timestamp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, timestamp);
        }
        _argIndex = 4;
        // licenseId fills the last placeholder, the one in the WHERE clause.
        _stmt.bindLong(_argIndex, licenseId);
        try {
            database.beginTransaction();
            try {
                // The updated-row count is discarded, so an unknown id updates nothing without any
                // error.
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            updateStatement.release(_stmt);
        }
    }

    @Override
    public List<LicensePlateEntity> getLicensePlates() {
        final String _sql = "SELECT * FROM licensePlates";
        final int _argCount = 0;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfLicenseId = CursorUtil.getColumnIndexOrThrow(_cursor, "licenseId");
            final int _cursorIndexOfLicense = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
            final int _cursorIndexOfLicenseTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "license_timestamp");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            // There is no ORDER BY, so the list comes back in whatever order SQLite returns the
            // rows.
            final List<LicensePlateEntity> _result = new ArrayList<LicensePlateEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LicensePlateEntity _item;
                final long _tmpLicenseId;
                // licenseId has no null check and is read as a long.
                _tmpLicenseId = _cursor.getLong(_cursorIndexOfLicenseId);
                final String _tmpLicense;
                if (_cursor.isNull(_cursorIndexOfLicense)) {
                    _tmpLicense = null;
                } else {
                    _tmpLicense = _cursor.getString(_cursorIndexOfLicense);
                }
                final String _tmpLicenseTimestamp;
                if (_cursor.isNull(_cursorIndexOfLicenseTimestamp)) {
                    _tmpLicenseTimestamp = null;
                } else {
                    _tmpLicenseTimestamp = _cursor.getString(_cursorIndexOfLicenseTimestamp);
                }
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _item = new LicensePlateEntity(_tmpLicenseId,_tmpLicense,_tmpLicenseTimestamp,_tmpDescription);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * No type converters are needed, because every column maps to a plain SQLite integer or text
     * value.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
