/*
 * Declares the two write operations on counter types, for one object or a list, both replacing any
 * existing row with a clashing key.
 */
package com.brideren.merchant.roomDatabase.dao;

import androidx.room.Dao;
import androidx.room.Insert;

import com.brideren.merchant.roomDatabase.entity.CounterTypesObject;

import java.util.List;

import static androidx.room.OnConflictStrategy.REPLACE;

@Dao
public interface CounterTypeDao {
    @Insert(onConflict = REPLACE)
    void insertCounterTypeList(List<CounterTypesObject> counterTypesObjects);

    @Insert(onConflict = REPLACE)
    void insertAll(CounterTypesObject counterTypesObject);
}
