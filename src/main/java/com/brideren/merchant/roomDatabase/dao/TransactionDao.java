/*
 * Room data-access interface for the local transactions table. It sums a merchant's transaction
 * totals, inserts one row or a batch, and reads the merchant's transactions joined with their
 * counter and counter type, either as plain rows, as a flat projection, or as observable LiveData.
 * It can also clear the whole table. Every merchant-scoped query finds that merchant's counters
 * through counters.merchant_id, then keeps the transactions whose counter_id is among them.
 */
package com.brideren.merchant.roomDatabase.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.brideren.merchant.roomDatabase.entity.TransactionsObject;
import com.brideren.merchant.roomDatabase.joinPojo.Total;
import com.brideren.merchant.roomDatabase.joinPojo.TransactionsJoinObject;

import java.util.List;

@Dao
public interface TransactionDao
{

    /**
     * SQL SUM yields NULL, not 0, when the merchant has no matching transactions. The result
     * column is aliased total so Room can map it onto the matching field of Total.
     */
    @Query("select sum(transactions.total) as total from transactions where transactions.counter_id in (Select id from counters where counters.merchant_id=:user_id)")
    Total getTotalTransactionAmount(int user_id);


    /**
     * With REPLACE, a row whose primary key already exists is deleted and inserted again, so
     * saving the same transaction twice overwrites it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(TransactionsObject transactionsObject);



    /**
     * Batch form of the same replace-on-conflict insert, applied to every element of the list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertTransactionList(List<TransactionsObject> transactionsObjectList);


    //////////////////////////// fetching all transactions ///////////////////////////////

    @Query("select transactions.*,counters.title,counters.unitcounting,countertypes.title as product,countertypes.unit from transactions,counters,countertypes where transactions.counter_id in  (Select id from counters where counters.merchant_id = :merchant_id)and transactions.counter_id = counters.id and counters.countertype_id == countertypes.id order by transactions.id DESC")
    List<TransactionsObject> getAllTransactions(int merchant_id);


    /**
     * Each column is aliased to the camelCase field name that TransactionsJoinObject expects. The
     * implicit join drops transactions whose counter or counter type is missing. Rows come newest
     * first by id.
     */
    @Query("select transactions.mfs_reference_key as mfsReferenceKey,transactions.id as id,transactions.status as status,transactions.discount as discount,transactions.processingfee as processingfee,transactions.total as total,transactions.subtotal as subtotal,transactions.unitprice as unitprice,transactions.created_at as createdAt,transactions.updated_at as updatedAt,transactions.processed_at as processedAt,transactions.mfs_reference_value as mfsReferenceValue,transactions.mfsaccount_accountkey as mfsaccountAccountkey,transactions.counter_id as counterId,transactions.mfstype_id as mfstypeId , transactions.mfsaccount_id as mfsaccountId ,transactions.user_id as userId ,transactions.serviceaccount_id as serviceaccountId ,counters.title as counterTitle,counters.unitcounting as counterUnitCounting,countertypes.title as product,countertypes.unit as counterTypesUnit from transactions,counters,countertypes where transactions.counter_id in  (Select id from counters where counters.merchant_id = :merchant_id)and transactions.counter_id = counters.id and counters.countertype_id == countertypes.id order by transactions.id DESC")
    List<TransactionsJoinObject> getAllTransactionsJoin(int merchant_id);


    /**
     * Same query as getAllTransactionsJoin, so the two must be edited together. Wrapped in
     * LiveData, Room runs it asynchronously and delivers fresh results whenever one of the queried
     * tables changes.
     */
    @Query("select transactions.mfs_reference_key as mfsReferenceKey,transactions.id as id,transactions.status as status,transactions.discount as discount,transactions.processingfee as processingfee,transactions.total as total,transactions.subtotal as subtotal,transactions.unitprice as unitprice,transactions.created_at as createdAt,transactions.updated_at as updatedAt,transactions.processed_at as processedAt,transactions.mfs_reference_value as mfsReferenceValue,transactions.mfsaccount_accountkey as mfsaccountAccountkey,transactions.counter_id as counterId,transactions.mfstype_id as mfstypeId , transactions.mfsaccount_id as mfsaccountId ,transactions.user_id as userId ,transactions.serviceaccount_id as serviceaccountId ,counters.title as counterTitle,counters.unitcounting as counterUnitCounting,countertypes.title as product,countertypes.unit as counterTypesUnit from transactions,counters,countertypes where transactions.counter_id in  (Select id from counters where counters.merchant_id = :merchant_id)and transactions.counter_id = counters.id and counters.countertype_id == countertypes.id order by transactions.id DESC")
    LiveData<List<TransactionsJoinObject>> getAllTransactionsJoinLiveData(int merchant_id);


    /**
     * Deletes every transaction row for all merchants, not just the current one.
     */
    @Query("DELETE FROM transactions")
    void delete();


}
