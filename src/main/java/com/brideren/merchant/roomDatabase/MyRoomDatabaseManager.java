/*
 * Defines the app's Room database over seven entity tables and exposes seven DAO accessors plus
 * one process-wide instance. getAppDatabase creates the instance on first use and returns the same
 * object afterwards. destroyInstance closes it, so the next request reopens the file. The schema
 * is version 1, and no schema file is exported.
 */
package com.brideren.merchant.roomDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import android.content.Context;
import androidx.annotation.NonNull;

import com.brideren.merchant.roomDatabase.dao.CounterDao;
import com.brideren.merchant.roomDatabase.dao.CounterTypeDao;
import com.brideren.merchant.roomDatabase.dao.FaqDao;
import com.brideren.merchant.roomDatabase.dao.MarchantDao;
import com.brideren.merchant.roomDatabase.dao.MfsTypeDao;
import com.brideren.merchant.roomDatabase.dao.RecentTransactionDao;
import com.brideren.merchant.roomDatabase.dao.TransactionDao;
import com.brideren.merchant.roomDatabase.entity.CounterTypesObject;
import com.brideren.merchant.roomDatabase.entity.CountersObject;
import com.brideren.merchant.roomDatabase.entity.FaqObject;
import com.brideren.merchant.roomDatabase.entity.MerchantsObject;
import com.brideren.merchant.roomDatabase.entity.MfsTypesObject;
import com.brideren.merchant.roomDatabase.entity.RecentTransactionsObject;
import com.brideren.merchant.roomDatabase.entity.TransactionsObject;

@Database(entities = {CountersObject.class, FaqObject.class, MerchantsObject.class, CounterTypesObject.class, MfsTypesObject.class, RecentTransactionsObject.class, TransactionsObject.class}, version = 1, exportSchema = false)
public abstract class MyRoomDatabaseManager extends RoomDatabase {
    private static final String DATABASE_NAME = "BriderenPartner";
    // Public and mutable, so code outside getAppDatabase can read or replace it without taking the
    // lock.
    public static MyRoomDatabaseManager INSTANCE;

    public abstract CounterDao counterDao();

    public abstract FaqDao faqDao();

    public abstract MarchantDao marchantDao();

    public abstract CounterTypeDao counterTypeDao();

    public abstract MfsTypeDao mfsTypeDao();

    public abstract RecentTransactionDao recentTransactionDao();

    public abstract TransactionDao transactionDao();


    // Uses the application context so that the singleton does not keep a reference to the Activity
    // or other context passed in.
    public static synchronized MyRoomDatabaseManager getAppDatabase(Context context) {
        if ( INSTANCE == null) {
            // allowMainThreadQueries lets DAO calls run on the UI thread without Room throwing.
            // fallbackToDestructiveMigration drops and recreates all tables when the version
            // changes without a migration, so stored data is lost.
            INSTANCE = Room.databaseBuilder(
                    context.getApplicationContext(),
                    MyRoomDatabaseManager.class,
                    DATABASE_NAME)
                    .allowMainThreadQueries()

                    .fallbackToDestructiveMigration()
                    .addCallback(roomCallback)

                    .build();
        }
        return INSTANCE;
    }
    // Closes the old database and clears the reference; the next getAppDatabase call builds a new
    // one.
    public static void destroyInstance () {
        if (INSTANCE != null) INSTANCE.close();
        INSTANCE = null;
    }

    // Runs once, when the database file is first created, and adds nothing beyond the base
    // callback.
    private static Callback roomCallback = new Callback() {
        @Override
        public void onCreate(@NonNull SupportSQLiteDatabase db) {
            super.onCreate(db);
        }
    };
}
