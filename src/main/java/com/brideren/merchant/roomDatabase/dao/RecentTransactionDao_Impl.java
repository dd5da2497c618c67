/*
 * Saves and reads transaction rows in the recenttransactions table through a Room database handed
 * in from outside. Writes go through one insertion adapter, built in the constructor, that binds
 * the 18 entity fields into an INSERT OR REPLACE statement, and each write runs inside its own
 * transaction. Reads join recenttransactions with counters and countertypes, copy each row into a
 * RecentTransactionsJoinObject by column alias, and order by id from newest to oldest. Rows are
 * filtered either by merchant, through a subquery on counters, or by a single counter, with an
 * optional created_at window. The LiveData variants rerun their query whenever any of the three
 * tables changes, and one method sums totals instead of returning rows.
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

import com.brideren.merchant.roomDatabase.entity.RecentTransactionsObject;
import com.brideren.merchant.roomDatabase.joinPojo.RecentTransactionsJoinObject;
import com.brideren.merchant.roomDatabase.joinPojo.Total;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The insertion adapter field is declared with a raw type, so its insert calls are unchecked; this
 * annotation silences those warnings for the whole class.
 */
@SuppressWarnings("unchecked")
public class RecentTransactionDao_Impl implements RecentTransactionDao {
  /**
   * Every transaction and query in this class runs against this database. The class receives it
   * and never opens or closes it.
   */
  private final RoomDatabase __db;

  /**
   * Built once per DAO instance and reused by both insert methods. It owns the INSERT statement
   * text and the field-to-placeholder binding.
   */
  private final EntityInsertionAdapter __insertionAdapterOfRecentTransactionsObject;

  /**
   * The adapter is created with the same database, so its statements run on the connection and
   * inside the transactions that insertAll and insertTransactionList open.
   */
  public RecentTransactionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous subclass supplies the two pieces the adapter needs: the SQL to prepare and how
    // to fill its placeholders from one entity.
    this.__insertionAdapterOfRecentTransactionsObject = new EntityInsertionAdapter<RecentTransactionsObject>(__db) {
      @Override
      public String createQuery() {
        // There are 18 columns here and 18 placeholders, and bind below must fill them in this
        // exact order. nullif(?, 0) turns an id of 0 into NULL, so a new object with a zero id is
        // not stored under key 0. With OR REPLACE, an id of 42 that already exists makes the
        // stored row 42 be overwritten by the new values instead of failing the insert.
        return "INSERT OR REPLACE INTO `recenttransactions`(`id`,`mfs_reference_key`,`discount`,`created_at`,`mfsaccount_id`,`unitprice`,`processingfee`,`mfs_reference_value`,`mfsaccount_accountkey`,`mfstype_id`,`total`,`updated_at`,`processed_at`,`user_id`,`serviceaccount_id`,`subtotal`,`counter_id`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentTransactionsObject value) {
        // Position 1 feeds nullif(?, 0), so a zero id is stored as NULL, as described at the
        // query.
        stmt.bindLong(1, value.getId());
        // The same null-or-string pattern repeats for every String field: a null reference becomes
        // SQL NULL rather than being passed to bindString.
        if (value.getMfsReferenceKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMfsReferenceKey());
        }
        stmt.bindLong(3, value.getDiscount());
        if (value.getCreatedAt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCreatedAt());
        }
        stmt.bindLong(5, value.getMfsaccountId());
        stmt.bindLong(6, value.getUnitprice());
        // Processing fee, total and subtotal are bound as doubles. The other numeric fields are
        // bound as longs, widened from whatever the getters return.
        stmt.bindDouble(7, value.getProcessingfee());
        if (value.getMfsReferenceValue() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMfsReferenceValue());
        }
        if (value.getMfsaccountAccountkey() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMfsaccountAccountkey());
        }
        stmt.bindLong(10, value.getMfstypeId());
        stmt.bindDouble(11, value.getTotal());
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUpdatedAt());
        }
        if (value.getProcessedAt() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getProcessedAt());
        }
        stmt.bindLong(14, value.getUserId());
        stmt.bindLong(15, value.getServiceaccountId());
        // Subtotal is written with bindDouble, but every read in this class fetches it with
        // getFloat, so it comes back at float precision.
        stmt.bindDouble(16, value.getSubtotal());
        stmt.bindLong(17, value.getCounterId());
        // Status is the last placeholder. Adding a column means changing the column list, the
        // placeholder count and this sequence together.
        stmt.bindLong(18, value.getStatus());
      }
    };
  }

  /**
   * Inserts one entity inside a transaction. If the adapter throws, setTransactionSuccessful is
   * skipped and endTransaction rolls the write back; the exception still reaches the caller.
   */
  @Override
  public void insertAll(RecentTransactionsObject recentTransactionsObject) {
    __db.beginTransaction();
    try {
      // The adapter prepares its statement, binds this object through bind above and executes it.
      // Because the SQL says OR REPLACE, a row with the same key is replaced rather than raising a
      // conflict.
      __insertionAdapterOfRecentTransactionsObject.insert(recentTransactionsObject);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, so the transaction begun above is always closed. It
      // commits only if setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  /**
   * Inserts the whole list in one transaction. One failing element rolls back every element of the
   * call, and an empty list commits with no change. Two elements with the same nonzero id leave
   * only the later one stored, because of OR REPLACE.
   */
  @Override
  public void insertTransactionList(List<RecentTransactionsObject> recentTransactionsObjectList) {
    __db.beginTransaction();
    try {
      // The adapter binds and executes once per list element, in list order.
      __insertionAdapterOfRecentTransactionsObject.insert(recentTransactionsObjectList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the query synchronously on the calling thread and returns a fresh list. Transactions
   * whose counter has no countertype row, or whose counter_id has no counters row, are dropped by
   * the join rather than returned with empty titles.
   */
  @Override
  public List<RecentTransactionsJoinObject> getAllRecentTransactions(final int merchant_id) {
    // The subquery limits rows to counters owned by merchant_id, and the two join conditions
    // attach each transaction's counter title and that counter's type title and unit. Every "as"
    // alias must match a name passed to getColumnIndexOrThrow below. SQLite treats == the same as
    // =.
    final String _sql = "select recenttransactions.id as id,recenttransactions.mfs_reference_key as mfsReferenceKey,recenttransactions.discount as discount,recenttransactions.created_at as createdAt,recenttransactions.mfsaccount_id as mfsaccountId,recenttransactions.unitprice as unitprice,recenttransactions.processingfee as processingfee,recenttransactions.mfs_reference_value as mfsReferenceValue,recenttransactions.mfsaccount_accountkey as mfsaccountAccountkey,recenttransactions.mfstype_id as mfstypeId,recenttransactions.total as total,recenttransactions.updated_at as updatedAt,recenttransactions.processed_at as processedAt,recenttransactions.user_id as userId,recenttransactions.serviceaccount_id as serviceaccountId,recenttransactions.subtotal as subtotal,recenttransactions.counter_id as counterId,recenttransactions.status as status,counters.title as counterTitle,countertypes.title as counterTypesTitle,countertypes.unit as counterTypeUnit from recenttransactions,counters,countertypes where recenttransactions.counter_id in (Select id from counters where counters.merchant_id= ?) " +
"and recenttransactions.counter_id = counters.id and counters.countertype_id == countertypes.id order by recenttransactions.id DESC";
    // Acquires a pooled statement sized for one argument. It must be given back with release,
    // which the finally block does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The merchant id fills the only placeholder, the one inside the subquery.
    _statement.bindLong(_argIndex, merchant_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by alias before the loop. A missing alias throws
      // IllegalArgumentException here, before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMfsReferenceKey = _cursor.getColumnIndexOrThrow("mfsReferenceKey");
      final int _cursorIndexOfDiscount = _cursor.getColumnIndexOrThrow("discount");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
      final int _cursorIndexOfMfsaccountId = _cursor.getColumnIndexOrThrow("mfsaccountId");
      final int _cursorIndexOfUnitprice = _cursor.getColumnIndexOrThrow("unitprice");
      final int _cursorIndexOfProcessingfee = _cursor.getColumnIndexOrThrow("processingfee");
      final int _cursorIndexOfMfsReferenceValue = _cursor.getColumnIndexOrThrow("mfsReferenceValue");
      final int _cursorIndexOfMfsaccountAccountkey = _cursor.getColumnIndexOrThrow("mfsaccountAccountkey");
      final int _cursorIndexOfMfstypeId = _cursor.getColumnIndexOrThrow("mfstypeId");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
      final int _cursorIndexOfProcessedAt = _cursor.getColumnIndexOrThrow("processedAt");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfServiceaccountId = _cursor.getColumnIndexOrThrow("serviceaccountId");
      final int _cursorIndexOfSubtotal = _cursor.getColumnIndexOrThrow("subtotal");
      final int _cursorIndexOfCounterId = _cursor.getColumnIndexOrThrow("counterId");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfCounterTitle = _cursor.getColumnIndexOrThrow("counterTitle");
      final int _cursorIndexOfCounterTypesTitle = _cursor.getColumnIndexOrThrow("counterTypesTitle");
      final int _cursorIndexOfCounterTypeUnit = _cursor.getColumnIndexOrThrow("counterTypeUnit");
      // The capacity comes from the cursor's row count. An empty result gives an empty list, not
      // null.
      final List<RecentTransactionsJoinObject> _result = new ArrayList<RecentTransactionsJoinObject>(_cursor.getCount());
      // Each pass creates one new join object and copies every selected column into it through its
      // setter. Numeric columns are read as int or double to match the setter types.
      while(_cursor.moveToNext()) {
        final RecentTransactionsJoinObject _item;
        _item = new RecentTransactionsJoinObject();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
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
        // Subtotal is read with getFloat, narrowing the double that insert bound for this column.
        final float _tmpSubtotal;
        _tmpSubtotal = _cursor.getFloat(_cursorIndexOfSubtotal);
        _item.setSubtotal(_tmpSubtotal);
        final int _tmpCounterId;
        _tmpCounterId = _cursor.getInt(_cursorIndexOfCounterId);
        _item.setCounterId(_tmpCounterId);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        // The last three fields come from the joined counters and countertypes rows, not from
        // recenttransactions.
        final String _tmpCounterTitle;
        _tmpCounterTitle = _cursor.getString(_cursorIndexOfCounterTitle);
        _item.setCounterTitle(_tmpCounterTitle);
        final String _tmpCounterTypesTitle;
        _tmpCounterTypesTitle = _cursor.getString(_cursorIndexOfCounterTypesTitle);
        _item.setCounterTypesTitle(_tmpCounterTypesTitle);
        final String _tmpCounterTypeUnit;
        _tmpCounterTypeUnit = _cursor.getString(_cursorIndexOfCounterTypeUnit);
        _item.setCounterTypeUnit(_tmpCounterTypeUnit);
        _result.add(_item);
      }
      // The list is returned before the finally block runs, but the cursor and statement are still
      // closed and released.
      return _result;
    } finally {
      // The cursor is closed before its statement is released to the pool. Both steps also run if
      // reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns LiveData whose value is produced later by compute, not during this call. Placeholders
   * are bound once here, so a different merchant or window needs a new call. Both date bounds are
   * exclusive, and created_at is compared as text, so the strings must share a format whose
   * character order matches time order.
   */
  @Override
  public LiveData<List<RecentTransactionsJoinObject>> getAllRecentTransactionsLiveData(final int merchant_id,
      final String startDate, final String endDate) {
    // Same projection and joins as getAllRecentTransactions, plus a created_at range strictly
    // between the second and third placeholders.
    final String _sql = "select recenttransactions.id as id,recenttransactions.mfs_reference_key as mfsReferenceKey,recenttransactions.discount as discount,recenttransactions.created_at as createdAt,recenttransactions.mfsaccount_id as mfsaccountId,recenttransactions.unitprice as unitprice,recenttransactions.processingfee as processingfee,recenttransactions.mfs_reference_value as mfsReferenceValue,recenttransactions.mfsaccount_accountkey as mfsaccountAccountkey,recenttransactions.mfstype_id as mfstypeId,recenttransactions.total as total,recenttransactions.updated_at as updatedAt,recenttransactions.processed_at as processedAt,recenttransactions.user_id as userId,recenttransactions.serviceaccount_id as serviceaccountId,recenttransactions.subtotal as subtotal,recenttransactions.counter_id as counterId,recenttransactions.status as status,counters.title as counterTitle,countertypes.title as counterTypesTitle,countertypes.unit as counterTypeUnit from recenttransactions,counters,countertypes where recenttransactions.counter_id in (Select id from counters where counters.merchant_id= ?) " +
"and recenttransactions.counter_id = counters.id and counters.countertype_id == countertypes.id and recenttransactions.created_at > ? and recenttransactions.created_at < ? order by recenttransactions.id DESC";
    // Three arguments are bound, in order: merchant id, lower bound and upper bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, merchant_id);
    _argIndex = 2;
    // A null bound is bound as SQL NULL. Any comparison with NULL is never true, so a null
    // startDate or endDate makes every later computation yield an empty list.
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startDate);
    }
    _argIndex = 3;
    if (endDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endDate);
    }
    // The anonymous ComputableLiveData keeps the bound statement for its whole life, because each
    // recomputation reuses it. getLiveData hands out the LiveData that receives each computed
    // list.
    return new ComputableLiveData<List<RecentTransactionsJoinObject>>() {
      // Stays null until the first compute, then holds the table observer for as long as this
      // object lives.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<RecentTransactionsJoinObject> compute() {
        // The observer is created and registered only on the first computation, so later
        // recomputations do not add duplicate observers.
        if (_observer == null) {
          // It watches all three tables the query reads. A write to counters or countertypes, not
          // just to recenttransactions, triggers a refresh.
          _observer = new InvalidationTracker.Observer("recenttransactions","counters","countertypes") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // invalidate belongs to the enclosing ComputableLiveData. It marks the current value
              // stale so compute runs again and the LiveData receives the new list.
              invalidate();
            }
          };
          // The tracker holds this observer only weakly. The _observer field is what keeps it
          // reachable, so registration lasts only as long as this ComputableLiveData.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Reuses the statement bound in the outer method, so every recomputation asks for the same
        // merchant and window.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfMfsReferenceKey = _cursor.getColumnIndexOrThrow("mfsReferenceKey");
          final int _cursorIndexOfDiscount = _cursor.getColumnIndexOrThrow("discount");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
          final int _cursorIndexOfMfsaccountId = _cursor.getColumnIndexOrThrow("mfsaccountId");
          final int _cursorIndexOfUnitprice = _cursor.getColumnIndexOrThrow("unitprice");
          final int _cursorIndexOfProcessingfee = _cursor.getColumnIndexOrThrow("processingfee");
          final int _cursorIndexOfMfsReferenceValue = _cursor.getColumnIndexOrThrow("mfsReferenceValue");
          final int _cursorIndexOfMfsaccountAccountkey = _cursor.getColumnIndexOrThrow("mfsaccountAccountkey");
          final int _cursorIndexOfMfstypeId = _cursor.getColumnIndexOrThrow("mfstypeId");
          final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
          final int _cursorIndexOfProcessedAt = _cursor.getColumnIndexOrThrow("processedAt");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfServiceaccountId = _cursor.getColumnIndexOrThrow("serviceaccountId");
          final int _cursorIndexOfSubtotal = _cursor.getColumnIndexOrThrow("subtotal");
          final int _cursorIndexOfCounterId = _cursor.getColumnIndexOrThrow("counterId");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfCounterTitle = _cursor.getColumnIndexOrThrow("counterTitle");
          final int _cursorIndexOfCounterTypesTitle = _cursor.getColumnIndexOrThrow("counterTypesTitle");
          final int _cursorIndexOfCounterTypeUnit = _cursor.getColumnIndexOrThrow("counterTypeUnit");
          // The row-to-object copy below matches getAllRecentTransactions field for field. A
          // change to one mapping must be made in every query method of this class.
          final List<RecentTransactionsJoinObject> _result = new ArrayList<RecentTransactionsJoinObject>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecentTransactionsJoinObject _item;
            _item = new RecentTransactionsJoinObject();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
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
            // Subtotal is read at float precision here too.
            final float _tmpSubtotal;
            _tmpSubtotal = _cursor.getFloat(_cursorIndexOfSubtotal);
            _item.setSubtotal(_tmpSubtotal);
            final int _tmpCounterId;
            _tmpCounterId = _cursor.getInt(_cursorIndexOfCounterId);
            _item.setCounterId(_tmpCounterId);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final String _tmpCounterTitle;
            _tmpCounterTitle = _cursor.getString(_cursorIndexOfCounterTitle);
            _item.setCounterTitle(_tmpCounterTitle);
            final String _tmpCounterTypesTitle;
            _tmpCounterTypesTitle = _cursor.getString(_cursorIndexOfCounterTypesTitle);
            _item.setCounterTypesTitle(_tmpCounterTypesTitle);
            final String _tmpCounterTypeUnit;
            _tmpCounterTypeUnit = _cursor.getString(_cursorIndexOfCounterTypeUnit);
            _item.setCounterTypeUnit(_tmpCounterTypeUnit);
            _result.add(_item);
          }
          // Each compute returns a new list rather than changing the previous one, so observers
          // get a separate object on every refresh.
          return _result;
        } finally {
          // Only the cursor is closed. The statement is not released here because the next
          // invalidation will run it again.
          _cursor.close();
        }
      }

      // The pooled statement is returned only when this object is garbage collected, so its
      // release waits on the collector rather than on the LiveData's observers.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Filters by one counter instead of by merchant, with no date range, and runs synchronously like
   * getAllRecentTransactions. The counter and countertype joins still drop rows that have no
   * matching counter or type.
   */
  @Override
  public List<RecentTransactionsJoinObject> getAllRecentTransactionsForCounter(final int counterId) {
    // The placeholder compares recenttransactions.counter_id directly, so no merchant subquery is
    // needed. The join conditions still attach the counter and type titles.
    final String _sql = "select recenttransactions.id as id,recenttransactions.mfs_reference_key as mfsReferenceKey,recenttransactions.discount as discount,recenttransactions.created_at as createdAt,recenttransactions.mfsaccount_id as mfsaccountId,recenttransactions.unitprice as unitprice,recenttransactions.processingfee as processingfee,recenttransactions.mfs_reference_value as mfsReferenceValue,recenttransactions.mfsaccount_accountkey as mfsaccountAccountkey,recenttransactions.mfstype_id as mfstypeId,recenttransactions.total as total,recenttransactions.updated_at as updatedAt,recenttransactions.processed_at as processedAt,recenttransactions.user_id as userId,recenttransactions.serviceaccount_id as serviceaccountId,recenttransactions.subtotal as subtotal,recenttransactions.counter_id as counterId,recenttransactions.status as status,counters.title as counterTitle,countertypes.title as counterTypesTitle,countertypes.unit as counterTypeUnit from recenttransactions,counters,countertypes where recenttransactions.counter_id = ? " +
"and recenttransactions.counter_id = counters.id and counters.countertype_id == countertypes.id order by recenttransactions.id DESC";
    // One argument, released in the finally block after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // counterId fills the single placeholder.
    _statement.bindLong(_argIndex, counterId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // As in the merchant query, a missing alias throws here before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMfsReferenceKey = _cursor.getColumnIndexOrThrow("mfsReferenceKey");
      final int _cursorIndexOfDiscount = _cursor.getColumnIndexOrThrow("discount");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
      final int _cursorIndexOfMfsaccountId = _cursor.getColumnIndexOrThrow("mfsaccountId");
      final int _cursorIndexOfUnitprice = _cursor.getColumnIndexOrThrow("unitprice");
      final int _cursorIndexOfProcessingfee = _cursor.getColumnIndexOrThrow("processingfee");
      final int _cursorIndexOfMfsReferenceValue = _cursor.getColumnIndexOrThrow("mfsReferenceValue");
      final int _cursorIndexOfMfsaccountAccountkey = _cursor.getColumnIndexOrThrow("mfsaccountAccountkey");
      final int _cursorIndexOfMfstypeId = _cursor.getColumnIndexOrThrow("mfstypeId");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
      final int _cursorIndexOfProcessedAt = _cursor.getColumnIndexOrThrow("processedAt");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfServiceaccountId = _cursor.getColumnIndexOrThrow("serviceaccountId");
      final int _cursorIndexOfSubtotal = _cursor.getColumnIndexOrThrow("subtotal");
      final int _cursorIndexOfCounterId = _cursor.getColumnIndexOrThrow("counterId");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfCounterTitle = _cursor.getColumnIndexOrThrow("counterTitle");
      final int _cursorIndexOfCounterTypesTitle = _cursor.getColumnIndexOrThrow("counterTypesTitle");
      final int _cursorIndexOfCounterTypeUnit = _cursor.getColumnIndexOrThrow("counterTypeUnit");
      // An unknown counterId yields an empty list.
      final List<RecentTransactionsJoinObject> _result = new ArrayList<RecentTransactionsJoinObject>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecentTransactionsJoinObject _item;
        _item = new RecentTransactionsJoinObject();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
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
        // Subtotal is narrowed to float on read, as in the other queries.
        final float _tmpSubtotal;
        _tmpSubtotal = _cursor.getFloat(_cursorIndexOfSubtotal);
        _item.setSubtotal(_tmpSubtotal);
        final int _tmpCounterId;
        _tmpCounterId = _cursor.getInt(_cursorIndexOfCounterId);
        _item.setCounterId(_tmpCounterId);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpCounterTitle;
        _tmpCounterTitle = _cursor.getString(_cursorIndexOfCounterTitle);
        _item.setCounterTitle(_tmpCounterTitle);
        final String _tmpCounterTypesTitle;
        _tmpCounterTypesTitle = _cursor.getString(_cursorIndexOfCounterTypesTitle);
        _item.setCounterTypesTitle(_tmpCounterTypesTitle);
        final String _tmpCounterTypeUnit;
        _tmpCounterTypeUnit = _cursor.getString(_cursorIndexOfCounterTypeUnit);
        _item.setCounterTypeUnit(_tmpCounterTypeUnit);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor first and then releasing the statement mirrors the other synchronous
      // reads. Both run on success and on failure.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LiveData form of the per-counter query, limited to created_at strictly between the two bounds.
   * It refreshes whenever recenttransactions, counters or countertypes change.
   */
  @Override
  public LiveData<List<RecentTransactionsJoinObject>> getAllRecentTransactionsForCounterLiveData(
      final int counterId, final String startDate, final String endDate) {
    // The projection matches the other three list queries, with the counter filter and the
    // exclusive created_at range added.
    final String _sql = "select recenttransactions.id as id,recenttransactions.mfs_reference_key as mfsReferenceKey,recenttransactions.discount as discount,recenttransactions.created_at as createdAt,recenttransactions.mfsaccount_id as mfsaccountId,recenttransactions.unitprice as unitprice,recenttransactions.processingfee as processingfee,recenttransactions.mfs_reference_value as mfsReferenceValue,recenttransactions.mfsaccount_accountkey as mfsaccountAccountkey,recenttransactions.mfstype_id as mfstypeId,recenttransactions.total as total,recenttransactions.updated_at as updatedAt,recenttransactions.processed_at as processedAt,recenttransactions.user_id as userId,recenttransactions.serviceaccount_id as serviceaccountId,recenttransactions.subtotal as subtotal,recenttransactions.counter_id as counterId,recenttransactions.status as status,counters.title as counterTitle,countertypes.title as counterTypesTitle,countertypes.unit as counterTypeUnit from recenttransactions,counters,countertypes where recenttransactions.counter_id = ? " +
"and recenttransactions.counter_id = counters.id and counters.countertype_id == countertypes.id and recenttransactions.created_at > ? and recenttransactions.created_at < ? order by recenttransactions.id DESC";
    // Three arguments, in order: counter id, lower bound and upper bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, counterId);
    _argIndex = 2;
    // A null bound becomes SQL NULL, and the range test then never holds, so the list is empty.
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startDate);
    }
    _argIndex = 3;
    if (endDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endDate);
    }
    // The bound statement is held and reused for every recomputation and released only in
    // finalize, as in the merchant LiveData variant.
    return new ComputableLiveData<List<RecentTransactionsJoinObject>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<RecentTransactionsJoinObject> compute() {
        // Registered on the first compute only, so repeated invalidations do not stack observers.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("recenttransactions","counters","countertypes") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Marks the value stale so compute runs again against the same bound statement.
              invalidate();
            }
          };
          // Weak registration: the tracker stops notifying once this object and its _observer
          // field are gone.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The query runs inside compute, so it reflects the tables at the time of each refresh,
        // not at the time the LiveData was created.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfMfsReferenceKey = _cursor.getColumnIndexOrThrow("mfsReferenceKey");
          final int _cursorIndexOfDiscount = _cursor.getColumnIndexOrThrow("discount");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
          final int _cursorIndexOfMfsaccountId = _cursor.getColumnIndexOrThrow("mfsaccountId");
          final int _cursorIndexOfUnitprice = _cursor.getColumnIndexOrThrow("unitprice");
          final int _cursorIndexOfProcessingfee = _cursor.getColumnIndexOrThrow("processingfee");
          final int _cursorIndexOfMfsReferenceValue = _cursor.getColumnIndexOrThrow("mfsReferenceValue");
          final int _cursorIndexOfMfsaccountAccountkey = _cursor.getColumnIndexOrThrow("mfsaccountAccountkey");
          final int _cursorIndexOfMfstypeId = _cursor.getColumnIndexOrThrow("mfstypeId");
          final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
          final int _cursorIndexOfProcessedAt = _cursor.getColumnIndexOrThrow("processedAt");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfServiceaccountId = _cursor.getColumnIndexOrThrow("serviceaccountId");
          final int _cursorIndexOfSubtotal = _cursor.getColumnIndexOrThrow("subtotal");
          final int _cursorIndexOfCounterId = _cursor.getColumnIndexOrThrow("counterId");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfCounterTitle = _cursor.getColumnIndexOrThrow("counterTitle");
          final int _cursorIndexOfCounterTypesTitle = _cursor.getColumnIndexOrThrow("counterTypesTitle");
          final int _cursorIndexOfCounterTypeUnit = _cursor.getColumnIndexOrThrow("counterTypeUnit");
          // Same mapping as the other list queries. An empty window produces an empty list.
          final List<RecentTransactionsJoinObject> _result = new ArrayList<RecentTransactionsJoinObject>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecentTransactionsJoinObject _item;
            _item = new RecentTransactionsJoinObject();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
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
            final float _tmpSubtotal;
            _tmpSubtotal = _cursor.getFloat(_cursorIndexOfSubtotal);
            _item.setSubtotal(_tmpSubtotal);
            final int _tmpCounterId;
            _tmpCounterId = _cursor.getInt(_cursorIndexOfCounterId);
            _item.setCounterId(_tmpCounterId);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final String _tmpCounterTitle;
            _tmpCounterTitle = _cursor.getString(_cursorIndexOfCounterTitle);
            _item.setCounterTitle(_tmpCounterTitle);
            final String _tmpCounterTypesTitle;
            _tmpCounterTypesTitle = _cursor.getString(_cursorIndexOfCounterTypesTitle);
            _item.setCounterTypesTitle(_tmpCounterTypesTitle);
            final String _tmpCounterTypeUnit;
            _tmpCounterTypeUnit = _cursor.getString(_cursorIndexOfCounterTypeUnit);
            _item.setCounterTypeUnit(_tmpCounterTypeUnit);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The statement stays bound and pooled for the next recomputation. Only the cursor is
          // closed.
          _cursor.close();
        }
      }

      // Releases the statement when the collector reclaims this object.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Adds up total over one counter's transactions strictly between the two bounds and runs
   * synchronously. For example, two matching rows with totals 10.5 and 4.5 give a Total of 15.0.
   * No join is made, so rows count even when their counter has no countertype.
   */
  @Override
  public Total getTotalRecentTransactionAmountForCounter(final int counterId, final String startDate,
      final String endDate) {
    // SUM without GROUP BY returns one row. When no transaction matches, that row's total is NULL
    // rather than 0.
    final String _sql = "select sum(recenttransactions.total) as total from recenttransactions where recenttransactions.counter_id = ? and recenttransactions.created_at > ? and recenttransactions.created_at < ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Bound in placeholder order: counter id first, then the lower and upper created_at bounds.
    _statement.bindLong(_argIndex, counterId);
    _argIndex = 2;
    // A null bound makes the range test never true, so the sum is NULL and the caller gets a Total
    // whose value is null.
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startDate);
    }
    _argIndex = 3;
    if (endDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endDate);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // total is the alias given to the sum in the query.
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final Total _result;
      // Only the first row is read, because the aggregate produces a single row.
      if(_cursor.moveToFirst()) {
        _result = new Total();
        final Double _tmpTotal;
        // The boxed Double keeps "nothing matched" (null) apart from a real sum of 0.0, which a
        // primitive read could not do.
        if (_cursor.isNull(_cursorIndexOfTotal)) {
          _tmpTotal = null;
        } else {
          _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
        }
        _result.setTotal(_tmpTotal);
      } else {
        // Reached only if the cursor has no row at all. The caller then gets null instead of a
        // Total.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are freed on both success and failure, before the
      // value reaches the caller.
      _cursor.close();
      _statement.release();
    }
  }
}
