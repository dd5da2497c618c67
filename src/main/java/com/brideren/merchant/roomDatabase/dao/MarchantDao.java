/*
 * Declares lookups of a merchant row by email, once or as LiveData, and inserts of one or many
 * merchants that replace rows clashing on a key.
 */
package com.brideren.merchant.roomDatabase.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.brideren.merchant.roomDatabase.entity.MerchantsObject;

import java.util.List;

import static androidx.room.OnConflictStrategy.REPLACE;

@Dao
public interface MarchantDao {
    /**
     * Returns a single object, so when no row has the email the result is null.
     */
    @Query("Select * from merchants where merchants.email= :email")
    MerchantsObject getMerchantInfo(String email);

    @Query("Select * from merchants where merchants.email= :email")
    LiveData<MerchantsObject> getMerchantInfoWithLiveData(String email);

    @Insert(onConflict = REPLACE)
    void insertCustomerList(List<MerchantsObject> merchantsObjects);

    @Insert(onConflict = REPLACE)
    void insertAll(MerchantsObject merchantsObject);
}
