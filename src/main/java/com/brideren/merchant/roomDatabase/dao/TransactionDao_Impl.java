/*
 * Stores and reads merchant transactions in a Room-managed SQLite database. Writes go through one
 * reusable insertion adapter or one shared delete statement, each wrapped in a database
 * transaction. Reads join transactions to counters and countertypes, keep only counters of the
 * given merchant and map each cursor row onto an object by column name. One read returns LiveData
 * that re-runs its query whenever any of the three joined tables changes. Another read sums the
 * merchant's transaction totals into a Total.
 */
package com.brideren.merchant.roomDatabase.dao;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import android.database.Cursor;
import androidx.annotation.NonNull;

import com.brideren.merchant.roomDatabase.entity.TransactionsObject;
import com.brideren.merchant.roomDatabase.joinPojo.Total;
import com.brideren.merchant.roomDatabase.joinPojo.TransactionsJoinObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * All methods share the one database handed to the constructor, so their writes and reads see the
 * same tables and the same invalidation tracker.
 */
public class TransactionDao_Impl implements TransactionDao {
  /**
   * Database used for transactions, raw queries and change tracking by every method below.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert, so the INSERT text and its bind
   * order are defined in a single place.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTransactionsObject;

  /**
   * Shared DELETE statement: callers must acquire it before use and release it afterwards so it
   * can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Only wires the database and builds the two reusable statements; no SQL runs until a method is
   * called.
   */
  public TransactionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Each TransactionsObject passed to insert is bound into the INSERT below by the bind method,
    // one statement execution per object.
    this.__insertionAdapterOfTransactionsObject = new EntityInsertionAdapter<TransactionsObject>(__db) {
      @Override
      public String createQuery() {
        // The value list has 18 placeholders in the same order as the column list. nullif(?, 0)
        // stores NULL for the id when the object's id is 0. An id of 7 is kept as 7, and INSERT OR
        // REPLACE then overwrites any existing row that clashes on a unique key instead of
        // failing.
        return "INSERT OR REPLACE INTO `transactions`(`id`,`counter_id`,`status`,`mfs_reference_key`,`discount`,`created_at`,`mfsaccount_id`,`unitprice`,`processingfee`,`mfs_reference_value`,`mfsaccount_accountkey`,`mfstype_id`,`total`,`updated_at`,`processed_at`,`user_id`,`serviceaccount_id`,`subtotal`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransactionsObject value) {
        // Parameter indexes are 1-based and must follow the column order in createQuery. Binding
        // field 4 at index 5 would, for example, write the discount into mfs_reference_key.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCounterId());
        stmt.bindLong(3, value.getStatus());
        // Each string field is checked for null and bound as SQL NULL when absent. Primitive int
        // and double getters cannot be null, so they are bound directly.
        if (value.getMfsReferenceKey() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMfsReferenceKey());
        }
        stmt.bindLong(5, value.getDiscount());
        if (value.getCreatedAt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCreatedAt());
        }
        stmt.bindLong(7, value.getMfsaccountId());
        stmt.bindLong(8, value.getUnitprice());
        // processingfee, total and subtotal are bound as REAL values; the other numeric fields are
        // bound as integers.
        stmt.bindDouble(9, value.getProcessingfee());
        if (value.getMfsReferenceValue() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMfsReferenceValue());
        }
        if (value.getMfsaccountAccountkey() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMfsaccountAccountkey());
        }
        stmt.bindLong(12, value.getMfstypeId());
        stmt.bindDouble(13, value.getTotal());
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUpdatedAt());
        }
        if (value.getProcessedAt() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getProcessedAt());
        }
        stmt.bindLong(16, value.getUserId());
        stmt.bindLong(17, value.getServiceaccountId());
        stmt.bindDouble(18, value.getSubtotal());
      }
    };
    // Deletes every row of the transactions table, whatever the merchant, because the statement
    // has no WHERE clause or parameter.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM transactions";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final TransactionsObject transactionsObject) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back, so no partial state is committed.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTransactionsObject.insert(transactionsObject);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertTransactionList(final List<TransactionsObject> transactionsObjectList) {
    // The whole list is written in one transaction: either every object is inserted or replaced,
    // or none is. An empty list commits nothing.
    __db.beginTransaction();
    try {
      // The adapter loops over the list and binds each element with the bind method above, reusing
      // one compiled statement.
      __insertionAdapterOfTransactionsObject.insert(transactionsObjectList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    // The shared statement is acquired before the transaction starts and released only in the
    // finally block, so it is returned even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, but that count is not used here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the statement is never handed to another caller while
      // this transaction is still open.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<TransactionsObject> getAllTransactions(int merchant_id) {
    // Inner join: a transaction is kept only if its counter belongs to the merchant and that
    // counter has a matching countertype row. Results are ordered newest id first, so ids 3, 5 and
    // 9 come back as 9, 5, 3. Only the transactions.* columns are mapped below; the extra counter
    // and countertype columns are read but ignored.
    final String _sql = "select transactions.*,counters.title,counters.unitcounting,countertypes.title as product,countertypes.unit from transactions,counters,countertypes where transactions.counter_id in  (Select id from counters where counters.merchant_id = ?)and transactions.counter_id = counters.id and counters.countertype_id == countertypes.id order by transactions.id DESC";
    // The RoomSQLiteQuery is taken from a pool with room for one argument. It must be released in
    // the finally block below to return it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, merchant_id);
    // The query runs synchronously on the calling thread and returns a cursor over all matching
    // rows.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop. getColumnIndexOrThrow fails
      // fast if the SELECT ever stops returning a column the mapping expects.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCounterId = _cursor.getColumnIndexOrThrow("counter_id");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfMfsReferenceKey = _cursor.getColumnIndexOrThrow("mfs_reference_key");
      final int _cursorIndexOfDiscount = _cursor.getColumnIndexOrThrow("discount");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfMfsaccountId = _cursor.getColumnIndexOrThrow("mfsaccount_id");
      final int _cursorIndexOfUnitprice = _cursor.getColumnIndexOrThrow("unitprice");
      final int _cursorIndexOfProcessingfee = _cursor.getColumnIndexOrThrow("processingfee");
      final int _cursorIndexOfMfsReferenceValue = _cursor.getColumnIndexOrThrow("mfs_reference_value");
      final int _cursorIndexOfMfsaccountAccountkey = _cursor.getColumnIndexOrThrow("mfsaccount_accountkey");
      final int _cursorIndexOfMfstypeId = _cursor.getColumnIndexOrThrow("mfstype_id");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfProcessedAt = _cursor.getColumnIndexOrThrow("processed_at");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfServiceaccountId = _cursor.getColumnIndexOrThrow("serviceaccount_id");
      final int _cursorIndexOfSubtotal = _cursor.getColumnIndexOrThrow("subtotal");
      // The list is presized to the row count; a merchant with no matching rows gets an empty
      // list, never null.
      final List<TransactionsObject> _result = new ArrayList<TransactionsObject>(_cursor.getCount());
      // Each row becomes a fresh TransactionsObject filled through its setters, one field per
      // column.
      while(_cursor.moveToNext()) {
        final TransactionsObject _item;
        _item = new TransactionsObject();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpCounterId;
        _tmpCounterId = _cursor.getInt(_cursorIndexOfCounterId);
        _item.setCounterId(_tmpCounterId);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpMfsReferenceKey;
        _tmpMfsReferenceKey = _cursor.getString(_cursorIndexOfMfsReferenceKey);
        _item.setMfsReferenceKey(_tmpMfsReferenceKey);
        final int _tmpDiscount;
        _tmpDiscount = _cursor.getInt(_cursorIndexOfDiscount);
        _item.setDiscount(_tmpDiscount);
        final String _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        final int _tmpMfsaccountId;
        _tmpMfsaccountId = _cursor.getInt(_cursorIndexOfMfsaccountId);
        _item.setMfsaccountId(_tmpMfsaccountId);
        final int _tmpUnitprice;
        _tmpUnitprice = _cursor.getInt(_cursorIndexOfUnitprice);
        _item.setUnitprice(_tmpUnitprice);
        final double _tmpProcessingfee;
        _tmpProcessingfee = _cursor.getDouble(_cursorIndexOfProcessingfee);
        _item.setProcessingfee(_tmpProcessingfee);
        final String _tmpMfsReferenceValue;
        _tmpMfsReferenceValue = _cursor.getString(_cursorIndexOfMfsReferenceValue);
        _item.setMfsReferenceValue(_tmpMfsReferenceValue);
        final String _tmpMfsaccountAccountkey;
        _tmpMfsaccountAccountkey = _cursor.getString(_cursorIndexOfMfsaccountAccountkey);
        _item.setMfsaccountAccountkey(_tmpMfsaccountAccountkey);
        final int _tmpMfstypeId;
        _tmpMfstypeId = _cursor.getInt(_cursorIndexOfMfstypeId);
        _item.setMfstypeId(_tmpMfstypeId);
        final double _tmpTotal;
        _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        final String _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
        _item.setUpdatedAt(_tmpUpdatedAt);
        final String _tmpProcessedAt;
        _tmpProcessedAt = _cursor.getString(_cursorIndexOfProcessedAt);
        _item.setProcessedAt(_tmpProcessedAt);
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final int _tmpServiceaccountId;
        _tmpServiceaccountId = _cursor.getInt(_cursorIndexOfServiceaccountId);
        _item.setServiceaccountId(_tmpServiceaccountId);
        // subtotal is read with getFloat and passed to setSubtotal, while total and processingfee
        // are read with getDouble.
        final float _tmpSubtotal;
        _tmpSubtotal = _cursor.getFloat(_cursorIndexOfSubtotal);
        _item.setSubtotal(_tmpSubtotal);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool on every path, including when
      // column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TransactionsJoinObject> getAllTransactionsJoin(int merchant_id) {
    // Same filter, joins and ordering as getAllTransactions. Here every column is aliased to a
    // field-style name, such as created_at as createdAt, and the counter and countertype columns
    // are mapped as well. The aliases must match the names looked up below exactly.
    final String _sql = "select transactions.mfs_reference_key as mfsReferenceKey,transactions.id as id,transactions.status as status,transactions.discount as discount,transactions.processingfee as processingfee,transactions.total as total,transactions.subtotal as subtotal,transactions.unitprice as unitprice,transactions.created_at as createdAt,transactions.updated_at as updatedAt,transactions.processed_at as processedAt,transactions.mfs_reference_value as mfsReferenceValue,transactions.mfsaccount_accountkey as mfsaccountAccountkey,transactions.counter_id as counterId,transactions.mfstype_id as mfstypeId , transactions.mfsaccount_id as mfsaccountId ,transactions.user_id as userId ,transactions.serviceaccount_id as serviceaccountId ,counters.title as counterTitle,counters.unitcounting as counterUnitCounting,countertypes.title as product,countertypes.unit as counterTypesUnit from transactions,counters,countertypes where transactions.counter_id in  (Select id from counters where counters.merchant_id = ?)and transactions.counter_id = counters.id and counters.countertype_id == countertypes.id order by transactions.id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, merchant_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The lookups use the alias names from the SELECT, not the table column names. For example,
      // the value of created_at is found under "createdAt".
      final int _cursorIndexOfMfsReferenceKey = _cursor.getColumnIndexOrThrow("mfsReferenceKey");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfDiscount = _cursor.getColumnIndexOrThrow("discount");
      final int _cursorIndexOfProcessingfee = _cursor.getColumnIndexOrThrow("processingfee");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfSubtotal = _cursor.getColumnIndexOrThrow("subtotal");
      final int _cursorIndexOfUnitprice = _cursor.getColumnIndexOrThrow("unitprice");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
      final int _cursorIndexOfProcessedAt = _cursor.getColumnIndexOrThrow("processedAt");
      final int _cursorIndexOfMfsReferenceValue = _cursor.getColumnIndexOrThrow("mfsReferenceValue");
      final int _cursorIndexOfMfsaccountAccountkey = _cursor.getColumnIndexOrThrow("mfsaccountAccountkey");
      final int _cursorIndexOfCounterId = _cursor.getColumnIndexOrThrow("counterId");
      final int _cursorIndexOfMfstypeId = _cursor.getColumnIndexOrThrow("mfstypeId");
      final int _cursorIndexOfMfsaccountId = _cursor.getColumnIndexOrThrow("mfsaccountId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfServiceaccountId = _cursor.getColumnIndexOrThrow("serviceaccountId");
      final int _cursorIndexOfCounterTitle = _cursor.getColumnIndexOrThrow("counterTitle");
      final int _cursorIndexOfCounterUnitCounting = _cursor.getColumnIndexOrThrow("counterUnitCounting");
      final int _cursorIndexOfProduct = _cursor.getColumnIndexOrThrow("product");
      final int _cursorIndexOfCounterTypesUnit = _cursor.getColumnIndexOrThrow("counterTypesUnit");
      final List<TransactionsJoinObject> _result = new ArrayList<TransactionsJoinObject>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TransactionsJoinObject _item;
        // Each row is built with the constructor argument set to null, and all columns are then
        // filled through setters.
        _item = new TransactionsJoinObject(null);
        final String _tmpMfsReferenceKey;
        _tmpMfsReferenceKey = _cursor.getString(_cursorIndexOfMfsReferenceKey);
        _item.setMfsReferenceKey(_tmpMfsReferenceKey);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final int _tmpDiscount;
        _tmpDiscount = _cursor.getInt(_cursorIndexOfDiscount);
        _item.setDiscount(_tmpDiscount);
        final double _tmpProcessingfee;
        _tmpProcessingfee = _cursor.getDouble(_cursorIndexOfProcessingfee);
        _item.setProcessingfee(_tmpProcessingfee);
        final double _tmpTotal;
        _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        // As in getAllTransactions, subtotal is read as a float while the other money fields are
        // read as doubles.
        final float _tmpSubtotal;
        _tmpSubtotal = _cursor.getFloat(_cursorIndexOfSubtotal);
        _item.setSubtotal(_tmpSubtotal);
        final int _tmpUnitprice;
        _tmpUnitprice = _cursor.getInt(_cursorIndexOfUnitprice);
        _item.setUnitprice(_tmpUnitprice);
        final String _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
        _item.setUpdatedAt(_tmpUpdatedAt);
        final String _tmpProcessedAt;
        _tmpProcessedAt = _cursor.getString(_cursorIndexOfProcessedAt);
        _item.setProcessedAt(_tmpProcessedAt);
        final String _tmpMfsReferenceValue;
        _tmpMfsReferenceValue = _cursor.getString(_cursorIndexOfMfsReferenceValue);
        _item.setMfsReferenceValue(_tmpMfsReferenceValue);
        final String _tmpMfsaccountAccountkey;
        _tmpMfsaccountAccountkey = _cursor.getString(_cursorIndexOfMfsaccountAccountkey);
        _item.setMfsaccountAccountkey(_tmpMfsaccountAccountkey);
        final int _tmpCounterId;
        _tmpCounterId = _cursor.getInt(_cursorIndexOfCounterId);
        _item.setCounterId(_tmpCounterId);
        final int _tmpMfstypeId;
        _tmpMfstypeId = _cursor.getInt(_cursorIndexOfMfstypeId);
        _item.setMfstypeId(_tmpMfstypeId);
        final int _tmpMfsaccountId;
        _tmpMfsaccountId = _cursor.getInt(_cursorIndexOfMfsaccountId);
        _item.setMfsaccountId(_tmpMfsaccountId);
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final int _tmpServiceaccountId;
        _tmpServiceaccountId = _cursor.getInt(_cursorIndexOfServiceaccountId);
        _item.setServiceaccountId(_tmpServiceaccountId);
        final String _tmpCounterTitle;
        _tmpCounterTitle = _cursor.getString(_cursorIndexOfCounterTitle);
        _item.setCounterTitle(_tmpCounterTitle);
        final String _tmpCounterUnitCounting;
        _tmpCounterUnitCounting = _cursor.getString(_cursorIndexOfCounterUnitCounting);
        _item.setCounterUnitCounting(_tmpCounterUnitCounting);
        final String _tmpProduct;
        _tmpProduct = _cursor.getString(_cursorIndexOfProduct);
        _item.setProduct(_tmpProduct);
        final String _tmpCounterTypesUnit;
        _tmpCounterTypesUnit = _cursor.getString(_cursorIndexOfCounterTypesUnit);
        _item.setCounterTypesUnit(_tmpCounterTypesUnit);
        _result.add(_item);
      }
      // Rows come back in the query's id-descending order, and the list is empty if the merchant
      // has no matching transactions.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<TransactionsJoinObject>> getAllTransactionsJoinLiveData(int merchant_id) {
    // The query text is identical to getAllTransactionsJoin, so both methods return the same rows
    // and field mapping.
    final String _sql = "select transactions.mfs_reference_key as mfsReferenceKey,transactions.id as id,transactions.status as status,transactions.discount as discount,transactions.processingfee as processingfee,transactions.total as total,transactions.subtotal as subtotal,transactions.unitprice as unitprice,transactions.created_at as createdAt,transactions.updated_at as updatedAt,transactions.processed_at as processedAt,transactions.mfs_reference_value as mfsReferenceValue,transactions.mfsaccount_accountkey as mfsaccountAccountkey,transactions.counter_id as counterId,transactions.mfstype_id as mfstypeId , transactions.mfsaccount_id as mfsaccountId ,transactions.user_id as userId ,transactions.serviceaccount_id as serviceaccountId ,counters.title as counterTitle,counters.unitcounting as counterUnitCounting,countertypes.title as product,countertypes.unit as counterTypesUnit from transactions,counters,countertypes where transactions.counter_id in  (Select id from counters where counters.merchant_id = ?)and transactions.counter_id = counters.id and counters.countertype_id == countertypes.id order by transactions.id DESC";
    // This statement is bound once and kept for the whole life of the returned LiveData, because
    // compute runs it again on every invalidation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, merchant_id);
    // compute runs on a background executor when the LiveData becomes active and again after each
    // invalidate(). Its result is posted to observers.
    return new ComputableLiveData<List<TransactionsJoinObject>>() {
      // Holds the table observer so it is created only once per LiveData instance.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<TransactionsJoinObject> compute() {
        // Registration happens on the first compute only. Later runs skip this block and reuse the
        // same observer.
        if (_observer == null) {
          // Watches all three joined tables, so a change to a counter title or a countertype unit
          // also refreshes the list, not only a change to transactions.
          _observer = new InvalidationTracker.Observer("transactions","counters","countertypes") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // invalidate() marks the data stale and schedules another compute, which re-queries
              // and posts a new list.
              invalidate();
            }
          };
          // The tracker holds only a weak reference to this observer. The _observer field is the
          // strong reference that keeps it registered while the LiveData lives.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The same bound statement is reused on every recompute; only the cursor is new each time.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfMfsReferenceKey = _cursor.getColumnIndexOrThrow("mfsReferenceKey");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfDiscount = _cursor.getColumnIndexOrThrow("discount");
          final int _cursorIndexOfProcessingfee = _cursor.getColumnIndexOrThrow("processingfee");
          final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
          final int _cursorIndexOfSubtotal = _cursor.getColumnIndexOrThrow("subtotal");
          final int _cursorIndexOfUnitprice = _cursor.getColumnIndexOrThrow("unitprice");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
          final int _cursorIndexOfProcessedAt = _cursor.getColumnIndexOrThrow("processedAt");
          final int _cursorIndexOfMfsReferenceValue = _cursor.getColumnIndexOrThrow("mfsReferenceValue");
          final int _cursorIndexOfMfsaccountAccountkey = _cursor.getColumnIndexOrThrow("mfsaccountAccountkey");
          final int _cursorIndexOfCounterId = _cursor.getColumnIndexOrThrow("counterId");
          final int _cursorIndexOfMfstypeId = _cursor.getColumnIndexOrThrow("mfstypeId");
          final int _cursorIndexOfMfsaccountId = _cursor.getColumnIndexOrThrow("mfsaccountId");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfServiceaccountId = _cursor.getColumnIndexOrThrow("serviceaccountId");
          final int _cursorIndexOfCounterTitle = _cursor.getColumnIndexOrThrow("counterTitle");
          final int _cursorIndexOfCounterUnitCounting = _cursor.getColumnIndexOrThrow("counterUnitCounting");
          final int _cursorIndexOfProduct = _cursor.getColumnIndexOrThrow("product");
          final int _cursorIndexOfCounterTypesUnit = _cursor.getColumnIndexOrThrow("counterTypesUnit");
          final List<TransactionsJoinObject> _result = new ArrayList<TransactionsJoinObject>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TransactionsJoinObject _item;
            _item = new TransactionsJoinObject(null);
            final String _tmpMfsReferenceKey;
            _tmpMfsReferenceKey = _cursor.getString(_cursorIndexOfMfsReferenceKey);
            _item.setMfsReferenceKey(_tmpMfsReferenceKey);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final int _tmpDiscount;
            _tmpDiscount = _cursor.getInt(_cursorIndexOfDiscount);
            _item.setDiscount(_tmpDiscount);
            final double _tmpProcessingfee;
            _tmpProcessingfee = _cursor.getDouble(_cursorIndexOfProcessingfee);
            _item.setProcessingfee(_tmpProcessingfee);
            final double _tmpTotal;
            _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
            _item.setTotal(_tmpTotal);
            final float _tmpSubtotal;
            _tmpSubtotal = _cursor.getFloat(_cursorIndexOfSubtotal);
            _item.setSubtotal(_tmpSubtotal);
            final int _tmpUnitprice;
            _tmpUnitprice = _cursor.getInt(_cursorIndexOfUnitprice);
            _item.setUnitprice(_tmpUnitprice);
            final String _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            _item.setCreatedAt(_tmpCreatedAt);
            final String _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            _item.setUpdatedAt(_tmpUpdatedAt);
            final String _tmpProcessedAt;
            _tmpProcessedAt = _cursor.getString(_cursorIndexOfProcessedAt);
            _item.setProcessedAt(_tmpProcessedAt);
            final String _tmpMfsReferenceValue;
            _tmpMfsReferenceValue = _cursor.getString(_cursorIndexOfMfsReferenceValue);
            _item.setMfsReferenceValue(_tmpMfsReferenceValue);
            final String _tmpMfsaccountAccountkey;
            _tmpMfsaccountAccountkey = _cursor.getString(_cursorIndexOfMfsaccountAccountkey);
            _item.setMfsaccountAccountkey(_tmpMfsaccountAccountkey);
            final int _tmpCounterId;
            _tmpCounterId = _cursor.getInt(_cursorIndexOfCounterId);
            _item.setCounterId(_tmpCounterId);
            final int _tmpMfstypeId;
            _tmpMfstypeId = _cursor.getInt(_cursorIndexOfMfstypeId);
            _item.setMfstypeId(_tmpMfstypeId);
            final int _tmpMfsaccountId;
            _tmpMfsaccountId = _cursor.getInt(_cursorIndexOfMfsaccountId);
            _item.setMfsaccountId(_tmpMfsaccountId);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final int _tmpServiceaccountId;
            _tmpServiceaccountId = _cursor.getInt(_cursorIndexOfServiceaccountId);
            _item.setServiceaccountId(_tmpServiceaccountId);
            final String _tmpCounterTitle;
            _tmpCounterTitle = _cursor.getString(_cursorIndexOfCounterTitle);
            _item.setCounterTitle(_tmpCounterTitle);
            final String _tmpCounterUnitCounting;
            _tmpCounterUnitCounting = _cursor.getString(_cursorIndexOfCounterUnitCounting);
            _item.setCounterUnitCounting(_tmpCounterUnitCounting);
            final String _tmpProduct;
            _tmpProduct = _cursor.getString(_cursorIndexOfProduct);
            _item.setProduct(_tmpProduct);
            final String _tmpCounterTypesUnit;
            _tmpCounterTypesUnit = _cursor.getString(_cursorIndexOfCounterTypesUnit);
            _item.setCounterTypesUnit(_tmpCounterTypesUnit);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each compute; the statement is not released here
          // because later recomputes still need it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is released when this object is finalized, not when compute
        // finishes.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public Total getTotalTransactionAmount(int merchant_id) {
    // Sums total over the transactions whose counter belongs to the merchant, with no join to
    // countertypes. For example, totals of 10.5 and 4.5 give 15.0.
    final String _sql = "select sum(transactions.total) as total from transactions where transactions.counter_id in (Select id from counters where counters.merchant_id=?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, merchant_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The column is named "total" through the alias in the SELECT, so this lookup depends on
      // that alias.
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final Total _result;
      // An aggregate without GROUP BY yields exactly one row, so this branch is normally taken.
      // The null result in the else branch applies only if the cursor has no row.
      if(_cursor.moveToFirst()) {
        _result = new Total();
        // A boxed Double is used so that "no value" can be represented. SQL sum over zero matching
        // rows returns NULL, not 0.
        final Double _tmpTotal;
        // A merchant with no transactions therefore gets a Total whose total is null, not 0.0, and
        // callers must handle that.
        if (_cursor.isNull(_cursorIndexOfTotal)) {
          _tmpTotal = null;
        } else {
          _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
        }
        _result.setTotal(_tmpTotal);
      } else {
        // Reached only when the cursor is empty, in which case the method returns null instead of
        // a Total.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
