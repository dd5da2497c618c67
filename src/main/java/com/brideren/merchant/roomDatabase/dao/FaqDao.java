/*
 * Declares access to the faqs table: an observable list of rows whose active column equals '1',
 * and inserts of one or many FAQ objects that replace rows clashing on a key.
 */
package com.brideren.merchant.roomDatabase.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.brideren.merchant.roomDatabase.entity.FaqObject;

import java.util.List;

import static androidx.room.OnConflictStrategy.REPLACE;

@Dao
public interface FaqDao {
    @Query("Select * from faqs where faqs.active='1'")
    public LiveData<List<FaqObject>> getAllFaqLiveData();

    @Insert(onConflict = REPLACE)
    void insertFaqList(List<FaqObject> faqObjects);

    @Insert(onConflict = REPLACE)
    void insertAll(FaqObject faqObject);
}
