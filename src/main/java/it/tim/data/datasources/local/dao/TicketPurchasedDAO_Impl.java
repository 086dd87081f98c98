/*
 * Stores, removes and reads purchased-ticket records in the ticketsPurchased table of a Room
 * database, mapping each row to a TicketPurchasedEntity and back. Writes go through a prebuilt
 * INSERT OR REPLACE adapter and a reusable DELETE statement, and each write runs in its own
 * transaction. Reads run plain SELECT queries that filter on the text in the status column. Every
 * read looks up the 28 column indices by name, copies each column into a local with explicit NULL
 * handling, and passes all of them to the entity constructor in a fixed order. Three converter
 * instances, held as fields, turn status, service category and service kind into strings and back,
 * so the text that the insert writes is the text the reads and filters must recognise.
 */
package it.tim.data.datasources.local.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import it.tim.data.datasources.local.converters.TicketsPurchaseStatusConverter;
import it.tim.data.datasources.local.converters.TicketsServiceKindConverter;
import it.tim.data.datasources.local.converters.TicketsServiceTypeConverter;
import it.tim.data.datasources.local.entities.TicketPurchasedEntity;
import it.tim.domain.models.ticketing.PurchaseStatus;
import it.tim.domain.models.ticketing.ServiceProviderUiModel.ServiceKind;
import it.tim.domain.models.ticketing.ServiceProviderUiModel.ServiceType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements TicketPurchasedDAO with blocking calls: each method runs its SQL on the calling
 * thread and returns only after the statement or cursor is finished, so the caller decides which
 * thread does the disk work. All fields are final and set during construction, so one instance can
 * serve any number of calls against the same database.
 */
public final class TicketPurchasedDAO_Impl implements TicketPurchasedDAO {
  /**
   * Database that every query, statement and transaction in this class goes through; the insertion
   * adapter and the delete statement are bound to this same instance in the constructor.
   */
  public final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE for TicketPurchasedEntity; its insert call binds one entity's
   * fields through bind below and executes them, and insertTicket wraps that call in a
   * transaction.
   */
  public final EntityInsertionAdapter<TicketPurchasedEntity> __insertionAdapterOfTicketPurchasedEntity;

  /**
   * Maps PurchaseStatus to and from the text kept in the status column. The read queries compare
   * that column with literal strings such as 'PURCHASED' and 'PENDING', so they only find rows
   * whose stored text, as written by this converter, has exactly that spelling.
   */
  public final TicketsPurchaseStatusConverter __ticketsPurchaseStatusConverter = new TicketsPurchaseStatusConverter();

  /**
   * Maps ServiceType to and from the service_category column. It is used both when binding a whole
   * row and when binding the argument of getTicketsByServiceType, so stored values and query
   * arguments share one encoding.
   */
  public final TicketsServiceTypeConverter __ticketsServiceTypeConverter = new TicketsServiceTypeConverter();

  /**
   * Maps ServiceKind to and from the service_kind column; unlike the other two converters, it is
   * used only for whole-row writes and reads and never in a WHERE clause here.
   */
  public final TicketsServiceKindConverter __ticketsServiceKindConverter = new TicketsServiceKindConverter();

  /**
   * Reusable DELETE keyed on purchaseId. deleteTicket acquires it, binds the single argument and
   * must release it afterwards so that later calls can reuse the compiled statement.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteTicket;

  /**
   * Builds the insert adapter and the delete statement against the given database up front, so
   * both stay tied to that database for the life of this object.
   */
  public TicketPurchasedDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column list and the bind indices must stay aligned: position 1 is purchaseId and
    // position 28 is isBack, and bind writes each entity field to the placeholder at the same
    // position. Adding a column means extending the column list, the VALUES placeholders and the
    // bind order together.
    this.__insertionAdapterOfTicketPurchasedEntity = new EntityInsertionAdapter<TicketPurchasedEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE means that a row colliding with an existing one on a primary key or
        // unique constraint deletes the old row before inserting the new one. Inserting a ticket
        // whose key is already stored therefore overwrites every column instead of failing.
        return "INSERT OR REPLACE INTO `ticketsPurchased` (`purchaseId`,`city_uid`,`service_provider_id`,`service_option_uid`,`service_option_child_uid`,`expire_timestamp`,`city_name`,`service_provider_logo_url`,`service_option_name`,`price`,`service_provider_qrcode_url`,`service_provider_qrcode_url_base`,`status`,`service_provider_website`,`purchase_timestamp`,`service_provider_control`,`duration`,`smsTo`,`service_category`,`service_kind`,`city_from`,`city_to`,`license_plate`,`parking_slot`,`line_number`,`smsText`,`stopped`,`isBack`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull SupportSQLiteStatement stmt, TicketPurchasedEntity value) {
        if (value.getPurchaseId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPurchaseId());
        }
        if (value.getCityUID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCityUID());
        }
        if (value.getServiceProviderId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getServiceProviderId());
        }
        if (value.getServiceOptionUID() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getServiceOptionUID());
        }
        if (value.getServiceOptionChildUID() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getServiceOptionChildUID());
        }
        // The expiry time is written with bindLong and has no null branch, so the column always
        // gets an integer from the getter. The read methods fetch it with getLong, also without a
        // null check.
        stmt.bindLong(6, value.getExpireTimestamp());
        if (value.getCityName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCityName());
        }
        if (value.getServiceProviderLogoUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getServiceProviderLogoUrl());
        }
        if (value.getServiceOptionName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getServiceOptionName());
        }
        // Price is bound as text, so the column holds the string exactly as the entity has it. Any
        // sorting done in SQL on this column would compare it as text; for example, '10' sorts
        // before '9'.
        if (value.getPrice() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPrice());
        }
        if (value.getServiceProviderQrCodeUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getServiceProviderQrCodeUrl());
        }
        if (value.getServiceProviderQrCodeUrlBase() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getServiceProviderQrCodeUrlBase());
        }
        // Status goes through the converter before binding. If the converter yields null, the
        // column is NULL and the row cannot match any status filter in the read queries, because
        // NULL = 'PURCHASED' is never true in SQL.
        final String _tmp = __ticketsPurchaseStatusConverter.toDatabaseValue(value.getStatus());
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp);
        }
        if (value.getServiceProviderWebsite() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getServiceProviderWebsite());
        }
        // Purchase time is stored as an integer. getTicketsByServiceType sorts on this column in
        // descending order, so larger values come first within each status.
        stmt.bindLong(15, value.getPurchaseTimestamp());
        if (value.getServiceProviderControl() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getServiceProviderControl());
        }
        // Duration comes from getTicketDuration but is written to the column named duration. The
        // readers fetch it from that same column and pass it at the constructor's duration
        // position.
        stmt.bindLong(17, value.getTicketDuration());
        if (value.getSmsTo() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSmsTo());
        }
        // Category is stored through the service-type converter. getTicketsByServiceType compares
        // this column with that converter's output for its argument, so both sides use one text
        // form.
        final String _tmp_1 = __ticketsServiceTypeConverter.toDatabaseValue(value.getServiceCategory());
        if (_tmp_1 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_1);
        }
        // Service kind follows the same null-to-NULL rule as status and category, using its own
        // converter.
        final String _tmp_2 = __ticketsServiceKindConverter.toDatabaseValue(value.getServiceKind());
        if (_tmp_2 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_2);
        }
        if (value.getCityFrom() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getCityFrom());
        }
        if (value.getCityTo() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCityTo());
        }
        if (value.getLicensePlate() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getLicensePlate());
        }
        if (value.getParkingSlot() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getParkingSlot());
        }
        if (value.getLineNumber() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getLineNumber());
        }
        if (value.getSmsText() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getSmsText());
        }
        // Booleans are stored as integers, with true written as 1 and false as 0. The readers map
        // them back with != 0, so a stored 1 gives true and 0 gives false.
        final int _tmp_3 = value.getStopped() ? 1 : 0;
        stmt.bindLong(27, _tmp_3);
        final int _tmp_4 = value.isBack() ? 1 : 0;
        stmt.bindLong(28, _tmp_4);
      }
    };
    // Shared DELETE statement whose single placeholder is bound separately on each call to
    // deleteTicket.
    this.__preparedStmtOfDeleteTicket = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The SQL text is fixed, so one compiled statement can be reused between calls, with only
        // the bound id changing.
        final String _query = "DELETE FROM ticketsPurchased WHERE purchaseId = ?";
        return _query;
      }
    };
  }

  /**
   * Writes one ticket inside a transaction. setTransactionSuccessful is reached only if insert
   * returns normally; when insert throws, endTransaction in the finally block rolls the write back
   * instead of committing it. If the caller already holds a transaction, this one nests inside it,
   * and a failure here also marks the outer transaction as failed.
   */
  @Override
  public void insertTicket(final TicketPurchasedEntity ticket) {
    // Room's check that this blocking call is not made from inside a suspending transaction. It
    // runs before any database work, so nothing has started if the check throws.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter acquires its statement, binds the entity through bind above, executes it and
      // releases the statement again.
      __insertionAdapterOfTicketPurchasedEntity.insert(ticket);
      // Marks the transaction for commit. This must be the last step inside the try, so any
      // exception before it leaves the transaction unmarked.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on every path: the transaction commits when it was marked successful and rolls back
      // otherwise.
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose purchaseId equals the argument, inside its own transaction. A null
   * argument is bound as SQL NULL, and purchaseId = NULL never matches, so null deletes nothing.
   * An unknown id also deletes nothing and raises no error.
   */
  @Override
  public void deleteTicket(final String purchaseId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the compiled statement for this call. Every path below reaches the outer
    // finally, so release always follows, even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTicket.acquire();
    if (purchaseId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, purchaseId);
    }
    // The nesting order matters: the inner finally ends the transaction before the outer finally
    // releases the statement, so the statement is given back only after the transaction is closed.
    try {
      __db.beginTransaction();
      try {
        // Executes the bound DELETE. This call returns the number of rows removed, but the method
        // does not keep it, so callers cannot tell whether a row existed.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Returns the statement for reuse. It runs after endTransaction and must run even if the
      // delete throws, which is why it sits in the outer finally.
      __preparedStmtOfDeleteTicket.release(_stmt);
    }
  }

  /**
   * Returns one ticket whose status is PENDING, RENEW or STOP, or null when none exists. The query
   * has no ORDER BY, so when several rows match, LIMIT 1 keeps whichever row SQLite reaches first
   * rather than the newest by any timestamp.
   */
  @Override
  public TicketPurchasedEntity getLatestTicket() {
    // The three statuses are OR-ed, so a row qualifies if its status text equals any one of them;
    // PURCHASED and EXPIRED rows are not considered here.
    final String _sql = "SELECT * FROM ticketsPurchased WHERE (status = 'PENDING') OR (status = 'RENEW') OR (status = 'STOP') LIMIT 1";
    // Takes a query object from Room's pool, sized for zero bound arguments. The finally block
    // releases it back to the pool, after which it must not be used.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without a cancellation signal and returns a cursor positioned before the
    // first row.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are resolved by column name once per call, so the column order that SELECT *
      // returns does not matter. getColumnIndexOrThrow throws if a name is missing, for example
      // after a schema change that renames a column, and the finally block still closes the
      // cursor.
      final int _cursorIndexOfPurchaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseId");
      final int _cursorIndexOfCityUID = CursorUtil.getColumnIndexOrThrow(_cursor, "city_uid");
      final int _cursorIndexOfServiceProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_provider_id");
      final int _cursorIndexOfServiceOptionUID = CursorUtil.getColumnIndexOrThrow(_cursor, "service_option_uid");
      final int _cursorIndexOfServiceOptionChildUID = CursorUtil.getColumnIndexOrThrow(_cursor, "service_option_child_uid");
      final int _cursorIndexOfExpireTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_timestamp");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
      final int _cursorIndexOfServiceProviderLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "service_provider_logo_url");
      final int _cursorIndexOfServiceOptionName = CursorUtil.getColumnIndexOrThrow(_cursor, "service_option_name");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfServiceProviderQrCodeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "service_provider_qrcode_url");
      final int _cursorIndexOfServiceProviderQrCodeUrlBase = CursorUtil.getColumnIndexOrThrow(_cursor, "service_provider_qrcode_url_base");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfServiceProviderWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "service_provider_website");
      final int _cursorIndexOfPurchaseTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_timestamp");
      final int _cursorIndexOfServiceProviderControl = CursorUtil.getColumnIndexOrThrow(_cursor, "service_provider_control");
      final int _cursorIndexOfTicketDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSmsTo = CursorUtil.getColumnIndexOrThrow(_cursor, "smsTo");
      final int _cursorIndexOfServiceCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "service_category");
      final int _cursorIndexOfServiceKind = CursorUtil.getColumnIndexOrThrow(_cursor, "service_kind");
      final int _cursorIndexOfCityFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "city_from");
      final int _cursorIndexOfCityTo = CursorUtil.getColumnIndexOrThrow(_cursor, "city_to");
      final int _cursorIndexOfLicensePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "license_plate");
      final int _cursorIndexOfParkingSlot = CursorUtil.getColumnIndexOrThrow(_cursor, "parking_slot");
      final int _cursorIndexOfLineNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "line_number");
      final int _cursorIndexOfSmsText = CursorUtil.getColumnIndexOrThrow(_cursor, "smsText");
      final int _cursorIndexOfStopped = CursorUtil.getColumnIndexOrThrow(_cursor, "stopped");
      final int _cursorIndexOfIsBack = CursorUtil.getColumnIndexOrThrow(_cursor, "isBack");
      // Holds the single row or null; it is final and is assigned on both branches below.
      final TicketPurchasedEntity _result;
      // moveToFirst returns false on an empty result, which leads to the null branch, so a missing
      // ticket is reported as null rather than as an exception.
      if(_cursor.moveToFirst()) {
        final String _tmpPurchaseId;
        // Each text column is tested with isNull before getString, so a SQL NULL comes back as
        // Java null; the same pattern repeats for every text field below.
        if (_cursor.isNull(_cursorIndexOfPurchaseId)) {
          _tmpPurchaseId = null;
        } else {
          _tmpPurchaseId = _cursor.getString(_cursorIndexOfPurchaseId);
        }
        final String _tmpCityUID;
        if (_cursor.isNull(_cursorIndexOfCityUID)) {
          _tmpCityUID = null;
        } else {
          _tmpCityUID = _cursor.getString(_cursorIndexOfCityUID);
        }
        final String _tmpServiceProviderId;
        if (_cursor.isNull(_cursorIndexOfServiceProviderId)) {
          _tmpServiceProviderId = null;
        } else {
          _tmpServiceProviderId = _cursor.getString(_cursorIndexOfServiceProviderId);
        }
        final String _tmpServiceOptionUID;
        if (_cursor.isNull(_cursorIndexOfServiceOptionUID)) {
          _tmpServiceOptionUID = null;
        } else {
          _tmpServiceOptionUID = _cursor.getString(_cursorIndexOfServiceOptionUID);
        }
        final String _tmpServiceOptionChildUID;
        if (_cursor.isNull(_cursorIndexOfServiceOptionChildUID)) {
          _tmpServiceOptionChildUID = null;
        } else {
          _tmpServiceOptionChildUID = _cursor.getString(_cursorIndexOfServiceOptionChildUID);
        }
        final long _tmpExpireTimestamp;
        // Integer columns are read with getLong and no null test, matching how the insert always
        // binds them as integers.
        _tmpExpireTimestamp = _cursor.getLong(_cursorIndexOfExpireTimestamp);
        final String _tmpCityName;
        if (_cursor.isNull(_cursorIndexOfCityName)) {
          _tmpCityName = null;
        } else {
          _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
        }
        final String _tmpServiceProviderLogoUrl;
        if (_cursor.isNull(_cursorIndexOfServiceProviderLogoUrl)) {
          _tmpServiceProviderLogoUrl = null;
        } else {
          _tmpServiceProviderLogoUrl = _cursor.getString(_cursorIndexOfServiceProviderLogoUrl);
        }
        final String _tmpServiceOptionName;
        if (_cursor.isNull(_cursorIndexOfServiceOptionName)) {
          _tmpServiceOptionName = null;
        } else {
          _tmpServiceOptionName = _cursor.getString(_cursorIndexOfServiceOptionName);
        }
        final String _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        }
        final String _tmpServiceProviderQrCodeUrl;
        if (_cursor.isNull(_cursorIndexOfServiceProviderQrCodeUrl)) {
          _tmpServiceProviderQrCodeUrl = null;
        } else {
          _tmpServiceProviderQrCodeUrl = _cursor.getString(_cursorIndexOfServiceProviderQrCodeUrl);
        }
        final String _tmpServiceProviderQrCodeUrlBase;
        if (_cursor.isNull(_cursorIndexOfServiceProviderQrCodeUrlBase)) {
          _tmpServiceProviderQrCodeUrlBase = null;
        } else {
          _tmpServiceProviderQrCodeUrlBase = _cursor.getString(_cursorIndexOfServiceProviderQrCodeUrlBase);
        }
        // Status is read as raw text first and then turned into a PurchaseStatus by the converter.
        // A NULL column hands null to fromDatabaseValue, and the result in that case depends on
        // the converter.
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfStatus);
        }
        final PurchaseStatus _tmpStatus;
        _tmpStatus = __ticketsPurchaseStatusConverter.fromDatabaseValue(_tmp);
        final String _tmpServiceProviderWebsite;
        if (_cursor.isNull(_cursorIndexOfServiceProviderWebsite)) {
          _tmpServiceProviderWebsite = null;
        } else {
          _tmpServiceProviderWebsite = _cursor.getString(_cursorIndexOfServiceProviderWebsite);
        }
        final long _tmpPurchaseTimestamp;
        _tmpPurchaseTimestamp = _cursor.getLong(_cursorIndexOfPurchaseTimestamp);
        final String _tmpServiceProviderControl;
        if (_cursor.isNull(_cursorIndexOfServiceProviderControl)) {
          _tmpServiceProviderControl = null;
        } else {
          _tmpServiceProviderControl = _cursor.getString(_cursorIndexOfServiceProviderControl);
        }
        final long _tmpTicketDuration;
        _tmpTicketDuration = _cursor.getLong(_cursorIndexOfTicketDuration);
        final String _tmpSmsTo;
        if (_cursor.isNull(_cursorIndexOfSmsTo)) {
          _tmpSmsTo = null;
        } else {
          _tmpSmsTo = _cursor.getString(_cursorIndexOfSmsTo);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfServiceCategory)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfServiceCategory);
        }
        // Category and kind take the same two steps as status: the raw text goes into a temporary,
        // then the matching converter builds the enum value.
        final ServiceType _tmpServiceCategory;
        _tmpServiceCategory = __ticketsServiceTypeConverter.fromDatabaseValue(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfServiceKind)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfServiceKind);
        }
        final ServiceKind _tmpServiceKind;
        _tmpServiceKind = __ticketsServiceKindConverter.fromDatabaseValue(_tmp_2);
        final String _tmpCityFrom;
        if (_cursor.isNull(_cursorIndexOfCityFrom)) {
          _tmpCityFrom = null;
        } else {
          _tmpCityFrom = _cursor.getString(_cursorIndexOfCityFrom);
        }
        final String _tmpCityTo;
        if (_cursor.isNull(_cursorIndexOfCityTo)) {
          _tmpCityTo = null;
        } else {
          _tmpCityTo = _cursor.getString(_cursorIndexOfCityTo);
        }
        final String _tmpLicensePlate;
        if (_cursor.isNull(_cursorIndexOfLicensePlate)) {
          _tmpLicensePlate = null;
        } else {
          _tmpLicensePlate = _cursor.getString(_cursorIndexOfLicensePlate);
        }
        final String _tmpParkingSlot;
        if (_cursor.isNull(_cursorIndexOfParkingSlot)) {
          _tmpParkingSlot = null;
        } else {
          _tmpParkingSlot = _cursor.getString(_cursorIndexOfParkingSlot);
        }
        final String _tmpLineNumber;
        if (_cursor.isNull(_cursorIndexOfLineNumber)) {
          _tmpLineNumber = null;
        } else {
          _tmpLineNumber = _cursor.getString(_cursorIndexOfLineNumber);
        }
        final String _tmpSmsText;
        if (_cursor.isNull(_cursorIndexOfSmsText)) {
          _tmpSmsText = null;
        } else {
          _tmpSmsText = _cursor.getString(_cursorIndexOfSmsText);
        }
        // The stopped flag comes back as an int and becomes true for any non-zero value; for
        // example, 1 gives true and 0 gives false, reversing the 1/0 mapping used when binding.
        final boolean _tmpStopped;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfStopped);
        _tmpStopped = _tmp_3 != 0;
        final boolean _tmpIsBack;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsBack);
        _tmpIsBack = _tmp_4 != 0;
        // The arguments must follow the entity constructor's parameter order exactly. Swapping two
        // String values here would still compile but would put, for example, the city name into
        // the logo URL field.
        _result = new TicketPurchasedEntity(_tmpPurchaseId,_tmpCityUID,_tmpServiceProviderId,_tmpServiceOptionUID,_tmpServiceOptionChildUID,_tmpExpireTimestamp,_tmpCityName,_tmpServiceProviderLogoUrl,_tmpServiceOptionName,_tmpPrice,_tmpServiceProviderQrCodeUrl,_tmpServiceProviderQrCodeUrlBase,_tmpStatus,_tmpServiceProviderWebsite,_tmpPurchaseTimestamp,_tmpServiceProviderControl,_tmpTicketDuration,_tmpSmsTo,_tmpServiceCategory,_tmpServiceKind,_tmpCityFrom,_tmpCityTo,_tmpLicensePlate,_tmpParkingSlot,_tmpLineNumber,_tmpSmsText,_tmpStopped,_tmpIsBack);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query is released in the finally block, both on
      // success and on any exception thrown while mapping.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every ticket whose status is PURCHASED, PENDING, RENEW or STOP, in no defined order
   * because the query has no ORDER BY. When nothing matches, the result is an empty list, never
   * null.
   */
  @Override
  public List<TicketPurchasedEntity> getActiveTickets() {
    // PURCHASED is included here but not in getLatestTicket, so this list can hold every row that
    // method might return, plus the purchased ones.
    final String _sql = "SELECT * FROM ticketsPurchased WHERE (status = 'PURCHASED') OR (status = 'PENDING') OR (status = 'RENEW') OR (status = 'STOP')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Blocks until SQLite has run the query; the finally block below closes the cursor this call
    // returns.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // As in getLatestTicket, indices are looked up once before the loop, so each row then needs
      // only positional reads.
      final int _cursorIndexOfPurchaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseId");
      final int _cursorIndexOfCityUID = CursorUtil.getColumnIndexOrThrow(_cursor, "city_uid");
      final int _cursorIndexOfServiceProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_provider_id");
      final int _cursorIndexOfServiceOptionUID = CursorUtil.getColumnIndexOrThrow(_cursor, "service_option_uid");
      final int _cursorIndexOfServiceOptionChildUID = CursorUtil.getColumnIndexOrThrow(_cursor, "service_option_child_uid");
      final int _cursorIndexOfExpireTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_timestamp");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
      final int _cursorIndexOfServiceProviderLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "service_provider_logo_url");
      final int _cursorIndexOfServiceOptionName = CursorUtil.getColumnIndexOrThrow(_cursor, "service_option_name");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfServiceProviderQrCodeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "service_provider_qrcode_url");
      final int _cursorIndexOfServiceProviderQrCodeUrlBase = CursorUtil.getColumnIndexOrThrow(_cursor, "service_provider_qrcode_url_base");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfServiceProviderWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "service_provider_website");
      final int _cursorIndexOfPurchaseTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_timestamp");
      final int _cursorIndexOfServiceProviderControl = CursorUtil.getColumnIndexOrThrow(_cursor, "service_provider_control");
      final int _cursorIndexOfTicketDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSmsTo = CursorUtil.getColumnIndexOrThrow(_cursor, "smsTo");
      final int _cursorIndexOfServiceCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "service_category");
      final int _cursorIndexOfServiceKind = CursorUtil.getColumnIndexOrThrow(_cursor, "service_kind");
      final int _cursorIndexOfCityFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "city_from");
      final int _cursorIndexOfCityTo = CursorUtil.getColumnIndexOrThrow(_cursor, "city_to");
      final int _cursorIndexOfLicensePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "license_plate");
      final int _cursorIndexOfParkingSlot = CursorUtil.getColumnIndexOrThrow(_cursor, "parking_slot");
      final int _cursorIndexOfLineNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "line_number");
      final int _cursorIndexOfSmsText = CursorUtil.getColumnIndexOrThrow(_cursor, "smsText");
      final int _cursorIndexOfStopped = CursorUtil.getColumnIndexOrThrow(_cursor, "stopped");
      final int _cursorIndexOfIsBack = CursorUtil.getColumnIndexOrThrow(_cursor, "isBack");
      // The list is presized to the cursor's row count, so appending rows does not make the
      // backing array grow.
      final List<TicketPurchasedEntity> _result = new ArrayList<TicketPurchasedEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext both advances it and ends the loop
      // once it returns false; an empty cursor skips the body entirely.
      while(_cursor.moveToNext()) {
        final TicketPurchasedEntity _item;
        final String _tmpPurchaseId;
        if (_cursor.isNull(_cursorIndexOfPurchaseId)) {
          _tmpPurchaseId = null;
        } else {
          _tmpPurchaseId = _cursor.getString(_cursorIndexOfPurchaseId);
        }
        final String _tmpCityUID;
        if (_cursor.isNull(_cursorIndexOfCityUID)) {
          _tmpCityUID = null;
        } else {
          _tmpCityUID = _cursor.getString(_cursorIndexOfCityUID);
        }
        final String _tmpServiceProviderId;
        if (_cursor.isNull(_cursorIndexOfServiceProviderId)) {
          _tmpServiceProviderId = null;
        } else {
          _tmpServiceProviderId = _cursor.getString(_cursorIndexOfServiceProviderId);
        }
        final String _tmpServiceOptionUID;
        if (_cursor.isNull(_cursorIndexOfServiceOptionUID)) {
          _tmpServiceOptionUID = null;
        } else {
          _tmpServiceOptionUID = _cursor.getString(_cursorIndexOfServiceOptionUID);
        }
        final String _tmpServiceOptionChildUID;
        if (_cursor.isNull(_cursorIndexOfServiceOptionChildUID)) {
          _tmpServiceOptionChildUID = null;
        } else {
          _tmpServiceOptionChildUID = _cursor.getString(_cursorIndexOfServiceOptionChildUID);
        }
        final long _tmpExpireTimestamp;
        _tmpExpireTimestamp = _cursor.getLong(_cursorIndexOfExpireTimestamp);
        final String _tmpCityName;
        if (_cursor.isNull(_cursorIndexOfCityName)) {
          _tmpCityName = null;
        } else {
          _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
        }
        final String _tmpServiceProviderLogoUrl;
        if (_cursor.isNull(_cursorIndexOfServiceProviderLogoUrl)) {
          _tmpServiceProviderLogoUrl = null;
        } else {
          _tmpServiceProviderLogoUrl = _cursor.getString(_cursorIndexOfServiceProviderLogoUrl);
        }
        final String _tmpServiceOptionName;
        if (_cursor.isNull(_cursorIndexOfServiceOptionName)) {
          _tmpServiceOptionName = null;
        } else {
          _tmpServiceOptionName = _cursor.getString(_cursorIndexOfServiceOptionName);
        }
        final String _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        }
        final String _tmpServiceProviderQrCodeUrl;
        if (_cursor.isNull(_cursorIndexOfServiceProviderQrCodeUrl)) {
          _tmpServiceProviderQrCodeUrl = null;
        } else {
          _tmpServiceProviderQrCodeUrl = _cursor.getString(_cursorIndexOfServiceProviderQrCodeUrl);
        }
        final String _tmpServiceProviderQrCodeUrlBase;
        if (_cursor.isNull(_cursorIndexOfServiceProviderQrCodeUrlBase)) {
          _tmpServiceProviderQrCodeUrlBase = null;
        } else {
          _tmpServiceProviderQrCodeUrlBase = _cursor.getString(_cursorIndexOfServiceProviderQrCodeUrlBase);
        }
        // Status is handled as in getLatestTicket: a null-safe text read, then the converter.
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfStatus);
        }
        final PurchaseStatus _tmpStatus;
        _tmpStatus = __ticketsPurchaseStatusConverter.fromDatabaseValue(_tmp);
        final String _tmpServiceProviderWebsite;
        if (_cursor.isNull(_cursorIndexOfServiceProviderWebsite)) {
          _tmpServiceProviderWebsite = null;
        } else {
          _tmpServiceProviderWebsite = _cursor.getString(_cursorIndexOfServiceProviderWebsite);
        }
        final long _tmpPurchaseTimestamp;
        _tmpPurchaseTimestamp = _cursor.getLong(_cursorIndexOfPurchaseTimestamp);
        final String _tmpServiceProviderControl;
        if (_cursor.isNull(_cursorIndexOfServiceProviderControl)) {
          _tmpServiceProviderControl = null;
        } else {
          _tmpServiceProviderControl = _cursor.getString(_cursorIndexOfServiceProviderControl);
        }
        final long _tmpTicketDuration;
        _tmpTicketDuration = _cursor.getLong(_cursorIndexOfTicketDuration);
        final String _tmpSmsTo;
        if (_cursor.isNull(_cursorIndexOfSmsTo)) {
          _tmpSmsTo = null;
        } else {
          _tmpSmsTo = _cursor.getString(_cursorIndexOfSmsTo);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfServiceCategory)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfServiceCategory);
        }
        final ServiceType _tmpServiceCategory;
        _tmpServiceCategory = __ticketsServiceTypeConverter.fromDatabaseValue(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfServiceKind)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfServiceKind);
        }
        final ServiceKind _tmpServiceKind;
        _tmpServiceKind = __ticketsServiceKindConverter.fromDatabaseValue(_tmp_2);
        final String _tmpCityFrom;
        if (_cursor.isNull(_cursorIndexOfCityFrom)) {
          _tmpCityFrom = null;
        } else {
          _tmpCityFrom = _cursor.getString(_cursorIndexOfCityFrom);
        }
        final String _tmpCityTo;
        if (_cursor.isNull(_cursorIndexOfCityTo)) {
          _tmpCityTo = null;
        } else {
          _tmpCityTo = _cursor.getString(_cursorIndexOfCityTo);
        }
        final String _tmpLicensePlate;
        if (_cursor.isNull(_cursorIndexOfLicensePlate)) {
          _tmpLicensePlate = null;
        } else {
          _tmpLicensePlate = _cursor.getString(_cursorIndexOfLicensePlate);
        }
        final String _tmpParkingSlot;
        if (_cursor.isNull(_cursorIndexOfParkingSlot)) {
          _tmpParkingSlot = null;
        } else {
          _tmpParkingSlot = _cursor.getString(_cursorIndexOfParkingSlot);
        }
        final String _tmpLineNumber;
        if (_cursor.isNull(_cursorIndexOfLineNumber)) {
          _tmpLineNumber = null;
        } else {
          _tmpLineNumber = _cursor.getString(_cursorIndexOfLineNumber);
        }
        final String _tmpSmsText;
        if (_cursor.isNull(_cursorIndexOfSmsText)) {
          _tmpSmsText = null;
        } else {
          _tmpSmsText = _cursor.getString(_cursorIndexOfSmsText);
        }
        final boolean _tmpStopped;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfStopped);
        _tmpStopped = _tmp_3 != 0;
        final boolean _tmpIsBack;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsBack);
        _tmpIsBack = _tmp_4 != 0;
        // Each row becomes a new entity and is appended in cursor order.
        _item = new TicketPurchasedEntity(_tmpPurchaseId,_tmpCityUID,_tmpServiceProviderId,_tmpServiceOptionUID,_tmpServiceOptionChildUID,_tmpExpireTimestamp,_tmpCityName,_tmpServiceProviderLogoUrl,_tmpServiceOptionName,_tmpPrice,_tmpServiceProviderQrCodeUrl,_tmpServiceProviderQrCodeUrlBase,_tmpStatus,_tmpServiceProviderWebsite,_tmpPurchaseTimestamp,_tmpServiceProviderControl,_tmpTicketDuration,_tmpSmsTo,_tmpServiceCategory,_tmpServiceKind,_tmpCityFrom,_tmpCityTo,_tmpLicensePlate,_tmpParkingSlot,_tmpLineNumber,_tmpSmsText,_tmpStopped,_tmpIsBack);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the query object are freed here whether the loop finished or threw partway
      // through, so a partly built list is simply dropped.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns only rows whose status text is PURCHASED. Rows in any other state, and rows with a
   * NULL status, are excluded, and the order is undefined because the query has no ORDER BY.
   */
  @Override
  public List<TicketPurchasedEntity> getAllTickets() {
    // A single literal status filter and no bound argument, which is why the pooled query below is
    // acquired with zero arguments.
    final String _sql = "SELECT * FROM ticketsPurchased WHERE (status = 'PURCHASED')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPurchaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseId");
      final int _cursorIndexOfCityUID = CursorUtil.getColumnIndexOrThrow(_cursor, "city_uid");
      final int _cursorIndexOfServiceProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_provider_id");
      final int _cursorIndexOfServiceOptionUID = CursorUtil.getColumnIndexOrThrow(_cursor, "service_option_uid");
      final int _cursorIndexOfServiceOptionChildUID = CursorUtil.getColumnIndexOrThrow(_cursor, "service_option_child_uid");
      final int _cursorIndexOfExpireTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_timestamp");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
      final int _cursorIndexOfServiceProviderLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "service_provider_logo_url");
      final int _cursorIndexOfServiceOptionName = CursorUtil.getColumnIndexOrThrow(_cursor, "service_option_name");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfServiceProviderQrCodeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "service_provider_qrcode_url");
      final int _cursorIndexOfServiceProviderQrCodeUrlBase = CursorUtil.getColumnIndexOrThrow(_cursor, "service_provider_qrcode_url_base");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfServiceProviderWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "service_provider_website");
      final int _cursorIndexOfPurchaseTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_timestamp");
      final int _cursorIndexOfServiceProviderControl = CursorUtil.getColumnIndexOrThrow(_cursor, "service_provider_control");
      final int _cursorIndexOfTicketDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSmsTo = CursorUtil.getColumnIndexOrThrow(_cursor, "smsTo");
      final int _cursorIndexOfServiceCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "service_category");
      final int _cursorIndexOfServiceKind = CursorUtil.getColumnIndexOrThrow(_cursor, "service_kind");
      final int _cursorIndexOfCityFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "city_from");
      final int _cursorIndexOfCityTo = CursorUtil.getColumnIndexOrThrow(_cursor, "city_to");
      final int _cursorIndexOfLicensePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "license_plate");
      final int _cursorIndexOfParkingSlot = CursorUtil.getColumnIndexOrThrow(_cursor, "parking_slot");
      final int _cursorIndexOfLineNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "line_number");
      final int _cursorIndexOfSmsText = CursorUtil.getColumnIndexOrThrow(_cursor, "smsText");
      final int _cursorIndexOfStopped = CursorUtil.getColumnIndexOrThrow(_cursor, "stopped");
      final int _cursorIndexOfIsBack = CursorUtil.getColumnIndexOrThrow(_cursor, "isBack");
      // No matching rows yield an empty, presized list rather than null.
      final List<TicketPurchasedEntity> _result = new ArrayList<TicketPurchasedEntity>(_cursor.getCount());
      // Rows are mapped one by one in cursor order; without ORDER BY, that order is not guaranteed
      // to be the same between calls.
      while(_cursor.moveToNext()) {
        final TicketPurchasedEntity _item;
        final String _tmpPurchaseId;
        if (_cursor.isNull(_cursorIndexOfPurchaseId)) {
          _tmpPurchaseId = null;
        } else {
          _tmpPurchaseId = _cursor.getString(_cursorIndexOfPurchaseId);
        }
        final String _tmpCityUID;
        if (_cursor.isNull(_cursorIndexOfCityUID)) {
          _tmpCityUID = null;
        } else {
          _tmpCityUID = _cursor.getString(_cursorIndexOfCityUID);
        }
        final String _tmpServiceProviderId;
        if (_cursor.isNull(_cursorIndexOfServiceProviderId)) {
          _tmpServiceProviderId = null;
        } else {
          _tmpServiceProviderId = _cursor.getString(_cursorIndexOfServiceProviderId);
        }
        final String _tmpServiceOptionUID;
        if (_cursor.isNull(_cursorIndexOfServiceOptionUID)) {
          _tmpServiceOptionUID = null;
        } else {
          _tmpServiceOptionUID = _cursor.getString(_cursorIndexOfServiceOptionUID);
        }
        final String _tmpServiceOptionChildUID;
        if (_cursor.isNull(_cursorIndexOfServiceOptionChildUID)) {
          _tmpServiceOptionChildUID = null;
        } else {
          _tmpServiceOptionChildUID = _cursor.getString(_cursorIndexOfServiceOptionChildUID);
        }
        final long _tmpExpireTimestamp;
        _tmpExpireTimestamp = _cursor.getLong(_cursorIndexOfExpireTimestamp);
        final String _tmpCityName;
        if (_cursor.isNull(_cursorIndexOfCityName)) {
          _tmpCityName = null;
        } else {
          _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
        }
        final String _tmpServiceProviderLogoUrl;
        if (_cursor.isNull(_cursorIndexOfServiceProviderLogoUrl)) {
          _tmpServiceProviderLogoUrl = null;
        } else {
          _tmpServiceProviderLogoUrl = _cursor.getString(_cursorIndexOfServiceProviderLogoUrl);
        }
        final String _tmpServiceOptionName;
        if (_cursor.isNull(_cursorIndexOfServiceOptionName)) {
          _tmpServiceOptionName = null;
        } else {
          _tmpServiceOptionName = _cursor.getString(_cursorIndexOfServiceOptionName);
        }
        final String _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        }
        final String _tmpServiceProviderQrCodeUrl;
        if (_cursor.isNull(_cursorIndexOfServiceProviderQrCodeUrl)) {
          _tmpServiceProviderQrCodeUrl = null;
        } else {
          _tmpServiceProviderQrCodeUrl = _cursor.getString(_cursorIndexOfServiceProviderQrCodeUrl);
        }
        final String _tmpServiceProviderQrCodeUrlBase;
        if (_cursor.isNull(_cursorIndexOfServiceProviderQrCodeUrlBase)) {
          _tmpServiceProviderQrCodeUrlBase = null;
        } else {
          _tmpServiceProviderQrCodeUrlBase = _cursor.getString(_cursorIndexOfServiceProviderQrCodeUrlBase);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfStatus);
        }
        final PurchaseStatus _tmpStatus;
        _tmpStatus = __ticketsPurchaseStatusConverter.fromDatabaseValue(_tmp);
        final String _tmpServiceProviderWebsite;
        if (_cursor.isNull(_cursorIndexOfServiceProviderWebsite)) {
          _tmpServiceProviderWebsite = null;
        } else {
          _tmpServiceProviderWebsite = _cursor.getString(_cursorIndexOfServiceProviderWebsite);
        }
        final long _tmpPurchaseTimestamp;
        _tmpPurchaseTimestamp = _cursor.getLong(_cursorIndexOfPurchaseTimestamp);
        final String _tmpServiceProviderControl;
        if (_cursor.isNull(_cursorIndexOfServiceProviderControl)) {
          _tmpServiceProviderControl = null;
        } else {
          _tmpServiceProviderControl = _cursor.getString(_cursorIndexOfServiceProviderControl);
        }
        final long _tmpTicketDuration;
        _tmpTicketDuration = _cursor.getLong(_cursorIndexOfTicketDuration);
        final String _tmpSmsTo;
        if (_cursor.isNull(_cursorIndexOfSmsTo)) {
          _tmpSmsTo = null;
        } else {
          _tmpSmsTo = _cursor.getString(_cursorIndexOfSmsTo);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfServiceCategory)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfServiceCategory);
        }
        final ServiceType _tmpServiceCategory;
        _tmpServiceCategory = __ticketsServiceTypeConverter.fromDatabaseValue(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfServiceKind)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfServiceKind);
        }
        final ServiceKind _tmpServiceKind;
        _tmpServiceKind = __ticketsServiceKindConverter.fromDatabaseValue(_tmp_2);
        final String _tmpCityFrom;
        if (_cursor.isNull(_cursorIndexOfCityFrom)) {
          _tmpCityFrom = null;
        } else {
          _tmpCityFrom = _cursor.getString(_cursorIndexOfCityFrom);
        }
        final String _tmpCityTo;
        if (_cursor.isNull(_cursorIndexOfCityTo)) {
          _tmpCityTo = null;
        } else {
          _tmpCityTo = _cursor.getString(_cursorIndexOfCityTo);
        }
        final String _tmpLicensePlate;
        if (_cursor.isNull(_cursorIndexOfLicensePlate)) {
          _tmpLicensePlate = null;
        } else {
          _tmpLicensePlate = _cursor.getString(_cursorIndexOfLicensePlate);
        }
        final String _tmpParkingSlot;
        if (_cursor.isNull(_cursorIndexOfParkingSlot)) {
          _tmpParkingSlot = null;
        } else {
          _tmpParkingSlot = _cursor.getString(_cursorIndexOfParkingSlot);
        }
        final String _tmpLineNumber;
        if (_cursor.isNull(_cursorIndexOfLineNumber)) {
          _tmpLineNumber = null;
        } else {
          _tmpLineNumber = _cursor.getString(_cursorIndexOfLineNumber);
        }
        final String _tmpSmsText;
        if (_cursor.isNull(_cursorIndexOfSmsText)) {
          _tmpSmsText = null;
        } else {
          _tmpSmsText = _cursor.getString(_cursorIndexOfSmsText);
        }
        final boolean _tmpStopped;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfStopped);
        _tmpStopped = _tmp_3 != 0;
        final boolean _tmpIsBack;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsBack);
        _tmpIsBack = _tmp_4 != 0;
        _item = new TicketPurchasedEntity(_tmpPurchaseId,_tmpCityUID,_tmpServiceProviderId,_tmpServiceOptionUID,_tmpServiceOptionChildUID,_tmpExpireTimestamp,_tmpCityName,_tmpServiceProviderLogoUrl,_tmpServiceOptionName,_tmpPrice,_tmpServiceProviderQrCodeUrl,_tmpServiceProviderQrCodeUrlBase,_tmpStatus,_tmpServiceProviderWebsite,_tmpPurchaseTimestamp,_tmpServiceProviderControl,_tmpTicketDuration,_tmpSmsTo,_tmpServiceCategory,_tmpServiceKind,_tmpCityFrom,_tmpCityTo,_tmpLicensePlate,_tmpParkingSlot,_tmpLineNumber,_tmpSmsText,_tmpStopped,_tmpIsBack);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one ticket by purchaseId and returns it, or null when no row has that id. Only the
   * first row the cursor reaches is mapped, so if several rows shared the id, only one would be
   * returned.
   */
  @Override
  public TicketPurchasedEntity getTicket(final String purchaseId) {
    final String _sql = "SELECT * FROM ticketsPurchased WHERE purchaseId = ?";
    // Pooled query with room for one argument, because index 1 is the only placeholder in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as SQL NULL. Because purchaseId = NULL is never true, the cursor is empty
    // and the method returns null.
    if (purchaseId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, purchaseId);
    }
    __db.assertNotSuspendingTransaction();
    // The query runs only after the argument is bound, so the cursor already reflects the chosen
    // id.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPurchaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseId");
      final int _cursorIndexOfCityUID = CursorUtil.getColumnIndexOrThrow(_cursor, "city_uid");
      final int _cursorIndexOfServiceProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_provider_id");
      final int _cursorIndexOfServiceOptionUID = CursorUtil.getColumnIndexOrThrow(_cursor, "service_option_uid");
      final int _cursorIndexOfServiceOptionChildUID = CursorUtil.getColumnIndexOrThrow(_cursor, "service_option_child_uid");
      final int _cursorIndexOfExpireTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_timestamp");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
      final int _cursorIndexOfServiceProviderLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "service_provider_logo_url");
      final int _cursorIndexOfServiceOptionName = CursorUtil.getColumnIndexOrThrow(_cursor, "service_option_name");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfServiceProviderQrCodeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "service_provider_qrcode_url");
      final int _cursorIndexOfServiceProviderQrCodeUrlBase = CursorUtil.getColumnIndexOrThrow(_cursor, "service_provider_qrcode_url_base");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfServiceProviderWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "service_provider_website");
      final int _cursorIndexOfPurchaseTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_timestamp");
      final int _cursorIndexOfServiceProviderControl = CursorUtil.getColumnIndexOrThrow(_cursor, "service_provider_control");
      final int _cursorIndexOfTicketDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSmsTo = CursorUtil.getColumnIndexOrThrow(_cursor, "smsTo");
      final int _cursorIndexOfServiceCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "service_category");
      final int _cursorIndexOfServiceKind = CursorUtil.getColumnIndexOrThrow(_cursor, "service_kind");
      final int _cursorIndexOfCityFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "city_from");
      final int _cursorIndexOfCityTo = CursorUtil.getColumnIndexOrThrow(_cursor, "city_to");
      final int _cursorIndexOfLicensePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "license_plate");
      final int _cursorIndexOfParkingSlot = CursorUtil.getColumnIndexOrThrow(_cursor, "parking_slot");
      final int _cursorIndexOfLineNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "line_number");
      final int _cursorIndexOfSmsText = CursorUtil.getColumnIndexOrThrow(_cursor, "smsText");
      final int _cursorIndexOfStopped = CursorUtil.getColumnIndexOrThrow(_cursor, "stopped");
      final int _cursorIndexOfIsBack = CursorUtil.getColumnIndexOrThrow(_cursor, "isBack");
      final TicketPurchasedEntity _result;
      // moveToFirst returns false when no row matches, which is handled by the null branch at the
      // end.
      if(_cursor.moveToFirst()) {
        final String _tmpPurchaseId;
        if (_cursor.isNull(_cursorIndexOfPurchaseId)) {
          _tmpPurchaseId = null;
        } else {
          _tmpPurchaseId = _cursor.getString(_cursorIndexOfPurchaseId);
        }
        final String _tmpCityUID;
        if (_cursor.isNull(_cursorIndexOfCityUID)) {
          _tmpCityUID = null;
        } else {
          _tmpCityUID = _cursor.getString(_cursorIndexOfCityUID);
        }
        final String _tmpServiceProviderId;
        if (_cursor.isNull(_cursorIndexOfServiceProviderId)) {
          _tmpServiceProviderId = null;
        } else {
          _tmpServiceProviderId = _cursor.getString(_cursorIndexOfServiceProviderId);
        }
        final String _tmpServiceOptionUID;
        if (_cursor.isNull(_cursorIndexOfServiceOptionUID)) {
          _tmpServiceOptionUID = null;
        } else {
          _tmpServiceOptionUID = _cursor.getString(_cursorIndexOfServiceOptionUID);
        }
        final String _tmpServiceOptionChildUID;
        if (_cursor.isNull(_cursorIndexOfServiceOptionChildUID)) {
          _tmpServiceOptionChildUID = null;
        } else {
          _tmpServiceOptionChildUID = _cursor.getString(_cursorIndexOfServiceOptionChildUID);
        }
        final long _tmpExpireTimestamp;
        _tmpExpireTimestamp = _cursor.getLong(_cursorIndexOfExpireTimestamp);
        final String _tmpCityName;
        if (_cursor.isNull(_cursorIndexOfCityName)) {
          _tmpCityName = null;
        } else {
          _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
        }
        final String _tmpServiceProviderLogoUrl;
        if (_cursor.isNull(_cursorIndexOfServiceProviderLogoUrl)) {
          _tmpServiceProviderLogoUrl = null;
        } else {
          _tmpServiceProviderLogoUrl = _cursor.getString(_cursorIndexOfServiceProviderLogoUrl);
        }
        final String _tmpServiceOptionName;
        if (_cursor.isNull(_cursorIndexOfServiceOptionName)) {
          _tmpServiceOptionName = null;
        } else {
          _tmpServiceOptionName = _cursor.getString(_cursorIndexOfServiceOptionName);
        }
        final String _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        }
        final String _tmpServiceProviderQrCodeUrl;
        if (_cursor.isNull(_cursorIndexOfServiceProviderQrCodeUrl)) {
          _tmpServiceProviderQrCodeUrl = null;
        } else {
          _tmpServiceProviderQrCodeUrl = _cursor.getString(_cursorIndexOfServiceProviderQrCodeUrl);
        }
        final String _tmpServiceProviderQrCodeUrlBase;
        if (_cursor.isNull(_cursorIndexOfServiceProviderQrCodeUrlBase)) {
          _tmpServiceProviderQrCodeUrlBase = null;
        } else {
          _tmpServiceProviderQrCodeUrlBase = _cursor.getString(_cursorIndexOfServiceProviderQrCodeUrlBase);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfStatus);
        }
        final PurchaseStatus _tmpStatus;
        _tmpStatus = __ticketsPurchaseStatusConverter.fromDatabaseValue(_tmp);
        final String _tmpServiceProviderWebsite;
        if (_cursor.isNull(_cursorIndexOfServiceProviderWebsite)) {
          _tmpServiceProviderWebsite = null;
        } else {
          _tmpServiceProviderWebsite = _cursor.getString(_cursorIndexOfServiceProviderWebsite);
        }
        final long _tmpPurchaseTimestamp;
        _tmpPurchaseTimestamp = _cursor.getLong(_cursorIndexOfPurchaseTimestamp);
        final String _tmpServiceProviderControl;
        if (_cursor.isNull(_cursorIndexOfServiceProviderControl)) {
          _tmpServiceProviderControl = null;
        } else {
          _tmpServiceProviderControl = _cursor.getString(_cursorIndexOfServiceProviderControl);
        }
        final long _tmpTicketDuration;
        _tmpTicketDuration = _cursor.getLong(_cursorIndexOfTicketDuration);
        final String _tmpSmsTo;
        if (_cursor.isNull(_cursorIndexOfSmsTo)) {
          _tmpSmsTo = null;
        } else {
          _tmpSmsTo = _cursor.getString(_cursorIndexOfSmsTo);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfServiceCategory)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfServiceCategory);
        }
        final ServiceType _tmpServiceCategory;
        _tmpServiceCategory = __ticketsServiceTypeConverter.fromDatabaseValue(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfServiceKind)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfServiceKind);
        }
        final ServiceKind _tmpServiceKind;
        _tmpServiceKind = __ticketsServiceKindConverter.fromDatabaseValue(_tmp_2);
        final String _tmpCityFrom;
        if (_cursor.isNull(_cursorIndexOfCityFrom)) {
          _tmpCityFrom = null;
        } else {
          _tmpCityFrom = _cursor.getString(_cursorIndexOfCityFrom);
        }
        final String _tmpCityTo;
        if (_cursor.isNull(_cursorIndexOfCityTo)) {
          _tmpCityTo = null;
        } else {
          _tmpCityTo = _cursor.getString(_cursorIndexOfCityTo);
        }
        final String _tmpLicensePlate;
        if (_cursor.isNull(_cursorIndexOfLicensePlate)) {
          _tmpLicensePlate = null;
        } else {
          _tmpLicensePlate = _cursor.getString(_cursorIndexOfLicensePlate);
        }
        final String _tmpParkingSlot;
        if (_cursor.isNull(_cursorIndexOfParkingSlot)) {
          _tmpParkingSlot = null;
        } else {
          _tmpParkingSlot = _cursor.getString(_cursorIndexOfParkingSlot);
        }
        final String _tmpLineNumber;
        if (_cursor.isNull(_cursorIndexOfLineNumber)) {
          _tmpLineNumber = null;
        } else {
          _tmpLineNumber = _cursor.getString(_cursorIndexOfLineNumber);
        }
        final String _tmpSmsText;
        if (_cursor.isNull(_cursorIndexOfSmsText)) {
          _tmpSmsText = null;
        } else {
          _tmpSmsText = _cursor.getString(_cursorIndexOfSmsText);
        }
        final boolean _tmpStopped;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfStopped);
        _tmpStopped = _tmp_3 != 0;
        final boolean _tmpIsBack;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsBack);
        _tmpIsBack = _tmp_4 != 0;
        _result = new TicketPurchasedEntity(_tmpPurchaseId,_tmpCityUID,_tmpServiceProviderId,_tmpServiceOptionUID,_tmpServiceOptionChildUID,_tmpExpireTimestamp,_tmpCityName,_tmpServiceProviderLogoUrl,_tmpServiceOptionName,_tmpPrice,_tmpServiceProviderQrCodeUrl,_tmpServiceProviderQrCodeUrlBase,_tmpStatus,_tmpServiceProviderWebsite,_tmpPurchaseTimestamp,_tmpServiceProviderControl,_tmpTicketDuration,_tmpSmsTo,_tmpServiceCategory,_tmpServiceKind,_tmpCityFrom,_tmpCityTo,_tmpLicensePlate,_tmpParkingSlot,_tmpLineNumber,_tmpSmsText,_tmpStopped,_tmpIsBack);
      } else {
        // Reached for an unknown id or a null id alike, so callers cannot tell those two cases
        // apart from the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists tickets of one service category whose status is PURCHASED or EXPIRED. ORDER BY status
   * DESC compares the status text, so 'PURCHASED' sorts before 'EXPIRED' because P comes after E,
   * and within each status larger purchase_timestamp values come first. For example, the rows
   * (EXPIRED, 300), (PURCHASED, 100) and (PURCHASED, 200) come back as PURCHASED 200, PURCHASED
   * 100, then EXPIRED 300.
   */
  @Override
  public List<TicketPurchasedEntity> getTicketsByServiceType(final ServiceType serviceType) {
    // service_category is the only bound value; the status filter and the sort order are fixed
    // parts of the SQL text.
    final String _sql = "SELECT * FROM ticketsPurchased WHERE service_category = ? AND (status = 'PURCHASED' OR status = 'EXPIRED') ORDER BY status DESC, purchase_timestamp DESC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is encoded with the same converter that wrote the column on insert, so it
    // matches the stored text. If the converter returns null, the parameter is bound as NULL;
    // service_category = NULL is never true, so the list comes back empty.
    final String _tmp = __ticketsServiceTypeConverter.toDatabaseValue(serviceType);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPurchaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseId");
      final int _cursorIndexOfCityUID = CursorUtil.getColumnIndexOrThrow(_cursor, "city_uid");
      final int _cursorIndexOfServiceProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_provider_id");
      final int _cursorIndexOfServiceOptionUID = CursorUtil.getColumnIndexOrThrow(_cursor, "service_option_uid");
      final int _cursorIndexOfServiceOptionChildUID = CursorUtil.getColumnIndexOrThrow(_cursor, "service_option_child_uid");
      final int _cursorIndexOfExpireTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_timestamp");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
      final int _cursorIndexOfServiceProviderLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "service_provider_logo_url");
      final int _cursorIndexOfServiceOptionName = CursorUtil.getColumnIndexOrThrow(_cursor, "service_option_name");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfServiceProviderQrCodeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "service_provider_qrcode_url");
      final int _cursorIndexOfServiceProviderQrCodeUrlBase = CursorUtil.getColumnIndexOrThrow(_cursor, "service_provider_qrcode_url_base");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfServiceProviderWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "service_provider_website");
      final int _cursorIndexOfPurchaseTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_timestamp");
      final int _cursorIndexOfServiceProviderControl = CursorUtil.getColumnIndexOrThrow(_cursor, "service_provider_control");
      final int _cursorIndexOfTicketDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSmsTo = CursorUtil.getColumnIndexOrThrow(_cursor, "smsTo");
      final int _cursorIndexOfServiceCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "service_category");
      final int _cursorIndexOfServiceKind = CursorUtil.getColumnIndexOrThrow(_cursor, "service_kind");
      final int _cursorIndexOfCityFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "city_from");
      final int _cursorIndexOfCityTo = CursorUtil.getColumnIndexOrThrow(_cursor, "city_to");
      final int _cursorIndexOfLicensePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "license_plate");
      final int _cursorIndexOfParkingSlot = CursorUtil.getColumnIndexOrThrow(_cursor, "parking_slot");
      final int _cursorIndexOfLineNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "line_number");
      final int _cursorIndexOfSmsText = CursorUtil.getColumnIndexOrThrow(_cursor, "smsText");
      final int _cursorIndexOfStopped = CursorUtil.getColumnIndexOrThrow(_cursor, "stopped");
      final int _cursorIndexOfIsBack = CursorUtil.getColumnIndexOrThrow(_cursor, "isBack");
      // Same presizing as the other list readers; an unmatched category returns an empty list.
      final List<TicketPurchasedEntity> _result = new ArrayList<TicketPurchasedEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TicketPurchasedEntity _item;
        final String _tmpPurchaseId;
        if (_cursor.isNull(_cursorIndexOfPurchaseId)) {
          _tmpPurchaseId = null;
        } else {
          _tmpPurchaseId = _cursor.getString(_cursorIndexOfPurchaseId);
        }
        final String _tmpCityUID;
        if (_cursor.isNull(_cursorIndexOfCityUID)) {
          _tmpCityUID = null;
        } else {
          _tmpCityUID = _cursor.getString(_cursorIndexOfCityUID);
        }
        final String _tmpServiceProviderId;
        if (_cursor.isNull(_cursorIndexOfServiceProviderId)) {
          _tmpServiceProviderId = null;
        } else {
          _tmpServiceProviderId = _cursor.getString(_cursorIndexOfServiceProviderId);
        }
        final String _tmpServiceOptionUID;
        if (_cursor.isNull(_cursorIndexOfServiceOptionUID)) {
          _tmpServiceOptionUID = null;
        } else {
          _tmpServiceOptionUID = _cursor.getString(_cursorIndexOfServiceOptionUID);
        }
        final String _tmpServiceOptionChildUID;
        if (_cursor.isNull(_cursorIndexOfServiceOptionChildUID)) {
          _tmpServiceOptionChildUID = null;
        } else {
          _tmpServiceOptionChildUID = _cursor.getString(_cursorIndexOfServiceOptionChildUID);
        }
        final long _tmpExpireTimestamp;
        _tmpExpireTimestamp = _cursor.getLong(_cursorIndexOfExpireTimestamp);
        final String _tmpCityName;
        if (_cursor.isNull(_cursorIndexOfCityName)) {
          _tmpCityName = null;
        } else {
          _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
        }
        final String _tmpServiceProviderLogoUrl;
        if (_cursor.isNull(_cursorIndexOfServiceProviderLogoUrl)) {
          _tmpServiceProviderLogoUrl = null;
        } else {
          _tmpServiceProviderLogoUrl = _cursor.getString(_cursorIndexOfServiceProviderLogoUrl);
        }
        final String _tmpServiceOptionName;
        if (_cursor.isNull(_cursorIndexOfServiceOptionName)) {
          _tmpServiceOptionName = null;
        } else {
          _tmpServiceOptionName = _cursor.getString(_cursorIndexOfServiceOptionName);
        }
        final String _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        }
        final String _tmpServiceProviderQrCodeUrl;
        if (_cursor.isNull(_cursorIndexOfServiceProviderQrCodeUrl)) {
          _tmpServiceProviderQrCodeUrl = null;
        } else {
          _tmpServiceProviderQrCodeUrl = _cursor.getString(_cursorIndexOfServiceProviderQrCodeUrl);
        }
        final String _tmpServiceProviderQrCodeUrlBase;
        if (_cursor.isNull(_cursorIndexOfServiceProviderQrCodeUrlBase)) {
          _tmpServiceProviderQrCodeUrlBase = null;
        } else {
          _tmpServiceProviderQrCodeUrlBase = _cursor.getString(_cursorIndexOfServiceProviderQrCodeUrlBase);
        }
        // The temporary names are shifted by one compared with the other readers because _tmp
        // already holds the encoded query argument; the status text still reaches _tmpStatus
        // through the converter.
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
        }
        final PurchaseStatus _tmpStatus;
        _tmpStatus = __ticketsPurchaseStatusConverter.fromDatabaseValue(_tmp_1);
        final String _tmpServiceProviderWebsite;
        if (_cursor.isNull(_cursorIndexOfServiceProviderWebsite)) {
          _tmpServiceProviderWebsite = null;
        } else {
          _tmpServiceProviderWebsite = _cursor.getString(_cursorIndexOfServiceProviderWebsite);
        }
        final long _tmpPurchaseTimestamp;
        _tmpPurchaseTimestamp = _cursor.getLong(_cursorIndexOfPurchaseTimestamp);
        final String _tmpServiceProviderControl;
        if (_cursor.isNull(_cursorIndexOfServiceProviderControl)) {
          _tmpServiceProviderControl = null;
        } else {
          _tmpServiceProviderControl = _cursor.getString(_cursorIndexOfServiceProviderControl);
        }
        final long _tmpTicketDuration;
        _tmpTicketDuration = _cursor.getLong(_cursorIndexOfTicketDuration);
        final String _tmpSmsTo;
        if (_cursor.isNull(_cursorIndexOfSmsTo)) {
          _tmpSmsTo = null;
        } else {
          _tmpSmsTo = _cursor.getString(_cursorIndexOfSmsTo);
        }
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfServiceCategory)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfServiceCategory);
        }
        final ServiceType _tmpServiceCategory;
        _tmpServiceCategory = __ticketsServiceTypeConverter.fromDatabaseValue(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfServiceKind)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfServiceKind);
        }
        final ServiceKind _tmpServiceKind;
        _tmpServiceKind = __ticketsServiceKindConverter.fromDatabaseValue(_tmp_3);
        final String _tmpCityFrom;
        if (_cursor.isNull(_cursorIndexOfCityFrom)) {
          _tmpCityFrom = null;
        } else {
          _tmpCityFrom = _cursor.getString(_cursorIndexOfCityFrom);
        }
        final String _tmpCityTo;
        if (_cursor.isNull(_cursorIndexOfCityTo)) {
          _tmpCityTo = null;
        } else {
          _tmpCityTo = _cursor.getString(_cursorIndexOfCityTo);
        }
        final String _tmpLicensePlate;
        if (_cursor.isNull(_cursorIndexOfLicensePlate)) {
          _tmpLicensePlate = null;
        } else {
          _tmpLicensePlate = _cursor.getString(_cursorIndexOfLicensePlate);
        }
        final String _tmpParkingSlot;
        if (_cursor.isNull(_cursorIndexOfParkingSlot)) {
          _tmpParkingSlot = null;
        } else {
          _tmpParkingSlot = _cursor.getString(_cursorIndexOfParkingSlot);
        }
        final String _tmpLineNumber;
        if (_cursor.isNull(_cursorIndexOfLineNumber)) {
          _tmpLineNumber = null;
        } else {
          _tmpLineNumber = _cursor.getString(_cursorIndexOfLineNumber);
        }
        final String _tmpSmsText;
        if (_cursor.isNull(_cursorIndexOfSmsText)) {
          _tmpSmsText = null;
        } else {
          _tmpSmsText = _cursor.getString(_cursorIndexOfSmsText);
        }
        // The flags are decoded as elsewhere, with any non-zero int read as true; only the
        // temporary names differ.
        final boolean _tmpStopped;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfStopped);
        _tmpStopped = _tmp_4 != 0;
        final boolean _tmpIsBack;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsBack);
        _tmpIsBack = _tmp_5 != 0;
        // Rows are appended in the SQL sort order, so the list keeps PURCHASED before EXPIRED and
        // the newest purchase first within each status.
        _item = new TicketPurchasedEntity(_tmpPurchaseId,_tmpCityUID,_tmpServiceProviderId,_tmpServiceOptionUID,_tmpServiceOptionChildUID,_tmpExpireTimestamp,_tmpCityName,_tmpServiceProviderLogoUrl,_tmpServiceOptionName,_tmpPrice,_tmpServiceProviderQrCodeUrl,_tmpServiceProviderQrCodeUrlBase,_tmpStatus,_tmpServiceProviderWebsite,_tmpPurchaseTimestamp,_tmpServiceProviderControl,_tmpTicketDuration,_tmpSmsTo,_tmpServiceCategory,_tmpServiceKind,_tmpCityFrom,_tmpCityTo,_tmpLicensePlate,_tmpParkingSlot,_tmpLineNumber,_tmpSmsText,_tmpStopped,_tmpIsBack);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Releases the cursor and the pooled query on every exit path, including one where the
      // converter or a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list, so this DAO declares no type converters that must be supplied from
   * outside; the three converters it uses are created directly as fields above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
