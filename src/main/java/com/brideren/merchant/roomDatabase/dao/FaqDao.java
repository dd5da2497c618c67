package com.brideren.merchant.roomDatabase.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.brideren.merchant.roomDatabase.entity.FaqObject;

import java.util.List;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

/**
 * FAQs are not scoped to a merchant; only rows whose active text equals '1' are listed.
 */
@Dao
public interface FaqDao {
    @Query("Select * from faqs where faqs.active='1'")
    public LiveData<List<FaqObject>> getAllFaqLiveData();

    /**
     * REPLACE overwrites existing rows that have the same id.
     */
    @Insert(onConflict = REPLACE)
    void insertFaqList(List<FaqObject> FaqObject);

    @Insert(onConflict = REPLACE)
    void insertAll(FaqObject faqObject);
}
