/*
 * Declares how recent transactions are stored and read together with their counter and counter
 * type. Inserts replace conflicting rows. The reads join recenttransactions to counters and
 * countertypes and rename each column with an alias to the field names of
 * RecentTransactionsJoinObject. They then narrow the rows either to every counter of a merchant or
 * to a single counter, optionally within a date window, always newest id first. A separate query
 * sums the totals of one counter in a date window.
 */
package com.brideren.merchant.roomDatabase.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.brideren.merchant.roomDatabase.entity.RecentTransactionsObject;
import com.brideren.merchant.roomDatabase.joinPojo.RecentTransactionsJoinObject;
import com.brideren.merchant.roomDatabase.joinPojo.Total;

import java.util.List;

@Dao
public interface RecentTransactionDao {
    /**
     * REPLACE removes a conflicting row before writing, so inserting a transaction with an
     * existing key overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(RecentTransactionsObject recentTransactionsObject);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertTransactionList(List<RecentTransactionsObject> recentTransactionsList);

    /**
     * Selects every transaction on any counter owned by the merchant, through the counters
     * subquery. The equality conditions work as inner joins, so a transaction whose counter or
     * counter type row is missing is left out. The aliases must match the result object's field
     * names for the values to be filled.
     */
    @Query("select recenttransactions.id as id,recenttransactions.mfs_reference_key as mfsReferenceKey,recenttransactions.discount as discount," +
            "recenttransactions.created_at as createdAt,recenttransactions.mfsaccount_id as mfsaccountId," +
            "recenttransactions.unitprice as unitprice," +
            "recenttransactions.processingfee as processingfee," +
            "recenttransactions.mfs_reference_value as mfsReferenceValue,recenttransactions.mfsaccount_accountkey as mfsaccountAccountkey," +
            "recenttransactions.mfstype_id as mfstypeId,recenttransactions.total as total," +
            "recenttransactions.updated_at as updatedAt," +
            "recenttransactions.processed_at as processedAt,recenttransactions.user_id as userId," +
            "recenttransactions.serviceaccount_id as serviceaccountId,recenttransactions.subtotal as subtotal," +
            "recenttransactions.counter_id as counterId,recenttransactions.status as status,counters.title as counterTitle," +
            "countertypes.title as counterTypesTitle,countertypes.unit as counterTypeUnit" +
            " from recenttransactions,counters,countertypes where recenttransactions.counter_id in (Select id from counters where counters.merchant_id= :merchant_id)" +
            " and recenttransactions.counter_id = counters.id and counters.countertype_id == countertypes.id order by recenttransactions.id DESC")
    List<RecentTransactionsJoinObject> getAllRecentTransactions(int merchant_id);


    /**
     * Same columns and joins as the merchant query, but limited to one counter id. With no such
     * counter the list comes back empty.
     */
    @Query("select recenttransactions.id as id,recenttransactions.mfs_reference_key as mfsReferenceKey,recenttransactions.discount as discount," +
            "recenttransactions.created_at as createdAt,recenttransactions.mfsaccount_id as mfsaccountId," +
            "recenttransactions.unitprice as unitprice," +
            "recenttransactions.processingfee as processingfee," +
            "recenttransactions.mfs_reference_value as mfsReferenceValue,recenttransactions.mfsaccount_accountkey as mfsaccountAccountkey," +
            "recenttransactions.mfstype_id as mfstypeId,recenttransactions.total as total," +
            "recenttransactions.updated_at as updatedAt," +
            "recenttransactions.processed_at as processedAt,recenttransactions.user_id as userId," +
            "recenttransactions.serviceaccount_id as serviceaccountId,recenttransactions.subtotal as subtotal," +
            "recenttransactions.counter_id as counterId,recenttransactions.status as status,counters.title as counterTitle," +
            "countertypes.title as counterTypesTitle,countertypes.unit as counterTypeUnit" +
            " from recenttransactions,counters,countertypes where recenttransactions.counter_id = :counter_id" +
            " and recenttransactions.counter_id = counters.id and counters.countertype_id == countertypes.id order by recenttransactions.id DESC")
    List<RecentTransactionsJoinObject> getAllRecentTransactionsForCounter(int counter_id);

    /**
     * Both date bounds are strict, so rows created exactly at startDate or endDate are excluded.
     * The values are compared as they are stored, so the bound strings need the same format as
     * created_at. With no matching rows, SQL sum gives NULL for total.
     */
    @Query("select sum(recenttransactions.total) as total" +
            " from recenttransactions where recenttransactions.counter_id = :counter_id" +
            " and recenttransactions.created_at > :startDate and recenttransactions.created_at < :endDate ")
    Total getTotalRecentTransactionAmountForCounter(int counter_id, String startDate, String endDate);

    /**
     * One counter within an exclusive date window, newest id first. Wrapped in LiveData, so
     * observers get a new list after the tables it reads change.
     */
    @Query("select recenttransactions.id as id,recenttransactions.mfs_reference_key as mfsReferenceKey,recenttransactions.discount as discount," +
            "recenttransactions.created_at as createdAt,recenttransactions.mfsaccount_id as mfsaccountId," +
            "recenttransactions.unitprice as unitprice," +
            "recenttransactions.processingfee as processingfee," +
            "recenttransactions.mfs_reference_value as mfsReferenceValue,recenttransactions.mfsaccount_accountkey as mfsaccountAccountkey," +
            "recenttransactions.mfstype_id as mfstypeId,recenttransactions.total as total," +
            "recenttransactions.updated_at as updatedAt," +
            "recenttransactions.processed_at as processedAt,recenttransactions.user_id as userId," +
            "recenttransactions.serviceaccount_id as serviceaccountId,recenttransactions.subtotal as subtotal," +
            "recenttransactions.counter_id as counterId,recenttransactions.status as status,counters.title as counterTitle," +
            "countertypes.title as counterTypesTitle,countertypes.unit as counterTypeUnit" +
            " from recenttransactions,counters,countertypes where recenttransactions.counter_id = :counter_id" +
            " and recenttransactions.counter_id = counters.id and counters.countertype_id == countertypes.id " +
            "and recenttransactions.created_at > :startDate and recenttransactions.created_at < :endDate order by recenttransactions.id DESC")
    LiveData<List<RecentTransactionsJoinObject>> getAllRecentTransactionsForCounterLiveData(int counter_id, String startDate, String endDate);

    /**
     * The merchant-wide list restricted to created_at strictly between startDate and endDate. For
     * example, a transaction created at the same instant as endDate is excluded, while one created
     * just before it is kept.
     */
    @Query("select recenttransactions.id as id,recenttransactions.mfs_reference_key as mfsReferenceKey,recenttransactions.discount as discount," +
            "recenttransactions.created_at as createdAt,recenttransactions.mfsaccount_id as mfsaccountId," +
            "recenttransactions.unitprice as unitprice," +
            "recenttransactions.processingfee as processingfee," +
            "recenttransactions.mfs_reference_value as mfsReferenceValue,recenttransactions.mfsaccount_accountkey as mfsaccountAccountkey," +
            "recenttransactions.mfstype_id as mfstypeId,recenttransactions.total as total," +
            "recenttransactions.updated_at as updatedAt," +
            "recenttransactions.processed_at as processedAt,recenttransactions.user_id as userId," +
            "recenttransactions.serviceaccount_id as serviceaccountId,recenttransactions.subtotal as subtotal," +
            "recenttransactions.counter_id as counterId,recenttransactions.status as status,counters.title as counterTitle," +
            "countertypes.title as counterTypesTitle,countertypes.unit as counterTypeUnit" +
            " from recenttransactions,counters,countertypes where recenttransactions.counter_id in (Select id from counters where counters.merchant_id= :merchant_id)" +
            " and recenttransactions.counter_id = counters.id and counters.countertype_id == countertypes.id and recenttransactions.created_at > :startDate and recenttransactions.created_at < :endDate order by recenttransactions.id DESC")
    LiveData<List<RecentTransactionsJoinObject>> getAllRecentTransactionsLiveData(int merchant_id, String startDate, String endDate);

}
