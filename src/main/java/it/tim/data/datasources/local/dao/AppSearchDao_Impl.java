/*
 * Reads and writes the searches table through Room on the calling thread: insertAll stores a batch
 * of entities, deleteAll empties the table, findByIdentifiers loads rows by id, search runs a
 * full-text match on searches_fts joined back to searches, and count reports the row total. On
 * writes, insertionAdapter binds each entity field to a numbered placeholder, and on reads each
 * cursor row is mapped back into an AppSearchEntity column by column. The parameters list is the
 * only field that goes through a converter: it becomes a string on write and a list again on read.
 * Both paths use one ExternalAppParametersConverter instance, fetched lazily from the database and
 * cached. Each method acquires, runs and releases its own statement or transaction.
 */
package it.tim.data.datasources.local.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import it.tim.data.datasources.local.converters.ExternalAppParametersConverter;
import it.tim.data.datasources.local.entities.AppSearchEntity;
import it.tim.data.datasources.remote.dto.appsearch.AppSearchConfigurationDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the database it was built with and two reusable statements; the converter field starts
 * null and is filled on first use.
 */
@SuppressWarnings("unchecked")
public final class AppSearchDao_Impl implements AppSearchDao {

    /**
     * Target of every query and transaction here; the statements below are tied to it at
     * construction.
     */
    public final RoomDatabase database;

    /**
     * Compiles the INSERT once and reuses it for each entity of a batch, calling bind once per
     * row.
     */
    public final EntityInsertionAdapter<AppSearchEntity> insertionAdapter;

    /**
     * Null until __externalAppParametersConverter first runs; it is set only inside that
     * synchronized method.
     */
    public ExternalAppParametersConverter parametersConverter;

    /**
     * Reusable DELETE statement used by deleteAll; each acquire must be paired with a release so
     * the shared instance is handed back.
     */
    public final SharedSQLiteStatement rebuildFtsStatement;

    public AppSearchDao_Impl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<AppSearchEntity>(database) {
            @Override
            public String createQuery() {
                // Ten placeholders in the listed column order, so bind must fill index 1 for id
                // through index 10 for app_section in that same order. OR ABORT makes a constraint
                // violation fail the statement with an exception instead of skipping or replacing
                // the row.
                return "INSERT OR ABORT INTO `searches` (`id`,`text`,`weight`,`icon`,`cta`,`url`,`web_view_title`,`client_name_sso`,`parameters`,`app_section`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final AppSearchEntity entity) {
                // Every nullable string gets the same null check, because Android's SQLite binding
                // rejects a null string and NULL has to be bound explicitly.
                if (entity.getAppSearchId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getAppSearchId());
                }

                if (entity.getText() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getText());
                }
                // weight is a primitive, so it is always bound as a number and never as NULL.
                statement.bindLong(3, entity.getWeight());

                if (entity.getIcon() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getIcon());
                }

                if (entity.getCta() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getCta());
                }

                if (entity.getUrl() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getUrl());
                }

                if (entity.getWebViewTitle() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getWebViewTitle());
                }

                if (entity.getClientNameSSO() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getClientNameSSO());
                }
                final String _tmp;
                // The converter flattens the parameters list into one string column; a null result
                // is stored as NULL, and both read methods turn it back through
                // fromParametersString.
                _tmp = __externalAppParametersConverter().toParametersString(entity.getParameters());
                if (_tmp == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp);
                }

                if (entity.getAppSection() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getAppSection());
                }
            }
        };
        this.rebuildFtsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every row from the searches table.
                final String _query = "DELETE FROM searches";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final List<AppSearchEntity> appSearches) {
        // Room check that this blocking call is not made from inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        // The whole list goes in as one transaction. If any row throws, setTransactionSuccessful
        // is skipped and endTransaction rolls back every row of the batch, so the table keeps its
        // earlier contents.
        database.beginTransaction();
        try {
            insertionAdapter.insert(appSearches);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // Deletes every row of the searches table
    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction starts and released in the outer
        // finally, so it goes back even when execute or the transaction fails.
        final SupportSQLiteStatement _stmt = rebuildFtsStatement.acquire();
        try {
            database.beginTransaction();
            try {
                _stmt.execute();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            rebuildFtsStatement.release(_stmt);
        }
    }

    @Override
    public List<AppSearchEntity> findByIdentifiers(final List<String> identifiers) {
        // Builds an IN list with one placeholder per identifier. For example, three ids give
        // "SELECT * FROM searches WHERE id in (?,?,?)" with three bound arguments.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM searches WHERE id in (");
        final int _inputSize = identifiers.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Arguments are bound from index 1 in list order. A null identifier binds NULL, which
        // equals no id, so it adds no row. Duplicate identifiers still return each matching row
        // once, because IN only tests membership.
        for (String _item : identifiers) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop; a missing column
            // throws instead of reading the wrong field.
            final int _cursorIndexOfAppSearchId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
            final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfCta = CursorUtil.getColumnIndexOrThrow(_cursor, "cta");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfWebViewTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "web_view_title");
            final int _cursorIndexOfClientNameSSO = CursorUtil.getColumnIndexOrThrow(_cursor, "client_name_sso");
            final int _cursorIndexOfParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "parameters");
            final int _cursorIndexOfAppSection = CursorUtil.getColumnIndexOrThrow(_cursor, "app_section");
            // Sized to the cursor's row count so the list does not have to grow while it fills.
            final List<AppSearchEntity> _result = new ArrayList<AppSearchEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AppSearchEntity _item_1;
                final String _tmpAppSearchId;
                if (_cursor.isNull(_cursorIndexOfAppSearchId)) {
                    _tmpAppSearchId = null;
                } else {
                    _tmpAppSearchId = _cursor.getString(_cursorIndexOfAppSearchId);
                }
                final String _tmpText;
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(_cursorIndexOfText);
                }
                final int _tmpWeight;
                _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
                final String _tmpIcon;
                if (_cursor.isNull(_cursorIndexOfIcon)) {
                    _tmpIcon = null;
                } else {
                    _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                }
                final String _tmpCta;
                if (_cursor.isNull(_cursorIndexOfCta)) {
                    _tmpCta = null;
                } else {
                    _tmpCta = _cursor.getString(_cursorIndexOfCta);
                }
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                final String _tmpWebViewTitle;
                if (_cursor.isNull(_cursorIndexOfWebViewTitle)) {
                    _tmpWebViewTitle = null;
                } else {
                    _tmpWebViewTitle = _cursor.getString(_cursorIndexOfWebViewTitle);
                }
                final String _tmpClientNameSSO;
                if (_cursor.isNull(_cursorIndexOfClientNameSSO)) {
                    _tmpClientNameSSO = null;
                } else {
                    _tmpClientNameSSO = _cursor.getString(_cursorIndexOfClientNameSSO);
                }
                final List<AppSearchConfigurationDTO.ParameterDTO> _tmpParameters;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfParameters)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfParameters);
                }
                // A NULL parameters column still goes through fromParametersString, so what an
                // entity holds for missing parameters depends on that converter.
                _tmpParameters = __externalAppParametersConverter().fromParametersString(_tmp);
                final String _tmpAppSection;
                if (_cursor.isNull(_cursorIndexOfAppSection)) {
                    _tmpAppSection = null;
                } else {
                    _tmpAppSection = _cursor.getString(_cursorIndexOfAppSection);
                }
                // The constructor argument order must match the column variables above; swapping
                // two string columns would still compile but would silently mix fields.
                _item_1 = new AppSearchEntity(_tmpAppSearchId,_tmpText,_tmpWeight,_tmpIcon,_tmpCta,_tmpUrl,_tmpWebViewTitle,_tmpClientNameSSO,_tmpParameters,_tmpAppSection);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            // Both the cursor and the pooled query are released in finally, even when mapping a
            // row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<AppSearchEntity> search(final String query, final int limit) {
        // Joins each full-text hit in searches_fts back to its searches row by id. MATCH treats
        // the caller's text as an FTS query expression, and rows come back lowest weight first, at
        // most limit of them. For example, query "pay" with limit 5 returns up to five matching
        // rows in ascending weight.
        final String _sql = "SELECT * FROM searches JOIN searches_fts ON searches_fts.id = searches.id WHERE searches_fts MATCH ? ORDER BY searches.weight ASC LIMIT ?";
        final int _argCount = 2;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        _argIndex = 2;
        // Under SQLite rules, a negative limit removes the upper bound.
        _statement.bindLong(_argIndex, limit);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // SELECT * over the join returns the columns of both tables, and "id" is resolved by
            // name to one of them; both hold the same value because of the ON clause.
            final int _cursorIndexOfAppSearchId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
            final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfCta = CursorUtil.getColumnIndexOrThrow(_cursor, "cta");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfWebViewTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "web_view_title");
            final int _cursorIndexOfClientNameSSO = CursorUtil.getColumnIndexOrThrow(_cursor, "client_name_sso");
            final int _cursorIndexOfParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "parameters");
            final int _cursorIndexOfAppSection = CursorUtil.getColumnIndexOrThrow(_cursor, "app_section");
            final List<AppSearchEntity> _result = new ArrayList<AppSearchEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AppSearchEntity _item;
                final String _tmpAppSearchId;
                if (_cursor.isNull(_cursorIndexOfAppSearchId)) {
                    _tmpAppSearchId = null;
                } else {
                    _tmpAppSearchId = _cursor.getString(_cursorIndexOfAppSearchId);
                }
                final String _tmpText;
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(_cursorIndexOfText);
                }
                final int _tmpWeight;
                _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
                final String _tmpIcon;
                if (_cursor.isNull(_cursorIndexOfIcon)) {
                    _tmpIcon = null;
                } else {
                    _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                }
                final String _tmpCta;
                if (_cursor.isNull(_cursorIndexOfCta)) {
                    _tmpCta = null;
                } else {
                    _tmpCta = _cursor.getString(_cursorIndexOfCta);
                }
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                final String _tmpWebViewTitle;
                if (_cursor.isNull(_cursorIndexOfWebViewTitle)) {
                    _tmpWebViewTitle = null;
                } else {
                    _tmpWebViewTitle = _cursor.getString(_cursorIndexOfWebViewTitle);
                }
                final String _tmpClientNameSSO;
                if (_cursor.isNull(_cursorIndexOfClientNameSSO)) {
                    _tmpClientNameSSO = null;
                } else {
                    _tmpClientNameSSO = _cursor.getString(_cursorIndexOfClientNameSSO);
                }
                final List<AppSearchConfigurationDTO.ParameterDTO> _tmpParameters;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfParameters)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfParameters);
                }
                // Same row mapping as in findByIdentifiers; when a column is added, the two copies
                // must be changed together.
                _tmpParameters = __externalAppParametersConverter().fromParametersString(_tmp);
                final String _tmpAppSection;
                if (_cursor.isNull(_cursorIndexOfAppSection)) {
                    _tmpAppSection = null;
                } else {
                    _tmpAppSection = _cursor.getString(_cursorIndexOfAppSection);
                }
                _item = new AppSearchEntity(_tmpAppSearchId,_tmpText,_tmpWeight,_tmpIcon,_tmpCta,_tmpUrl,_tmpWebViewTitle,_tmpClientNameSSO,_tmpParameters,_tmpAppSection);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int count() {
        // COUNT(id) counts only the rows whose id is not NULL.
        final String _sql = "SELECT COUNT(id) FROM searches";
        final int _argCount = 0;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            // An aggregate query returns one row, so the zero branch only covers a cursor that has
            // no rows.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Fetches the converter instance registered with the database the first time and caches it.
     * The method is synchronized, so concurrent first calls do a single fetch and get the same
     * cached value.
     */
    public synchronized ExternalAppParametersConverter __externalAppParametersConverter() {
        if (parametersConverter == null) {
            parametersConverter = database.getTypeConverter(ExternalAppParametersConverter.class);
        }
        return parametersConverter;
    }

    /**
     * Lists the converter classes the database must supply for this DAO: here only the one used
     * for the parameters column.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Arrays.<Class<?>>asList(ExternalAppParametersConverter.class);
    }
}
