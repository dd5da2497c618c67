/*
 * Backs the counter interface with SQL against the counters table through a RoomDatabase. Writes
 * go through one shared insertion adapter, which binds the eleven columns of a CountersObject in a
 * fixed order, and each call runs in its own transaction. Reads bind the ids into a pooled
 * RoomSQLiteQuery, run it, and copy every cursor row into a new CountersObject through its
 * setters. The LiveData read keeps its statement so it can rerun whenever the counters table is
 * invalidated, while the one-shot reads release it at once.
 */
package com.brideren.merchant.roomDatabase.dao;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import android.database.Cursor;
import androidx.annotation.NonNull;

import com.brideren.merchant.roomDatabase.entity.CountersObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CounterDao_Impl implements CounterDao {
  /**
   * Shared by every method; all queries, transactions and invalidation tracking go through this
   * database.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by both insert methods, so the INSERT text and its
   * binding order live in one place.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCountersObject;

  public CounterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCountersObject = new EntityInsertionAdapter<CountersObject>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes on a key replace the old one instead of failing, and
        // nullif(?, 0) stores an id of 0 as NULL rather than as key 0.
        return "INSERT OR REPLACE INTO `counters`(`id`,`merchant_id`,`countertype_id`,`title`,`phone`,`unitcounting`,`qr_image`,`active`,`admin_id`,`updated_at`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CountersObject value) {
        // Indexes 1 to 11 must match the column list in createQuery; updated_at is 10 and
        // created_at 11, so reordering either side silently swaps values.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMerchantId());
        stmt.bindLong(3, value.getCountertypeId());
        // Android's SQLite bindString rejects null, so each nullable String takes the bindNull
        // branch instead.
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhone());
        }
        stmt.bindLong(6, value.getUnitcounting());
        if (value.getQrImage() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getQrImage());
        }
        // active is bound as a number while every read below filters on active = '1', so a counter
        // saved with any other value is not returned by any read in this class.
        stmt.bindLong(8, value.getActive());
        stmt.bindLong(9, value.getAdminId());
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUpdatedAt());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCreatedAt());
        }
      }
    };
  }

  /**
   * If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally rolls
   * the write back.
   */
  @Override
  public void insertAll(final CountersObject countersObject) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCountersObject.insert(countersObject);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The whole list is written in one transaction, so an exception part way through leaves none of
   * it stored; elements clashing on a key end with the later element's values because of REPLACE.
   */
  @Override
  public void insertCounterList(final List<CountersObject> countersObjects) {
    __db.beginTransaction();
    try {
      // The adapter binds and executes its one prepared statement once per element.
      __insertionAdapterOfCountersObject.insert(countersObjects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Calling this does no database work by itself; the query runs in compute whenever the LiveData
   * needs a value and again after each change to counters.
   */
  @Override
  public LiveData<List<CountersObject>> getAllCounterLiveData(int merchant_id) {
    final String _sql = "Select * from counters where merchant_id = ?  and active = '1'";
    // Taken from RoomSQLiteQuery's pool with one argument slot and kept for the LiveData's
    // lifetime, because every recompute reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, merchant_id);
    return new ComputableLiveData<List<CountersObject>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<CountersObject> compute() {
        // The observer is created on the first compute only; afterwards _observer stays set, so it
        // is never registered twice.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("counters") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Marks the cached list stale so ComputableLiveData runs compute again and emits
              // fresh rows, for example after insertCounterList writes to counters.
              invalidate();
            }
          };
          // Held weakly, so the tracker alone does not keep this LiveData and its statement
          // reachable.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // getColumnIndexOrThrow throws if the result lacks a column, so a dropped or renamed
          // column fails here instead of yielding wrong data.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfMerchantId = _cursor.getColumnIndexOrThrow("merchant_id");
          final int _cursorIndexOfCountertypeId = _cursor.getColumnIndexOrThrow("countertype_id");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
          final int _cursorIndexOfUnitcounting = _cursor.getColumnIndexOrThrow("unitcounting");
          final int _cursorIndexOfQrImage = _cursor.getColumnIndexOrThrow("qr_image");
          final int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("active");
          final int _cursorIndexOfAdminId = _cursor.getColumnIndexOrThrow("admin_id");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          // Sized from the row count; no matching rows gives an empty list, never null.
          final List<CountersObject> _result = new ArrayList<CountersObject>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CountersObject _item;
            _item = new CountersObject();
            final int _tmpId;
            // Each column is read by type and passed to the matching setter; String columns come
            // back null where the stored value is NULL.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpMerchantId;
            _tmpMerchantId = _cursor.getInt(_cursorIndexOfMerchantId);
            _item.setMerchantId(_tmpMerchantId);
            final int _tmpCountertypeId;
            _tmpCountertypeId = _cursor.getInt(_cursorIndexOfCountertypeId);
            _item.setCountertypeId(_tmpCountertypeId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            _item.setPhone(_tmpPhone);
            final int _tmpUnitcounting;
            _tmpUnitcounting = _cursor.getInt(_cursorIndexOfUnitcounting);
            _item.setUnitcounting(_tmpUnitcounting);
            final String _tmpQrImage;
            _tmpQrImage = _cursor.getString(_cursorIndexOfQrImage);
            _item.setQrImage(_tmpQrImage);
            final int _tmpActive;
            _tmpActive = _cursor.getInt(_cursorIndexOfActive);
            _item.setActive(_tmpActive);
            final int _tmpAdminId;
            _tmpAdminId = _cursor.getInt(_cursorIndexOfAdminId);
            _item.setAdminId(_tmpAdminId);
            final String _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            _item.setUpdatedAt(_tmpUpdatedAt);
            final String _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            _item.setCreatedAt(_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each run, but the statement is kept because the next
          // recompute needs it.
          _cursor.close();
        }
      }

      // The pooled statement is returned only when this object is garbage collected, since compute
      // may run again any time before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Runs the same query as getAllCounterLiveData once, synchronously, and returns a snapshot list.
   */
  @Override
  public List<CountersObject> getAllCounter(int merchant_id) {
    final String _sql = "Select * from counters where merchant_id = ?  and active = '1'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, merchant_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMerchantId = _cursor.getColumnIndexOrThrow("merchant_id");
      final int _cursorIndexOfCountertypeId = _cursor.getColumnIndexOrThrow("countertype_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfUnitcounting = _cursor.getColumnIndexOrThrow("unitcounting");
      final int _cursorIndexOfQrImage = _cursor.getColumnIndexOrThrow("qr_image");
      final int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("active");
      final int _cursorIndexOfAdminId = _cursor.getColumnIndexOrThrow("admin_id");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final List<CountersObject> _result = new ArrayList<CountersObject>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CountersObject _item;
        _item = new CountersObject();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpMerchantId;
        _tmpMerchantId = _cursor.getInt(_cursorIndexOfMerchantId);
        _item.setMerchantId(_tmpMerchantId);
        final int _tmpCountertypeId;
        _tmpCountertypeId = _cursor.getInt(_cursorIndexOfCountertypeId);
        _item.setCountertypeId(_tmpCountertypeId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _item.setPhone(_tmpPhone);
        final int _tmpUnitcounting;
        _tmpUnitcounting = _cursor.getInt(_cursorIndexOfUnitcounting);
        _item.setUnitcounting(_tmpUnitcounting);
        final String _tmpQrImage;
        _tmpQrImage = _cursor.getString(_cursorIndexOfQrImage);
        _item.setQrImage(_tmpQrImage);
        final int _tmpActive;
        _tmpActive = _cursor.getInt(_cursorIndexOfActive);
        _item.setActive(_tmpActive);
        final int _tmpAdminId;
        _tmpAdminId = _cursor.getInt(_cursorIndexOfAdminId);
        _item.setAdminId(_tmpAdminId);
        final String _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
        _item.setUpdatedAt(_tmpUpdatedAt);
        final String _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData variant, the statement is released right after its single use, and
      // both calls run even if mapping a row throws.
      _statement.release();
    }
  }

  /**
   * Matches on both counter id and merchant id; with no active match it returns null, e.g. counter
   * 5 of merchant 2 with active 0 gives null.
   */
  @Override
  public CountersObject getCounterInfo(int counter_id, int merchant_id) {
    final String _sql = "select * from counters where counters.id = ? and counters.merchant_id = ? and counters.active = '1'";
    // Two slots, bound in the order of the ? marks: counter_id first, then merchant_id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, counter_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, merchant_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMerchantId = _cursor.getColumnIndexOrThrow("merchant_id");
      final int _cursorIndexOfCountertypeId = _cursor.getColumnIndexOrThrow("countertype_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfUnitcounting = _cursor.getColumnIndexOrThrow("unitcounting");
      final int _cursorIndexOfQrImage = _cursor.getColumnIndexOrThrow("qr_image");
      final int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("active");
      final int _cursorIndexOfAdminId = _cursor.getColumnIndexOrThrow("admin_id");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final CountersObject _result;
      // Only the first row is mapped; any further matching rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new CountersObject();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpMerchantId;
        _tmpMerchantId = _cursor.getInt(_cursorIndexOfMerchantId);
        _result.setMerchantId(_tmpMerchantId);
        final int _tmpCountertypeId;
        _tmpCountertypeId = _cursor.getInt(_cursorIndexOfCountertypeId);
        _result.setCountertypeId(_tmpCountertypeId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _result.setPhone(_tmpPhone);
        final int _tmpUnitcounting;
        _tmpUnitcounting = _cursor.getInt(_cursorIndexOfUnitcounting);
        _result.setUnitcounting(_tmpUnitcounting);
        final String _tmpQrImage;
        _tmpQrImage = _cursor.getString(_cursorIndexOfQrImage);
        _result.setQrImage(_tmpQrImage);
        final int _tmpActive;
        _tmpActive = _cursor.getInt(_cursorIndexOfActive);
        _result.setActive(_tmpActive);
        final int _tmpAdminId;
        _tmpAdminId = _cursor.getInt(_cursorIndexOfAdminId);
        _result.setAdminId(_tmpAdminId);
        final String _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
        _result.setUpdatedAt(_tmpUpdatedAt);
        final String _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        _result.setCreatedAt(_tmpCreatedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
