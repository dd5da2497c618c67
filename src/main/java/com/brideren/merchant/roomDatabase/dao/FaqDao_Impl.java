/*
 * Backs the FAQ interface against the faqs table. Inserts share one adapter that binds the eight
 * public fields of a FaqObject, and each call runs in a transaction. The read returns LiveData
 * whose compute step registers a table observer once, reruns the fixed query after each
 * invalidation and copies every row into a new FaqObject by direct field assignment.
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

import com.brideren.merchant.roomDatabase.entity.FaqObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FaqDao_Impl implements FaqDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFaqObject;

  public FaqDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFaqObject = new EntityInsertionAdapter<FaqObject>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is written as NULL through nullif, and a row clashing on a key is replaced
        // rather than rejected.
        return "INSERT OR REPLACE INTO `faqs`(`id`,`question`,`answer`,`type`,`admin_id`,`active`,`created_at`,`updated_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FaqObject value) {
        // Fields are read directly rather than through getters; null String fields go through
        // bindNull because bindString rejects null.
        stmt.bindLong(1, value.id);
        if (value.question == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.question);
        }
        if (value.answer == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.answer);
        }
        if (value.type == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.type);
        }
        stmt.bindLong(5, value.admin_id);
        // active is a String here, and the read compares it with '1', so a FAQ saved with a null
        // active or any other text is never returned by getAllFaqLiveData.
        if (value.active == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.active);
        }
        if (value.created_at == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.created_at);
        }
        if (value.updated_at == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.updated_at);
        }
      }
    };
  }

  /**
   * A thrown insert skips setTransactionSuccessful, so endTransaction rolls the row back.
   */
  @Override
  public void insertAll(final FaqObject faqObject) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfFaqObject.insert(faqObject);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes the whole list in one transaction, so an exception on any element rolls back the others
   * written in this call.
   */
  @Override
  public void insertFaqList(final List<FaqObject> FaqObject) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfFaqObject.insert(FaqObject);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<FaqObject>> getAllFaqLiveData() {
    final String _sql = "Select * from faqs where faqs.active='1'";
    // No arguments are bound, so the statement has zero slots; it is kept until finalize because
    // each recompute reruns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<FaqObject>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<FaqObject> compute() {
        // Created and registered on the first compute only; later changes to faqs call
        // invalidate(), which makes ComputableLiveData run compute again and post the new list.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("faqs") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // getColumnIndexOrThrow throws if the result lacks a column, so a renamed column fails
          // here rather than leaving a field unset.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfQuestion = _cursor.getColumnIndexOrThrow("question");
          final int _cursorIndexOfAnswer = _cursor.getColumnIndexOrThrow("answer");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfAdminId = _cursor.getColumnIndexOrThrow("admin_id");
          final int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("active");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
          // An empty table or no active rows gives an empty list rather than null.
          final List<FaqObject> _result = new ArrayList<FaqObject>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FaqObject _item;
            _item = new FaqObject();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.question = _cursor.getString(_cursorIndexOfQuestion);
            _item.answer = _cursor.getString(_cursorIndexOfAnswer);
            _item.type = _cursor.getString(_cursorIndexOfType);
            _item.admin_id = _cursor.getInt(_cursorIndexOfAdminId);
            _item.active = _cursor.getString(_cursorIndexOfActive);
            _item.created_at = _cursor.getString(_cursorIndexOfCreatedAt);
            _item.updated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement stays for the next recompute.
          _cursor.close();
        }
      }

      // Returns the pooled statement only once this object is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
