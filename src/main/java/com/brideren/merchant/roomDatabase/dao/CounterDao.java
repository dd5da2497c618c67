/*
 * Declares the queries and inserts for the counters table: reads of one merchant's active rows,
 * either once or as observable LiveData, a lookup of one active counter, and inserts that replace
 * rows with a clashing key.
 */
package com.brideren.merchant.roomDatabase.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.brideren.merchant.roomDatabase.entity.CountersObject;

import java.util.List;

import static androidx.room.OnConflictStrategy.REPLACE;

@Dao
public interface CounterDao {
    /**
     * Only rows for the given merchant whose active column equals '1' are returned.
     */
    @Query("Select * from counters where merchant_id = :merchant_id  and active = '1'")
    public List<CountersObject> getAllCounter(int merchant_id);

    @Query("Select * from counters where merchant_id = :merchant_id  and active = '1'")
    public LiveData<List<CountersObject>> getAllCounterLiveData(int merchant_id);


    @Query("select * from counters where counters.id = :counter_id and counters.merchant_id = :merchant_id and counters.active = '1'")
    public CountersObject getCounterInfo(int counter_id, int merchant_id);

    @Insert(onConflict = REPLACE)
    void insertCounterList(List<CountersObject> countersObjects);

    @Insert(onConflict = REPLACE)
    void insertAll(CountersObject countersObject);
}
