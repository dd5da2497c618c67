/*
 * Writes counter types into the countertypes table through one insertion adapter built in the
 * constructor, which binds the eight fields of a CounterTypesObject. Each public insert runs
 * inside its own transaction, and no read is provided.
 */
package com.brideren.merchant.roomDatabase.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.brideren.merchant.roomDatabase.entity.CounterTypesObject;

import java.util.List;

public class CounterTypeDao_Impl implements CounterTypeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCounterTypesObject;

  public CounterTypeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCounterTypesObject = new EntityInsertionAdapter<CounterTypesObject>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, and OR REPLACE overwrites a row that clashes on
        // a key instead of failing.
        return "INSERT OR REPLACE INTO `countertypes`(`id`,`title`,`unit`,`unitprice`,`active`,`deleted`,`created_at`,`updated_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CounterTypesObject value) {
        // Positions follow the column list above; here created_at is 7 and updated_at 8, the
        // reverse of the counters table's order.
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUnit());
        }
        stmt.bindLong(4, value.getUnitprice());
        stmt.bindLong(5, value.getActive());
        stmt.bindLong(6, value.getDeleted());
        if (value.getCreatedAt() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreatedAt());
        }
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUpdatedAt());
        }
      }
    };
  }

  /**
   * If the insert throws, endTransaction runs without the success mark and the write is rolled
   * back.
   */
  @Override
  public void insertAll(final CounterTypesObject counterTypesObject) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCounterTypesObject.insert(counterTypesObject);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The list goes in one transaction, so a failure on any element rolls back those already written
   * in this call.
   */
  @Override
  public void insertCounterTypeList(final List<CounterTypesObject> counterTypesObjects) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCounterTypesObject.insert(counterTypesObjects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
