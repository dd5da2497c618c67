/*
 * Stores and reads rows of the merchants table as MerchantsObject values through a RoomDatabase.
 * Writes go through one shared insertion adapter whose statement inserts or replaces a whole row,
 * and each write runs inside its own transaction. Lookups find a merchant by email, either once
 * with a plain query or as LiveData that reruns the same bound query whenever the merchants table
 * is reported changed. Each one-shot read acquires a pooled query and releases it when done. The
 * LiveData version keeps its query until the LiveData object itself is finalized.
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

import com.brideren.merchant.roomDatabase.entity.MerchantsObject;

import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class MarchantDao_Impl implements MarchantDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and shared by both insert methods, so the insert SQL and binding
   * code live in a single place.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMerchantsObject;

  public MarchantDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMerchantsObject = new EntityInsertionAdapter<MerchantsObject>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes any row that conflicts on a key or unique column and writes
        // the new one, so re-inserting a merchant overwrites it. nullif(?, 0) binds an id of 0 as
        // NULL rather than storing 0.
        return "INSERT OR REPLACE INTO `merchants`(`id`,`email`,`address`,`updated_at`,`phone`,`admin_id`,`api_token`,`name`,`active`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MerchantsObject value) {
        // Bind indexes 1 to 10 follow the column order in createQuery, so adding or moving a
        // column means changing both places together. Each nullable string is bound as SQL NULL
        // instead of being passed as null.
        stmt.bindLong(1, value.getId());
        if (value.getEmail() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEmail());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAddress());
        }
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUpdatedAt());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhone());
        }
        // Admin id and active are bound as numbers with no null branch, unlike the string fields.
        stmt.bindLong(6, value.getAdminId());
        if (value.getApiToken() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getApiToken());
        }
        if (value.getName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getName());
        }
        stmt.bindLong(9, value.getActive());
        if (value.getCreatedAt() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCreatedAt());
        }
      }
    };
  }

  @Override
  public void insertAll(final MerchantsObject merchantsObject) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
    // the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMerchantsObject.insert(merchantsObject);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertCustomerList(final List<MerchantsObject> merchantsList) {
    // The whole list is written in one transaction, so a failure on any element undoes every row
    // from this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMerchantsObject.insert(merchantsList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public MerchantsObject getMerchantInfo(String userEmail) {
    final String _sql = "Select * from merchants where merchants.email= ?";
    // Takes a pooled statement with one argument slot, which must be handed back with release once
    // the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null email is bound as NULL. Because "= NULL" is never true in SQL, no row matches and the
    // method returns null.
    if (userEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userEmail);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow fails if the result lacks a column, so a schema change shows up here
      // instead of as silently missing fields.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfAdminId = _cursor.getColumnIndexOrThrow("admin_id");
      final int _cursorIndexOfApiToken = _cursor.getColumnIndexOrThrow("api_token");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("active");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final MerchantsObject _result;
      // Only the first matching row is read. Further rows with the same email are ignored, and an
      // empty result gives null.
      if(_cursor.moveToFirst()) {
        _result = new MerchantsObject();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setEmail(_cursor.getString(_cursorIndexOfEmail));
        _result.setAddress(_cursor.getString(_cursorIndexOfAddress));
        _result.setUpdatedAt(_cursor.getString(_cursorIndexOfUpdatedAt));
        _result.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _result.setAdminId(_cursor.getInt(_cursorIndexOfAdminId));
        _result.setApiToken(_cursor.getString(_cursorIndexOfApiToken));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setActive(_cursor.getInt(_cursorIndexOfActive));
        _result.setCreatedAt(_cursor.getString(_cursorIndexOfCreatedAt));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, and both steps happen
      // even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<MerchantsObject> getMerchantInfoWithLiveData(String userEmail) {
    final String _sql = "Select * from merchants where merchants.email= ?";
    // The argument is bound once, at call time. Every later recompute reuses this same bound
    // statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userEmail);
    }
    return new ComputableLiveData<MerchantsObject>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected MerchantsObject compute() {
        // The observer is created and registered only on the first compute, so recomputes do not
        // register extra observers.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("merchants") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Marks the LiveData stale, which makes compute run again and publish a fresh value.
              invalidate();
            }
          };
          // Registered weakly, so the tracker does not by itself keep this LiveData alive.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Requeries with the same statement on every compute. That is why only the cursor is
        // closed below and the statement is kept.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
          final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
          final int _cursorIndexOfAdminId = _cursor.getColumnIndexOrThrow("admin_id");
          final int _cursorIndexOfApiToken = _cursor.getColumnIndexOrThrow("api_token");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("active");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final MerchantsObject _result;
          if(_cursor.moveToFirst()) {
            _result = new MerchantsObject();
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            _result.setEmail(_cursor.getString(_cursorIndexOfEmail));
            _result.setAddress(_cursor.getString(_cursorIndexOfAddress));
            _result.setUpdatedAt(_cursor.getString(_cursorIndexOfUpdatedAt));
            _result.setPhone(_cursor.getString(_cursorIndexOfPhone));
            _result.setAdminId(_cursor.getInt(_cursorIndexOfAdminId));
            _result.setApiToken(_cursor.getString(_cursorIndexOfApiToken));
            _result.setName(_cursor.getString(_cursorIndexOfName));
            _result.setActive(_cursor.getInt(_cursorIndexOfActive));
            _result.setCreatedAt(_cursor.getString(_cursorIndexOfCreatedAt));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the statement to the pool only when this LiveData is garbage collected.
        // Releasing it earlier would break later recomputes.
        _statement.release();
      }
    }.getLiveData();
  }
}
