/*
 * Keeps a local SQLite store of merchants, counters, counter types, FAQs and two transaction
 * tables, and reads that data back as model objects and lists. A single shared instance from
 * getInstance wraps a helper that creates every table on first use and drops and recreates them
 * all when the version changes. Callers must call open before any read or write, because each
 * method uses the database handle that open stores, and must pair each open with close. A counter
 * keeps the handle open until the last close. Writes go through insertData, which either upserts
 * on one column or inserts. The getters run SQL joins, copy each row into objects, and log and
 * swallow SQLException.
 */
package com.brideren.merchant.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.brideren.merchant.object.CounterObject;
import com.brideren.merchant.object.FaqObject;
import com.brideren.merchant.object.MerchantObject;
import com.brideren.merchant.object.TransactionsObject;
import com.brideren.merchant.object.TransactionsRecentObject;

import java.util.ArrayList;

/**
 * Holds one writable database handle, shared by all callers, while at least one open call is still
 * unmatched by close.
 */
public class MyDatabaseManager {

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static MyDatabaseManager instance;
    /**
     * Set by the first open call. Every query and write below reads this field, so it is null
     * until open has run.
     */
    private SQLiteDatabase sqLiteDatabase;
    /**
     * Holds the application context that getInstance passes in.
     */
    private Context context;
    private DatabaseHelper databasehelper;
    /**
     * Counts open calls not yet matched by close. The helper is closed when this count falls back
     * to zero.
     */
    private int totalConnection = 0;
    private final String DatabaseName = "BriderenPartner.sqlite";
    /**
     * Raising this number makes the helper run onUpgrade on an existing file. That drops and
     * recreates every table, so all stored rows are lost.
     */
    private final int DatabaseVersion = 12;
    private SharedPreferences sharedPreferences;


    //Table
    final String MfsTypeTable = "mfstypes";
    /**
     * SQLite gives columns without a declared type no affinity, so each keeps a value exactly as
     * inserted, as text or number. The id column is an alias of the rowid, and AUTOINCREMENT keeps
     * ids from being reused after deletes.
     */
    final String CreateMfsTypeTable = "CREATE TABLE if not exists " + MfsTypeTable + " ("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "title, "
            + "image, "
            + "active, "
            + " created_at DATETIME, "
            + "updated_at DATETIME" + ");";

    final String FaqsTable = "faqs";
    /**
     * getAllFaq reads only rows whose active is 1. The INTEGER affinity converts the quoted '1' in
     * that query to a number, so it matches a stored integer 1.
     */
    final String CreateFaqsTable = "CREATE TABLE if not exists " + FaqsTable + " ("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "question, "
            + "answer, "
            + "type, "
            + "admin_id INTEGER, "
            + "active INTEGER, "
            + " created_at DATETIME, "
            + "updated_at DATETIME "
            + ");";

    final String CountertypesTable = "countertypes";
    /**
     * The transaction queries join this table through counters.countertype_id. Its title comes
     * back under the alias product, and its unit as unit.
     */
    final String CreateCountertypesTable = "CREATE TABLE if not exists " + CountertypesTable + " ("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "title, "
            + "unit, "
            + "unitprice, "
            + "active INTEGER, "
            + "deleted INTEGER, "
            + " created_at DATETIME, "
            + "updated_at DATETIME "
            + ");";

    final String MerchantsTable = "merchants";
    /**
     * getMerchantInfo looks rows up by email. api_token is the last column and is copied into the
     * object with the others.
     */
    final String CreateMerchantsTable = "CREATE TABLE if not exists " + MerchantsTable + " ("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "name, "
            + "email, "
            + "phone, "
            + "address, "
            + "active INTEGER, "
            + "admin_id INTEGER, "
            + " created_at DATETIME, "
            + "updated_at DATETIME, "
            + "api_token "
            + ");";

    final String CountersTable = "counters";
    /**
     * Each counter points to a merchant through merchant_id and to its type through
     * countertype_id. The transaction queries use merchant_id to limit rows to one merchant and
     * countertype_id to fetch the type's title and unit.
     */
    final String CreateCountersTable = "CREATE TABLE if not exists " + CountersTable + " ("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "merchant_id INTEGER, "
            + "countertype_id INTEGER, "
            + "title, "
            + "phone, "
            + "unitcounting, "
            + "qr_image, "
            + "active INTEGER, "
            + "admin_id INTEGER, "
            + " created_at DATETIME, "
            + "updated_at DATETIME "
            + ");";

    final String RecentTransactionsTable = "recenttransactions";
    /**
     * Has the same columns as transactions. The recent-transaction lists, their filters and the
     * per-counter sum read it, while deleteTransactions leaves it untouched.
     */
    final String CreateRecentTransactionsTable = "CREATE TABLE if not exists " + RecentTransactionsTable + " ("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "user_id INTEGER, "
            + "mfsaccount_id INTEGER, "
            + "counter_id INTEGER, "
            + "serviceaccount_id INTEGER, "
            + "subtotal, "
            + "processingfee, "
            + "discount, "
            + "total, "
            + "unitprice, "
            + " created_at DATETIME, "
            + "updated_at DATETIME,"
            + "mfstype_id INTEGER, "
            + "mfsaccount_accountkey "
            + ");";

    final String TransactionsTable = "transactions";
    /**
     * Read by getAllTransactions and getTotalTransactionAmount, and emptied all at once by
     * deleteTransactions.
     */
    final String CreateTransactionsTable = "CREATE TABLE if not exists " + TransactionsTable + " ("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "user_id INTEGER, "
            + "mfsaccount_id INTEGER, "
            + "counter_id INTEGER, "
            + "serviceaccount_id INTEGER, "
            + "subtotal, "
            + "processingfee, "
            + "discount, "
            + "total, "
            + "unitprice, "
            + " created_at DATETIME, "
            + "updated_at DATETIME,"
            + "mfstype_id INTEGER, "
            + "mfsaccount_accountkey "
            + ");";


    /**
     * Private, so instances come only from getInstance. The helper only records the name and
     * version here; the file is created or opened later, when open calls getWritableDatabase.
     */
    private MyDatabaseManager(Context context) {
        this.databasehelper = new DatabaseHelper(context, DatabaseName, null, DatabaseVersion);
        this.context = context;
        sharedPreferences = context.getSharedPreferences("brideren_partner", Context.MODE_PRIVATE);
    }



    /**
     * Returns the merchant whose email matches, or null when no row matches or the query throws
     * SQLException. The email is bound as a parameter. A null email becomes the text "null"
     * through String.valueOf, so it matches only a row that holds that literal.
     */
    public MerchantObject getMerchantInfo(String email) {

        MerchantObject merchantObject = null;
        try {

            String query = "Select * from " + MerchantsTable + " where " + MerchantsTable + ".email=?";
            Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(email)});
            // Each matching row builds a fresh object, so when several rows share the email, the
            // row read last is the one returned.
            if (!cursor.isLast()) {
                while (cursor.moveToNext()) {
                    merchantObject = new MerchantObject();
                    merchantObject.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    merchantObject.setName(cursor.getString(cursor.getColumnIndex("name")));
                    merchantObject.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                    merchantObject.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
                    merchantObject.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                    // active is read as a string even though the column is INTEGER, so a stored 1
                    // arrives as "1".
                    merchantObject.setActive(cursor.getString(cursor.getColumnIndex("active")));
                    merchantObject.setAdmin_id(cursor.getInt(cursor.getColumnIndex("admin_id")));
                    merchantObject.setCreated_at(cursor.getString(cursor.getColumnIndex("created_at")));
                    merchantObject.setUpdated_at(cursor.getString(cursor.getColumnIndex("updated_at")));
                    merchantObject.setApi_token(cursor.getString(cursor.getColumnIndex("api_token")));
                }
            }
            cursor.close();
        } catch (SQLException sqlEx) {
            // Only android.database.SQLException and its subclasses, such as SQLiteException, are
            // caught here. After one, the method returns whatever it holds at that point, which is
            // null if no row was read.
            Log.e("error", "" + sqlEx);
        }
        return merchantObject;
    }



    /**
     * Returns the active counter with this id under this merchant, or null when none qualifies. A
     * counter that exists but belongs to another merchant, or whose active is not 1, also gives
     * null.
     */
    public CounterObject getCounterInfo(int id, int merchant_id) {

        CounterObject counterObject = null;
        try {

            // Both ints are written into the SQL as quoted literals. For example, id 3 and
            // merchant 12 give id = '3' and merchant_id = '12', which SQLite compares as numbers
            // because both columns have INTEGER affinity.
            String query = "select * from " + CountersTable + " where " + CountersTable + ".id = '" + id + "' and " + CountersTable + ".merchant_id = '" + merchant_id + "' and " + CountersTable + ".active = '1'";
            Cursor cursor = sqLiteDatabase.rawQuery(query, null);
            if (!cursor.isLast()) {
                while (cursor.moveToNext()) {
                    counterObject = new CounterObject();
                    counterObject.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    counterObject.setMerchant_id(cursor.getInt(cursor.getColumnIndex("merchant_id")));
                    counterObject.setCountertype_id(cursor.getInt(cursor.getColumnIndex("countertype_id")));
                    counterObject.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    counterObject.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
                    counterObject.setUnitcounting(cursor.getString(cursor.getColumnIndex("unitcounting")));
                    counterObject.setQr_image(cursor.getString(cursor.getColumnIndex("qr_image")));
                    counterObject.setActive(cursor.getString(cursor.getColumnIndex("active")));
                    counterObject.setAdmin_id(cursor.getInt(cursor.getColumnIndex("admin_id")));
                    counterObject.setCreated_at(cursor.getString(cursor.getColumnIndex("created_at")));
                    counterObject.setUpdated_at(cursor.getString(cursor.getColumnIndex("updated_at")));
                }
            }
            cursor.close();
        } catch (SQLException sqlEx) {
            Log.e("error", "" + sqlEx);
        }
        return counterObject;
    }


    /**
     * Returns every active counter of the merchant, each marked unchecked. The list is created
     * before the query runs, so the caller gets an empty list, not null, when nothing matches.
     */
    public ArrayList<CounterObject> getAllCounter(int merchant_id) {

        ArrayList<CounterObject> ANS = null;
        try {
            ANS = new ArrayList<CounterObject>();
            String query = "select * from " + CountersTable + " where merchant_id = '" + merchant_id + "' and active = '1'";
            // The full SQL text is logged before it runs, but only in debug builds (see showLog).
            showLog("Query: " + query);
            Cursor cursor = sqLiteDatabase.rawQuery(query, null);
            CounterObject counterObject;
            if (!cursor.isLast()) {
                while (cursor.moveToNext()) {
                    counterObject = new CounterObject();
                    counterObject.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    counterObject.setMerchant_id(cursor.getInt(cursor.getColumnIndex("merchant_id")));
                    counterObject.setCountertype_id(cursor.getInt(cursor.getColumnIndex("countertype_id")));
                    counterObject.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    counterObject.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
                    counterObject.setUnitcounting(cursor.getString(cursor.getColumnIndex("unitcounting")));
                    counterObject.setQr_image(cursor.getString(cursor.getColumnIndex("qr_image")));
                    counterObject.setActive(cursor.getString(cursor.getColumnIndex("active")));
                    counterObject.setAdmin_id(cursor.getInt(cursor.getColumnIndex("admin_id")));
                    counterObject.setCreated_at(cursor.getString(cursor.getColumnIndex("created_at")));
                    counterObject.setUpdated_at(cursor.getString(cursor.getColumnIndex("updated_at")));
                    // No column holds this flag, so every loaded counter starts unchecked.
                    counterObject.setChecked(false);

                    ANS.add(counterObject);
                }
            }
            cursor.close();
        } catch (SQLException sqlEx) {
            Log.e("error", "" + sqlEx);
        }
        return ANS;
    }



    /**
     * Returns all FAQs whose active is 1, or an empty list when there are none. No ORDER BY is
     * given, so the order is whatever SQLite returns.
     */
    public ArrayList<FaqObject> getAllFaq() {

        ArrayList<FaqObject> ANS = null;
        try {
            ANS = new ArrayList<FaqObject>();
            String query = "Select * from " + FaqsTable + " where " + FaqsTable + ".active='1'";
            showLog("Query: " + query);
            Cursor cursor = sqLiteDatabase.rawQuery(query, null);
            FaqObject faqObject;
            if (!cursor.isLast()) {
                while (cursor.moveToNext()) {
                    faqObject = new FaqObject();
                    faqObject.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    faqObject.setQuestion(cursor.getString(cursor.getColumnIndex("question")));
                    faqObject.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
                    faqObject.setType(cursor.getString(cursor.getColumnIndex("type")));
                    faqObject.setAdmin_id(cursor.getInt(cursor.getColumnIndex("admin_id")));
                    faqObject.setActive(cursor.getString(cursor.getColumnIndex("active")));
                    faqObject.setCreated_at(cursor.getString(cursor.getColumnIndex("created_at")));
                    faqObject.setUpdated_at(cursor.getString(cursor.getColumnIndex("updated_at")));
                    ANS.add(faqObject);
                }
            }
            cursor.close();
        } catch (SQLException sqlEx) {
            Log.e("error", "" + sqlEx);
        }
        return ANS;
    }




    /**
     * Lists the recent transactions of every counter the merchant owns, highest id first, each
     * joined to its counter and that counter's type. The tables are joined in the WHERE clause, so
     * a transaction whose counter or counter type row is absent is left out. For example, merchant
     * 12 owning counters 3 and 5 gets only rows with counter_id 3 or 5, and id 40 comes before id
     * 38.
     */
    public ArrayList<TransactionsRecentObject> getAllRecentTransactions(int merchant_id) {

        ArrayList<TransactionsRecentObject> ANS = null;
        try {
            ANS = new ArrayList<TransactionsRecentObject>();
            // The IN subquery collects the merchant's counter ids, and the join then attaches that
            // same counter's title. In SQLite, == is the same equality operator as =.
            String query = "select " + RecentTransactionsTable + ".*," + CountersTable + ".title," + CountertypesTable + ".title as product," + CountertypesTable + ".unit from " + RecentTransactionsTable + "," + CountersTable + "," + CountertypesTable + " where " + RecentTransactionsTable + ".counter_id in (Select id from " + CountersTable + " where " + CountersTable + ".merchant_id='" + merchant_id + "') " +
                    "and " + RecentTransactionsTable + ".counter_id = " + CountersTable + ".id " +
                    "and " + CountersTable + ".countertype_id == " + CountertypesTable + ".id " +
                    "order by " + RecentTransactionsTable + ".id DESC";

            showLog("Query: " + query);
            Cursor cursor = sqLiteDatabase.rawQuery(query, null);
            TransactionsRecentObject transactionsObject;
            if (!cursor.isLast()) {
                while (cursor.moveToNext()) {
                    transactionsObject = new TransactionsRecentObject();
                    // Only recenttransactions contributes all its columns through .*, so id,
                    // created_at and the other unprefixed names resolve to the transaction's own
                    // values.
                    transactionsObject.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    transactionsObject.setUser_id(cursor.getInt(cursor.getColumnIndex("user_id")));
                    transactionsObject.setMfsaccount_id(cursor.getInt(cursor.getColumnIndex("mfsaccount_id")));
                    transactionsObject.setCounter_id(cursor.getInt(cursor.getColumnIndex("counter_id")));
                    transactionsObject.setServiceaccount_id(cursor.getInt(cursor.getColumnIndex("serviceaccount_id")));
                    transactionsObject.setMfstype_id(cursor.getInt(cursor.getColumnIndex("mfstype_id")));
                    // Here title is the counter's title, because the type's title was renamed to
                    // product in the select list.
                    transactionsObject.setCounterTitle(cursor.getString(cursor.getColumnIndex("title")));
                    transactionsObject.setCounterTypeTitle(cursor.getString(cursor.getColumnIndex("product")));
                    transactionsObject.setCounterTypeUnit(cursor.getString(cursor.getColumnIndex("unit")));
                    transactionsObject.setSubtotal(cursor.getString(cursor.getColumnIndex("subtotal")));
                    transactionsObject.setProcessingfee(cursor.getString(cursor.getColumnIndex("processingfee")));
                    transactionsObject.setDiscount(cursor.getString(cursor.getColumnIndex("discount")));
                    transactionsObject.setTotal(cursor.getString(cursor.getColumnIndex("total")));
                    transactionsObject.setUnitprice(cursor.getString(cursor.getColumnIndex("unitprice")));
                    transactionsObject.setCreated_at(cursor.getString(cursor.getColumnIndex("created_at")));
                    transactionsObject.setUpdated_at(cursor.getString(cursor.getColumnIndex("updated_at")));
                    transactionsObject.setMfsaccount_accountkey(cursor.getString(cursor.getColumnIndex("mfsaccount_accountkey")));
                    // Every row starts unchecked, whatever is stored, because the table has no
                    // column for this flag.
                    transactionsObject.setChecked(false);

                    ANS.add(transactionsObject);
                }
            }
            cursor.close();
        } catch (SQLException sqlEx) {
            Log.e("error", "" + sqlEx);
        }
        return ANS;
    }


    /**
     * Keeps the rows on counters of merchantId, as getAllRecentTransactions does, that match the
     * LIKE pattern on account key or total.
     */
    public ArrayList<TransactionsRecentObject> getAllRecentTransactionsByFilter(int merchantId, String filterBy) {

        ArrayList<TransactionsRecentObject> ANS = null;
        try {
            ANS = new ArrayList<TransactionsRecentObject>();
            // filterBy is used as a LIKE pattern exactly as passed, with no wildcards added, so
            // callers must wrap it for substring matches. For example, %250% matches totals 250
            // and 1250. SQLite's LIKE ignores ASCII letter case. The merchant is matched through
            // the joined counters row rather than an IN subquery, which gives the same scope as
            // getAllRecentTransactions.
            String query = "select " + RecentTransactionsTable + ".*," + CountersTable + ".title," + CountersTable + ".unitcounting," + CountertypesTable + ".title as product," + CountertypesTable + ".unit from " + RecentTransactionsTable + "," + CountersTable + "," + CountertypesTable + " where " + CountersTable + ".merchant_id = ? " +
                    "and " + RecentTransactionsTable + ".counter_id = " + CountersTable + ".id " +
                    "and " + CountersTable + ".countertype_id == " + CountertypesTable + ".id " +
                    "and (" + RecentTransactionsTable + ".mfsaccount_accountkey LIKE ? or " + RecentTransactionsTable + ".total LIKE ?) " +
                    "order by " + RecentTransactionsTable + ".id DESC";

            showLog("Query: " + query);
            // The merchant id is bound first; the same pattern is then bound twice because it is
            // tested against both the account key and the total.
            Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(merchantId), String.valueOf(filterBy), String.valueOf(filterBy)});
            TransactionsRecentObject transactionsObject;
            if (!cursor.isLast()) {
                while (cursor.moveToNext()) {
                    transactionsObject = new TransactionsRecentObject();
                    transactionsObject.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    transactionsObject.setUser_id(cursor.getInt(cursor.getColumnIndex("user_id")));
                    transactionsObject.setMfsaccount_id(cursor.getInt(cursor.getColumnIndex("mfsaccount_id")));
                    transactionsObject.setCounter_id(cursor.getInt(cursor.getColumnIndex("counter_id")));
                    transactionsObject.setServiceaccount_id(cursor.getInt(cursor.getColumnIndex("serviceaccount_id")));
                    transactionsObject.setMfstype_id(cursor.getInt(cursor.getColumnIndex("mfstype_id")));
                    transactionsObject.setCounterTitle(cursor.getString(cursor.getColumnIndex("title")));
                    transactionsObject.setCounterTypeTitle(cursor.getString(cursor.getColumnIndex("product")));
                    transactionsObject.setCounterTypeUnit(cursor.getString(cursor.getColumnIndex("unit")));
                    transactionsObject.setSubtotal(cursor.getString(cursor.getColumnIndex("subtotal")));
                    transactionsObject.setProcessingfee(cursor.getString(cursor.getColumnIndex("processingfee")));
                    transactionsObject.setDiscount(cursor.getString(cursor.getColumnIndex("discount")));
                    transactionsObject.setTotal(cursor.getString(cursor.getColumnIndex("total")));
                    transactionsObject.setUnitprice(cursor.getString(cursor.getColumnIndex("unitprice")));
                    transactionsObject.setCreated_at(cursor.getString(cursor.getColumnIndex("created_at")));
                    transactionsObject.setUpdated_at(cursor.getString(cursor.getColumnIndex("updated_at")));
                    transactionsObject.setMfsaccount_accountkey(cursor.getString(cursor.getColumnIndex("mfsaccount_accountkey")));
                    transactionsObject.setChecked(false);

                    ANS.add(transactionsObject);
                }
            }
            cursor.close();
        } catch (SQLException sqlEx) {
            Log.e("error", "" + sqlEx);
        }
        return ANS;
    }

    /**
     * Lists the recent transactions on one counter, highest id first, each with the counter's
     * title and the type's title and unit. Rows are chosen by counterId through the join.
     */
    public ArrayList<TransactionsRecentObject> getAllRecentTransactionsForCounter(int merchant_id, int counterId) {

        ArrayList<TransactionsRecentObject> ANS = null;
        try {
            ANS = new ArrayList<TransactionsRecentObject>();
            // counterId is written into the SQL as a quoted literal. A row is kept only if its
            // counter and that counter's type are both present.
            String query = "select " + RecentTransactionsTable + ".*," + CountersTable + ".title," + CountertypesTable + ".title as product," + CountertypesTable + ".unit from " + RecentTransactionsTable + "," + CountersTable + "," + CountertypesTable + " where " + RecentTransactionsTable + ".counter_id = '" + counterId + "' " +
                    "and " + RecentTransactionsTable + ".counter_id = " + CountersTable + ".id " +
                    "and " + CountersTable + ".countertype_id == " + CountertypesTable + ".id " +
                    "order by " + RecentTransactionsTable + ".id DESC";

            showLog("Query: " + query);
            Cursor cursor = sqLiteDatabase.rawQuery(query, null);
            TransactionsRecentObject transactionsObject;
            if (!cursor.isLast()) {
                while (cursor.moveToNext()) {
                    transactionsObject = new TransactionsRecentObject();
                    transactionsObject.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    transactionsObject.setUser_id(cursor.getInt(cursor.getColumnIndex("user_id")));
                    transactionsObject.setMfsaccount_id(cursor.getInt(cursor.getColumnIndex("mfsaccount_id")));
                    transactionsObject.setCounter_id(cursor.getInt(cursor.getColumnIndex("counter_id")));
                    transactionsObject.setServiceaccount_id(cursor.getInt(cursor.getColumnIndex("serviceaccount_id")));
                    transactionsObject.setMfstype_id(cursor.getInt(cursor.getColumnIndex("mfstype_id")));
                    transactionsObject.setCounterTitle(cursor.getString(cursor.getColumnIndex("title")));
                    transactionsObject.setCounterTypeTitle(cursor.getString(cursor.getColumnIndex("product")));
                    transactionsObject.setCounterTypeUnit(cursor.getString(cursor.getColumnIndex("unit")));
                    transactionsObject.setSubtotal(cursor.getString(cursor.getColumnIndex("subtotal")));
                    transactionsObject.setProcessingfee(cursor.getString(cursor.getColumnIndex("processingfee")));
                    transactionsObject.setDiscount(cursor.getString(cursor.getColumnIndex("discount")));
                    transactionsObject.setTotal(cursor.getString(cursor.getColumnIndex("total")));
                    transactionsObject.setUnitprice(cursor.getString(cursor.getColumnIndex("unitprice")));
                    transactionsObject.setCreated_at(cursor.getString(cursor.getColumnIndex("created_at")));
                    transactionsObject.setUpdated_at(cursor.getString(cursor.getColumnIndex("updated_at")));
                    transactionsObject.setMfsaccount_accountkey(cursor.getString(cursor.getColumnIndex("mfsaccount_accountkey")));
                    transactionsObject.setChecked(false);

                    ANS.add(transactionsObject);
                }
            }
            cursor.close();
        } catch (SQLException sqlEx) {
            Log.e("error", "" + sqlEx);
        }
        return ANS;
    }



    /**
     * Combines the counter's merchant_id match, a single counter, and the LIKE pattern on account
     * key or total.
     * All three conditions must hold for a row to be returned.
     */
    public ArrayList<TransactionsRecentObject> getAllRecentTransactionsForCounterByFilter(int merchantId, int counterId, String filterBy){
        ArrayList<TransactionsRecentObject> ANS = null;
        try {
            ANS = new ArrayList<TransactionsRecentObject>();
            // merchantId and the pattern are bound as parameters, while counterId is written in as
            // a literal. The bind array must therefore hold exactly three values in the order
            // merchant, pattern, pattern, matching the three question marks.
            String query = "select " + RecentTransactionsTable + ".*," + CountersTable + ".title," + CountersTable + ".unitcounting," + CountertypesTable + ".title as product," + CountertypesTable + ".unit from " + RecentTransactionsTable + "," + CountersTable + "," + CountertypesTable + " where " + CountersTable + ".merchant_id = ? " +
                    "and " + RecentTransactionsTable + ".counter_id = " + CountersTable + ".id " +
                    "and " + CountersTable + ".countertype_id = " + CountertypesTable + ".id " +
                    "and " + CountersTable + ".id = '" + counterId + "' " +
                    "and (" + RecentTransactionsTable + ".mfsaccount_accountkey LIKE ? or " + RecentTransactionsTable + ".total LIKE ?) " +
                    "order by " + RecentTransactionsTable + ".id DESC";

            showLog("Query: " + query);
            // A counter that belongs to another merchant gives an empty list even when the pattern
            // matches.
            Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(merchantId), String.valueOf(filterBy), String.valueOf(filterBy)});
            TransactionsRecentObject transactionsObject;
            if (!cursor.isLast()) {
                while (cursor.moveToNext()) {
                    transactionsObject = new TransactionsRecentObject();
                    transactionsObject.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    transactionsObject.setUser_id(cursor.getInt(cursor.getColumnIndex("user_id")));
                    transactionsObject.setMfsaccount_id(cursor.getInt(cursor.getColumnIndex("mfsaccount_id")));
                    transactionsObject.setCounter_id(cursor.getInt(cursor.getColumnIndex("counter_id")));
                    transactionsObject.setServiceaccount_id(cursor.getInt(cursor.getColumnIndex("serviceaccount_id")));
                    transactionsObject.setMfstype_id(cursor.getInt(cursor.getColumnIndex("mfstype_id")));
                    transactionsObject.setCounterTitle(cursor.getString(cursor.getColumnIndex("title")));
                    transactionsObject.setCounterTypeTitle(cursor.getString(cursor.getColumnIndex("product")));
                    transactionsObject.setCounterTypeUnit(cursor.getString(cursor.getColumnIndex("unit")));
                    transactionsObject.setSubtotal(cursor.getString(cursor.getColumnIndex("subtotal")));
                    transactionsObject.setProcessingfee(cursor.getString(cursor.getColumnIndex("processingfee")));
                    transactionsObject.setDiscount(cursor.getString(cursor.getColumnIndex("discount")));
                    transactionsObject.setTotal(cursor.getString(cursor.getColumnIndex("total")));
                    transactionsObject.setUnitprice(cursor.getString(cursor.getColumnIndex("unitprice")));
                    transactionsObject.setCreated_at(cursor.getString(cursor.getColumnIndex("created_at")));
                    transactionsObject.setUpdated_at(cursor.getString(cursor.getColumnIndex("updated_at")));
                    transactionsObject.setMfsaccount_accountkey(cursor.getString(cursor.getColumnIndex("mfsaccount_accountkey")));
                    transactionsObject.setChecked(false);

                    ANS.add(transactionsObject);
                }
            }
            cursor.close();
        } catch (SQLException sqlEx) {
            Log.e("error", "" + sqlEx);
        }
        return ANS;
    }



        /**
         * Empties the transactions table after counting its rows, and skips the DELETE when the
         * count is zero. recenttransactions is not affected. Like every method here, it needs open
         * to have been called first.
         */
        public void deleteTransactions() {
        // queryNumEntries returns a long, which is cast to int only for the zero test.
        int numberOfEntries = (int) DatabaseUtils.queryNumEntries(sqLiteDatabase, TransactionsTable);
        if (numberOfEntries != 0) {
            sqLiteDatabase.execSQL("delete from " + TransactionsTable);
        }
    }



    /**
     * Uses the same merchant scoping, joins and highest-id-first order as
     * getAllRecentTransactions, but reads the transactions table and returns TransactionsObject
     * items.
     */
    public ArrayList<TransactionsObject> getAllTransactions(int merchant_id) {

        ArrayList<TransactionsObject> ANS = null;
        try {
            ANS = new ArrayList<TransactionsObject>();
            String query = "select " + TransactionsTable + ".*," + CountersTable + ".title," + CountersTable + ".unitcounting," + CountertypesTable + ".title as product," + CountertypesTable + ".unit from " + TransactionsTable + "," + CountersTable + "," + CountertypesTable + " where " + TransactionsTable + ".counter_id in  (Select id from " + CountersTable + " where " + CountersTable + ".merchant_id = '" + merchant_id + "' )" +
                    "and " + TransactionsTable + ".counter_id = " + CountersTable + ".id " +
                    "and " + CountersTable + ".countertype_id == " + CountertypesTable + ".id " +
                    "order by " + TransactionsTable + ".id DESC";

            showLog("Query: " + query);
            Cursor cursor = sqLiteDatabase.rawQuery(query, null);
            TransactionsObject transactionsObject;
            if (!cursor.isLast()) {
                while (cursor.moveToNext()) {
                    transactionsObject = new TransactionsObject();
                    transactionsObject.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    transactionsObject.setUser_id(cursor.getInt(cursor.getColumnIndex("user_id")));
                    transactionsObject.setMfsaccount_id(cursor.getInt(cursor.getColumnIndex("mfsaccount_id")));
                    transactionsObject.setCounter_id(cursor.getInt(cursor.getColumnIndex("counter_id")));
                    transactionsObject.setServiceaccount_id(cursor.getInt(cursor.getColumnIndex("serviceaccount_id")));
                    transactionsObject.setMfstype_id(cursor.getInt(cursor.getColumnIndex("mfstype_id")));
                    transactionsObject.setCounterTitle(cursor.getString(cursor.getColumnIndex("title")));
                    transactionsObject.setCounterTypeTitle(cursor.getString(cursor.getColumnIndex("product")));
                    transactionsObject.setCounterTypeUnit(cursor.getString(cursor.getColumnIndex("unit")));
                    transactionsObject.setSubtotal(cursor.getString(cursor.getColumnIndex("subtotal")));
                    transactionsObject.setProcessingfee(cursor.getString(cursor.getColumnIndex("processingfee")));
                    transactionsObject.setDiscount(cursor.getString(cursor.getColumnIndex("discount")));
                    transactionsObject.setTotal(cursor.getString(cursor.getColumnIndex("total")));
                    transactionsObject.setUnitprice(cursor.getString(cursor.getColumnIndex("unitprice")));
                    transactionsObject.setCreated_at(cursor.getString(cursor.getColumnIndex("created_at")));
                    transactionsObject.setUpdated_at(cursor.getString(cursor.getColumnIndex("updated_at")));
                    transactionsObject.setMfsaccount_accountkey(cursor.getString(cursor.getColumnIndex("mfsaccount_accountkey")));
                    transactionsObject.setChecked(false);

                    ANS.add(transactionsObject);
                }
            }
            cursor.close();
        } catch (SQLException sqlEx) {
            Log.e("error", "" + sqlEx);
        }
        return ANS;
    }


    /**
     * Returns an object whose only field set is total: the sum of total over all recent
     * transactions with this counter_id. SUM over no rows still gives one row holding NULL, so for
     * a counter with no transactions the object is non-null and its total is null. The object
     * itself is null only if the query throws SQLException.
     */
    public TransactionsRecentObject getTotalRecentTransactionAmountForCounter(int counter_id, int merchant_id) {

        TransactionsRecentObject transactionsRecentObject = null;
        try {

            // Table names are written out here instead of using the table constants, so renaming
            // recenttransactions means changing this string too.
            String query = "select sum(recenttransactions.total) as total from recenttransactions where recenttransactions.counter_id = '" + counter_id + "'";
            Cursor cursor = sqLiteDatabase.rawQuery(query, null);
            if (!cursor.isLast()) {
                while (cursor.moveToNext()) {
                    transactionsRecentObject = new TransactionsRecentObject();
                    transactionsRecentObject.setTotal(cursor.getString(cursor.getColumnIndex("total")));
                }
            }
            cursor.close();

        } catch (SQLException sqlEx) {
            Log.e("error", "" + sqlEx);
        }
        return transactionsRecentObject;
    }



    /**
     * Sums total over transactions whose counter belongs to the merchant, using the same IN
     * subquery as getAllTransactions. This query does not join countertypes, so it still counts
     * rows whose counter has no type row, which the list query leaves out. When no rows match, the
     * object is non-null and its total is null.
     */
    public TransactionsObject getTotalTransactionAmount(int merchant_id) {

        TransactionsObject transactionsObject = null;
        try {

            // Names the transactions and counters tables literally instead of through the
            // constants, so this string must change if those tables are renamed.
            String query = "select sum(transactions.total) as total from transactions where transactions.counter_id in (Select id from counters where counters.merchant_id='" + merchant_id + "')";
            Cursor cursor = sqLiteDatabase.rawQuery(query, null);
            if (!cursor.isLast()) {
                while (cursor.moveToNext()) {
                    transactionsObject = new TransactionsObject();
                    transactionsObject.setTotal(cursor.getString(cursor.getColumnIndex("total")));
                }
            }
            cursor.close();

        } catch (SQLException sqlEx) {
            Log.e("error", "" + sqlEx);
        }
        return transactionsObject;
    }

    /**
     * Logs at error level under the tag MyDatabaseManager, and only when AppGlobal.isDebug is
     * true. The query methods pass their SQL text here before running it.
     */
    private void showLog(String message) {
        if (!AppGlobal.isDebug) return;
        Log.e("MyDatabaseManager", message);
    }


    /**
     * Declared as an inner, non-static class so onCreate and onUpgrade can read the outer
     * instance's CREATE statements and table names.
     */
    private class DatabaseHelper extends SQLiteOpenHelper {
        private DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CreateMfsTypeTable);
            db.execSQL(CreateFaqsTable);
            db.execSQL(CreateCountertypesTable);
            db.execSQL(CreateMerchantsTable);
            db.execSQL(CreateCountersTable);
            db.execSQL(CreateRecentTransactionsTable);
            db.execSQL(CreateTransactionsTable);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + MfsTypeTable);
            db.execSQL("DROP TABLE IF EXISTS " + FaqsTable);
            db.execSQL("DROP TABLE IF EXISTS " + CountertypesTable);
            db.execSQL("DROP TABLE IF EXISTS " + MerchantsTable);
            db.execSQL("DROP TABLE IF EXISTS " + CountersTable);
            db.execSQL("DROP TABLE IF EXISTS " + RecentTransactionsTable);
            db.execSQL("DROP TABLE IF EXISTS " + TransactionsTable);
            onCreate(db);
        }
    }

    /**
     * Creates the single instance from the application context on first call, so the manager does
     * not hold on to an activity. Later calls ignore ctx and return the same object.
     */
    public static MyDatabaseManager getInstance(Context ctx) {
        if (instance == null)
            instance = new MyDatabaseManager(ctx.getApplicationContext());
        return instance;
    }

    /**
     * Only the first open fetches the writable database; later calls only raise the count. For
     * example, open, open, close leaves the count at 1 with the database still open, and the next
     * close brings it to 0 and closes the helper. Returning this allows chains such as
     * getInstance(ctx).open().getAllFaq().
     */
    public MyDatabaseManager open() throws SQLException {
        if (totalConnection == 0)
            sqLiteDatabase = this.databasehelper.getWritableDatabase();
        totalConnection++;
        return this;
    }

    /**
     * The helper is closed only when the count reaches exactly zero. sqLiteDatabase keeps its
     * reference, and the next open fetches it again because the count is zero.
     */
    public void close() {
        --totalConnection;
        if (totalConnection == 0)
            databasehelper.close();
    }

    /**
     * Upserts on one column. It updates every row where whereName equals whereValue, and inserts
     * contentValue as a new row only when the update changed nothing. For example, with whereName
     * id and whereValue 7, an existing row 7 is overwritten; otherwise a row is added. whereName
     * is placed into the clause as given, so it must be a plain column name.
     */
    public void insertData(ContentValues contentValue, String tableName, String whereName, String whereValue) {
        showLog("tableName: " + tableName + " columnName: " + whereName + " columnValue: " + whereValue);
        try {
            int isUpdated = sqLiteDatabase.update(tableName, contentValue, whereName + "=?", new String[]{whereValue});
            if (isUpdated < 1) {
                sqLiteDatabase.insert(tableName, null, contentValue);
            }
        } catch (SQLiteException e) {
            // A SQLiteException from either step is printed and swallowed, so the caller gets no
            // signal.
            e.printStackTrace();
        }
    }

    /**
     * Inserts with no existence check, so repeated calls add new rows. If the values carry an id
     * that already exists, the primary key conflict makes SQLiteDatabase.insert return -1 instead
     * of throwing.
     */
    public void insertData(ContentValues contentValue, String tableName) {
        showLog("tableName: " + tableName);
        try {
            sqLiteDatabase.insert(tableName, null, contentValue);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /**
     * WHERE 0 is always false, so the cursor has no rows but still reports the table's columns
     * through getColumnNames. The caller owns the returned cursor and must close it.
     */
    public Cursor getColumnNames(String tableName) {
        String mSql = "SELECT * FROM " + tableName + " WHERE 0";
        return sqLiteDatabase.rawQuery(mSql, null);
    }

    /**
     * Checks sqlite_master for the name. DISTINCT merges the entries, such as a table and its
     * indexes, that share one tbl_name, and any count above zero means the table exists. The
     * cursor is closed on both outcomes.
     */
    public boolean isTableExists(String tableName) {
        Cursor curCount = sqLiteDatabase.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{String.valueOf(tableName)});
        if (curCount != null) {
            if (curCount.getCount() > 0) {
                curCount.close();
                return true;
            }
            curCount.close();
        }
        return false;
    }

}
