/*
 * Puts the MfsTypeDao operations into effect for the mfstypes table on top of a RoomDatabase. Both
 * insert methods share one insertion adapter and wrap each write in a transaction. Both read
 * methods run the same active-rows query and map every row to an MfsTypesObject. The one-shot read
 * releases its pooled statement right away. The LiveData read keeps the statement and reruns it
 * whenever the invalidation tracker reports that mfstypes changed.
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

import com.brideren.merchant.roomDatabase.entity.MfsTypesObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class MfsTypeDao_Impl implements MfsTypeDao {
  private final RoomDatabase __db;

  /**
   * Shared by both insert methods. Its SQL and bind order must stay aligned with each other.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMfsTypesObject;

  public MfsTypeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMfsTypesObject = new EntityInsertionAdapter<MfsTypesObject>(__db) {
      @Override
      public String createQuery() {
        // An existing conflicting row is deleted and replaced. nullif maps an id of 0 to NULL
        // before it is stored.
        return "INSERT OR REPLACE INTO `mfstypes`(`id`,`title`,`image`,`active`,`created_at`,`updated_at`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MfsTypesObject value) {
        // The six bind indexes follow the column list in createQuery. The string columns become
        // NULL when their getter returns null.
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getImage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImage());
        }
        // Active is bound as a number with no null branch, while the read query compares it with
        // the text '1'.
        stmt.bindLong(4, value.getActive());
        if (value.getCreatedAt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreatedAt());
        }
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUpdatedAt());
        }
      }
    };
  }

  @Override
  public void insertAll(final MfsTypesObject mfsTypesObject) {
    // If insert throws, setTransactionSuccessful is skipped, so endTransaction rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMfsTypesObject.insert(mfsTypesObject);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMfsTypeList(final List<MfsTypesObject> mfsTypesList) {
    // The list is all-or-nothing: one failing element undoes every row from this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMfsTypesObject.insert(mfsTypesList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MfsTypesObject> getAllMfsType() {
    final String _sql = "select * from mfstypes where mfstypes.active = '1'";
    // Zero argument slots, since the query has no parameters. It still has to be released to
    // return it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("active");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      // getCount sizes the list up front. An empty table gives an empty list, never null.
      final List<MfsTypesObject> _result = new ArrayList<MfsTypesObject>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MfsTypesObject _item;
        _item = new MfsTypesObject();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setImage(_cursor.getString(_cursorIndexOfImage));
        _item.setActive(_cursor.getInt(_cursorIndexOfActive));
        _item.setCreatedAt(_cursor.getString(_cursorIndexOfCreatedAt));
        _item.setUpdatedAt(_cursor.getString(_cursorIndexOfUpdatedAt));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed first, then the statement is released, even when mapping throws.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<MfsTypesObject>> getAllMfsTypeLiveData() {
    final String _sql = "select * from mfstypes where mfstypes.active = '1'";
    // Acquired once for the lifetime of the LiveData and reused by every compute.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<MfsTypesObject>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<MfsTypesObject> compute() {
        // The observer is registered on the first compute only. It is weak, so it does not keep
        // the LiveData reachable.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("mfstypes") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // A change to mfstypes marks the value stale, and compute runs again.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Every compute runs the same statement again and builds a new list from the current rows.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
          final int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("active");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
          final List<MfsTypesObject> _result = new ArrayList<MfsTypesObject>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MfsTypesObject _item;
            _item = new MfsTypesObject();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _item.setImage(_cursor.getString(_cursorIndexOfImage));
            _item.setActive(_cursor.getInt(_cursorIndexOfActive));
            _item.setCreatedAt(_cursor.getString(_cursorIndexOfCreatedAt));
            _item.setUpdatedAt(_cursor.getString(_cursorIndexOfUpdatedAt));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the statement must survive for later
          // recomputes.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement goes back to the pool when this LiveData object is finalized.
        _statement.release();
      }
    }.getLiveData();
  }
}
