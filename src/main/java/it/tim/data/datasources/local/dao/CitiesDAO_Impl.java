/*
 * Stores favourite cities in the cities table as a city id plus an is_transport flag, and filters
 * on those two values. insertFavouriteCity writes one row, and deleteFavouriteCity removes the row
 * that matches both values. getFavouriteCities lists every row for one flag value, and
 * getFavouriteCity fetches a single match. The flag is always written as 1 or 0 and read back with
 * any non-zero value meaning true, so writes and filters agree.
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

import it.tim.data.datasources.local.entities.LocationCityEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds one reusable insert and one reusable delete statement, both tied to the database given at
 * construction.
 */
@SuppressWarnings("unchecked")
public final class CitiesDAO_Impl implements CitiesDAO {

    public final RoomDatabase database;

    public final EntityInsertionAdapter<LocationCityEntity> insertionAdapter;

    public final SharedSQLiteStatement deleteStatement;

    public CitiesDAO_Impl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<LocationCityEntity>(database) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that clashes with a unique constraint on the table
                // overwrites the old row instead of failing.
                return "INSERT OR REPLACE INTO `cities` (`cityUID`,`is_transport`) VALUES (?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final LocationCityEntity entity) {
                if (entity.getCityUID() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getCityUID());
                }
                final int _tmp;
                // Booleans are stored as integers: true binds 1 and false binds 0.
                _tmp = entity.isTransport() ? 1 : 0;
                statement.bindLong(2, _tmp);
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Matches both columns, so a city saved with is_transport 1 is left untouched by a
                // call that passes false.
                final String _query = "DELETE FROM cities WHERE cityUID = ? AND is_transport = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertFavouriteCity(final LocationCityEntity favouriteCity) {
        database.assertNotSuspendingTransaction();
        // The single-row insert runs in a transaction, so a failure leaves nothing written.
        database.beginTransaction();
        try {
            insertionAdapter.insert(favouriteCity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteFavouriteCity(final String cityUid, final boolean isTransport) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        int _argIndex = 1;
        // A null cityUid binds NULL, and "cityUID = NULL" is never true in SQL. Nothing is deleted
        // in that case, and getFavouriteCity returns null for it.
        if (cityUid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, cityUid);
        }
        _argIndex = 2;
        final int _tmp;
        _tmp = isTransport ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        try {
            database.beginTransaction();
            try {
                // The affected-row count is not returned, so deleting a row that does not exist
                // completes without error.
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
    public List<LocationCityEntity> getFavouriteCities(final boolean isTransport) {
        final String _sql = "SELECT * FROM cities WHERE is_transport = ?";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        final int _tmp;
        _tmp = isTransport ? 1 : 0;
        // Filters on the integer form of the flag, the same form that inserts store.
        _statement.bindLong(_argIndex, _tmp);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfCityUID = CursorUtil.getColumnIndexOrThrow(_cursor, "cityUID");
            final int _cursorIndexOfIsTransport = CursorUtil.getColumnIndexOrThrow(_cursor, "is_transport");
            final List<LocationCityEntity> _result = new ArrayList<LocationCityEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LocationCityEntity _item;
                final String _tmpCityUID;
                if (_cursor.isNull(_cursorIndexOfCityUID)) {
                    _tmpCityUID = null;
                } else {
                    _tmpCityUID = _cursor.getString(_cursorIndexOfCityUID);
                }
                final boolean _tmpIsTransport;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsTransport);
                // Any non-zero stored value reads back as true.
                _tmpIsTransport = _tmp_1 != 0;
                _item = new LocationCityEntity(_tmpCityUID,_tmpIsTransport);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LocationCityEntity getFavouriteCity(final String cityUid, final boolean isTransport) {
        final String _sql = "SELECT * FROM cities WHERE cityUID = ? AND is_transport = ?";
        final int _argCount = 2;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (cityUid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, cityUid);
        }
        _argIndex = 2;
        final int _tmp;
        _tmp = isTransport ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfCityUID = CursorUtil.getColumnIndexOrThrow(_cursor, "cityUID");
            final int _cursorIndexOfIsTransport = CursorUtil.getColumnIndexOrThrow(_cursor, "is_transport");
            final LocationCityEntity _result;
            // Only the first matching row is mapped; when there is no row, the method returns
            // null.
            if (_cursor.moveToFirst()) {
                final String _tmpCityUID;
                if (_cursor.isNull(_cursorIndexOfCityUID)) {
                    _tmpCityUID = null;
                } else {
                    _tmpCityUID = _cursor.getString(_cursorIndexOfCityUID);
                }
                final boolean _tmpIsTransport;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsTransport);
                _tmpIsTransport = _tmp_1 != 0;
                _result = new LocationCityEntity(_tmpCityUID,_tmpIsTransport);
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
     * No type converters are needed, because both columns map directly to SQLite text and integer
     * values.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
