/*
 * Declares the database operations on mfstypes rows: replacing inserts of one row or a list, and a
 * read of the active ones, either once or as LiveData.
 */
package com.brideren.merchant.roomDatabase.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.brideren.merchant.roomDatabase.entity.MfsTypesObject;

import java.util.List;

@Dao
public interface MfsTypeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(MfsTypesObject mfsTypesObject);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMfsTypeList(List<MfsTypesObject> mfsTypesList);

    /**
     * Compares active with the text '1'. Both read methods share this filter, so changing one
     * without the other makes them disagree.
     */
    @Query("select * from mfstypes where mfstypes.active = '1'")
    List<MfsTypesObject> getAllMfsType();

    @Query("select * from mfstypes where mfstypes.active = '1'")
    LiveData<List<MfsTypesObject>> getAllMfsTypeLiveData();

}
