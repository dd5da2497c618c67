/*
 * Defines the SQLite schema for seven tables and hands out one data-access object per table. The
 * library asks createOpenHelper for a helper whose callback does three jobs: it creates the tables
 * on a fresh file, checks each table's shape after a migration, and on every open passes the
 * database to the invalidation tracker before user callbacks run. The table list appears in
 * several places that must stay in step: the CREATE statements, the DROP statements, the expected
 * layouts in validateMigration, the tracker's name list and clearAllTables. The seven DAO getters
 * share the instance lock, and each builds its DAO at most once.
 */
package com.brideren.merchant.roomDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;

import com.brideren.merchant.roomDatabase.dao.CounterDao;
import com.brideren.merchant.roomDatabase.dao.CounterDao_Impl;
import com.brideren.merchant.roomDatabase.dao.CounterTypeDao;
import com.brideren.merchant.roomDatabase.dao.CounterTypeDao_Impl;
import com.brideren.merchant.roomDatabase.dao.FaqDao;
import com.brideren.merchant.roomDatabase.dao.FaqDao_Impl;
import com.brideren.merchant.roomDatabase.dao.MarchantDao;
import com.brideren.merchant.roomDatabase.dao.MarchantDao_Impl;
import com.brideren.merchant.roomDatabase.dao.MfsTypeDao;
import com.brideren.merchant.roomDatabase.dao.MfsTypeDao_Impl;
import com.brideren.merchant.roomDatabase.dao.RecentTransactionDao;
import com.brideren.merchant.roomDatabase.dao.RecentTransactionDao_Impl;
import com.brideren.merchant.roomDatabase.dao.TransactionDao;
import com.brideren.merchant.roomDatabase.dao.TransactionDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Supplies the open helper, invalidation tracker, table clearing and DAO instances for
 * MyRoomDatabaseManager. Every DAO is constructed with this object, so all of them share its
 * database and its transactions.
 */
public class MyRoomDatabaseManager_Impl extends MyRoomDatabaseManager {
  /**
   * The DAO fields are written under the instance lock but read without it, so they are volatile.
   * A thread on a getter's fast path then sees either null or a fully constructed DAO, never a
   * partly built one.
   */
  private volatile CounterDao _counterDao;

  private volatile CounterTypeDao _counterTypeDao;

  private volatile MfsTypeDao _mfsTypeDao;

  private volatile FaqDao _faqDao;

  private volatile MarchantDao _marchantDao;

  private volatile RecentTransactionDao _recentTransactionDao;

  private volatile TransactionDao _transactionDao;

  /**
   * Only wires the schema callback into a SupportSQLiteOpenHelper made by the configured factory.
   * Nothing here opens the database; opening happens later, when the returned helper is first
   * asked for a database.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The schema version is 1. The first of the two strings passed after the delegate is the same
    // value that createAllTables writes into room_master_table. Any change to a table definition
    // therefore needs the CREATE statements, the validateMigration layouts and these strings
    // updated together.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs against a brand-new database. Every statement uses IF NOT EXISTS, so a table that
      // already exists is left untouched instead of causing an error. Column types and nullability
      // must match validateMigration exactly; for example, counters.title is TEXT without NOT
      // NULL, which validateMigration lists as ("title", "TEXT", false, 0).
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `counters` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `merchant_id` INTEGER NOT NULL, `countertype_id` INTEGER NOT NULL, `title` TEXT, `phone` TEXT, `unitcounting` INTEGER NOT NULL, `qr_image` TEXT, `active` INTEGER NOT NULL, `admin_id` INTEGER NOT NULL, `updated_at` TEXT, `created_at` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `faqs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `question` TEXT, `answer` TEXT, `type` TEXT, `admin_id` INTEGER NOT NULL, `active` TEXT, `created_at` TEXT, `updated_at` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `merchants` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `email` TEXT, `address` TEXT, `updated_at` TEXT, `phone` TEXT, `admin_id` INTEGER NOT NULL, `api_token` TEXT, `name` TEXT, `active` INTEGER NOT NULL, `created_at` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `countertypes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `unit` TEXT, `unitprice` INTEGER NOT NULL, `active` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `created_at` TEXT, `updated_at` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mfstypes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `image` TEXT, `active` INTEGER NOT NULL, `created_at` TEXT, `updated_at` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recenttransactions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mfs_reference_key` TEXT, `discount` INTEGER NOT NULL, `created_at` TEXT, `mfsaccount_id` INTEGER NOT NULL, `unitprice` INTEGER NOT NULL, `processingfee` REAL NOT NULL, `mfs_reference_value` TEXT, `mfsaccount_accountkey` TEXT, `mfstype_id` INTEGER NOT NULL, `total` REAL NOT NULL, `updated_at` TEXT, `processed_at` TEXT, `user_id` INTEGER NOT NULL, `serviceaccount_id` INTEGER NOT NULL, `subtotal` REAL NOT NULL, `counter_id` INTEGER NOT NULL, `status` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transactions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `counter_id` INTEGER NOT NULL, `status` INTEGER NOT NULL, `mfs_reference_key` TEXT, `discount` INTEGER NOT NULL, `created_at` TEXT, `mfsaccount_id` INTEGER NOT NULL, `unitprice` INTEGER NOT NULL, `processingfee` REAL NOT NULL, `mfs_reference_value` TEXT, `mfsaccount_accountkey` TEXT, `mfstype_id` INTEGER NOT NULL, `total` REAL NOT NULL, `updated_at` TEXT, `processed_at` TEXT, `user_id` INTEGER NOT NULL, `serviceaccount_id` INTEGER NOT NULL, `subtotal` REAL NOT NULL)");
        // The bookkeeping table is created after the app tables and is not part of the app schema.
        // It holds a single row keyed by the fixed id 42.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the same id keeps exactly one row even if this runs again. A later
        // open therefore finds a single stored value to compare with the first string passed to
        // RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"effc066c358056ecebbfb86f8397711b\")");
      }

      // Drops the seven app tables but leaves room_master_table in place. IF EXISTS lets this run
      // on a partly built file without throwing. Any table added to createAllTables must also be
      // added here, or it would survive a drop-and-recreate with its old layout.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `counters`");
        _db.execSQL("DROP TABLE IF EXISTS `faqs`");
        _db.execSQL("DROP TABLE IF EXISTS `merchants`");
        _db.execSQL("DROP TABLE IF EXISTS `countertypes`");
        _db.execSQL("DROP TABLE IF EXISTS `mfstypes`");
        _db.execSQL("DROP TABLE IF EXISTS `recenttransactions`");
        _db.execSQL("DROP TABLE IF EXISTS `transactions`");
      }

      // Runs only when the tables were just made on a fresh file, not on later opens of an
      // existing one.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered, so the check guards the loop.
        // Callbacks run in list order, by index.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, whether the file is fresh or existing.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored first, so code run from the tracker setup and the callbacks below
        // finds it already set on this object.
        mDatabase = _db;
        // The tracker is set up on this database before any user callback runs, so it is ready by
        // the time they execute.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called to confirm that the tables match what the DAOs expect. Each of the seven blocks
      // builds an expected TableInfo, reads the live one with TableInfo.read, and throws
      // IllegalStateException holding both layouts on the first mismatch. Tables after a failing
      // one are not checked, and the method returns no result: only an exception signals failure.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The map's initial capacity equals the column count, 11 here. Each TableInfo.Column takes
        // the column name, its declared type, a not-null flag and its position in the primary key,
        // where 0 means the column is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsCounters = new HashMap<String, TableInfo.Column>(11);
        // id is the only primary key column, so its key position is 1; every other column uses 0.
        _columnsCounters.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCounters.put("merchant_id", new TableInfo.Column("merchant_id", "INTEGER", true, 0));
        _columnsCounters.put("countertype_id", new TableInfo.Column("countertype_id", "INTEGER", true, 0));
        _columnsCounters.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsCounters.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsCounters.put("unitcounting", new TableInfo.Column("unitcounting", "INTEGER", true, 0));
        _columnsCounters.put("qr_image", new TableInfo.Column("qr_image", "TEXT", false, 0));
        _columnsCounters.put("active", new TableInfo.Column("active", "INTEGER", true, 0));
        _columnsCounters.put("admin_id", new TableInfo.Column("admin_id", "INTEGER", true, 0));
        _columnsCounters.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0));
        _columnsCounters.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0));
        // The expected foreign key set is empty, so a live counters table that declares a foreign
        // key fails the comparison. The empty index set is compared the same way.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCounters = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCounters = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCounters = new TableInfo("counters", _columnsCounters, _foreignKeysCounters, _indicesCounters);
        // TableInfo.read inspects the real table in _db. Columns are held in maps keyed by name,
        // so the order in which CREATE declared them does not affect the equality check.
        final TableInfo _existingCounters = TableInfo.read(_db, "counters");
        // A mismatch stops the open with an exception, rather than letting the DAOs run against
        // columns they do not expect.
        if (! _infoCounters.equals(_existingCounters)) {
          throw new IllegalStateException("Migration didn't properly handle counters(com.brideren.merchant.roomDatabase.entity.CountersObject).\n"
                  + " Expected:\n" + _infoCounters + "\n"
                  + " Found:\n" + _existingCounters);
        }
        final HashMap<String, TableInfo.Column> _columnsFaqs = new HashMap<String, TableInfo.Column>(8);
        _columnsFaqs.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFaqs.put("question", new TableInfo.Column("question", "TEXT", false, 0));
        _columnsFaqs.put("answer", new TableInfo.Column("answer", "TEXT", false, 0));
        _columnsFaqs.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsFaqs.put("admin_id", new TableInfo.Column("admin_id", "INTEGER", true, 0));
        // In faqs, active is declared TEXT and nullable. The other tables that have an active
        // column declare it INTEGER NOT NULL, and each expectation mirrors its own CREATE
        // statement.
        _columnsFaqs.put("active", new TableInfo.Column("active", "TEXT", false, 0));
        _columnsFaqs.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0));
        _columnsFaqs.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFaqs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFaqs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFaqs = new TableInfo("faqs", _columnsFaqs, _foreignKeysFaqs, _indicesFaqs);
        final TableInfo _existingFaqs = TableInfo.read(_db, "faqs");
        if (! _infoFaqs.equals(_existingFaqs)) {
          throw new IllegalStateException("Migration didn't properly handle faqs(com.brideren.merchant.roomDatabase.entity.FaqObject).\n"
                  + " Expected:\n" + _infoFaqs + "\n"
                  + " Found:\n" + _existingFaqs);
        }
        final HashMap<String, TableInfo.Column> _columnsMerchants = new HashMap<String, TableInfo.Column>(10);
        _columnsMerchants.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMerchants.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsMerchants.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsMerchants.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0));
        _columnsMerchants.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsMerchants.put("admin_id", new TableInfo.Column("admin_id", "INTEGER", true, 0));
        _columnsMerchants.put("api_token", new TableInfo.Column("api_token", "TEXT", false, 0));
        _columnsMerchants.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsMerchants.put("active", new TableInfo.Column("active", "INTEGER", true, 0));
        _columnsMerchants.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMerchants = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMerchants = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMerchants = new TableInfo("merchants", _columnsMerchants, _foreignKeysMerchants, _indicesMerchants);
        final TableInfo _existingMerchants = TableInfo.read(_db, "merchants");
        if (! _infoMerchants.equals(_existingMerchants)) {
          throw new IllegalStateException("Migration didn't properly handle merchants(com.brideren.merchant.roomDatabase.entity.MerchantsObject).\n"
                  + " Expected:\n" + _infoMerchants + "\n"
                  + " Found:\n" + _existingMerchants);
        }
        final HashMap<String, TableInfo.Column> _columnsCountertypes = new HashMap<String, TableInfo.Column>(8);
        _columnsCountertypes.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCountertypes.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsCountertypes.put("unit", new TableInfo.Column("unit", "TEXT", false, 0));
        _columnsCountertypes.put("unitprice", new TableInfo.Column("unitprice", "INTEGER", true, 0));
        _columnsCountertypes.put("active", new TableInfo.Column("active", "INTEGER", true, 0));
        _columnsCountertypes.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0));
        _columnsCountertypes.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0));
        _columnsCountertypes.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCountertypes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCountertypes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCountertypes = new TableInfo("countertypes", _columnsCountertypes, _foreignKeysCountertypes, _indicesCountertypes);
        final TableInfo _existingCountertypes = TableInfo.read(_db, "countertypes");
        if (! _infoCountertypes.equals(_existingCountertypes)) {
          throw new IllegalStateException("Migration didn't properly handle countertypes(com.brideren.merchant.roomDatabase.entity.CounterTypesObject).\n"
                  + " Expected:\n" + _infoCountertypes + "\n"
                  + " Found:\n" + _existingCountertypes);
        }
        final HashMap<String, TableInfo.Column> _columnsMfstypes = new HashMap<String, TableInfo.Column>(6);
        _columnsMfstypes.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMfstypes.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsMfstypes.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsMfstypes.put("active", new TableInfo.Column("active", "INTEGER", true, 0));
        _columnsMfstypes.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0));
        _columnsMfstypes.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMfstypes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMfstypes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMfstypes = new TableInfo("mfstypes", _columnsMfstypes, _foreignKeysMfstypes, _indicesMfstypes);
        final TableInfo _existingMfstypes = TableInfo.read(_db, "mfstypes");
        if (! _infoMfstypes.equals(_existingMfstypes)) {
          throw new IllegalStateException("Migration didn't properly handle mfstypes(com.brideren.merchant.roomDatabase.entity.MfsTypesObject).\n"
                  + " Expected:\n" + _infoMfstypes + "\n"
                  + " Found:\n" + _existingMfstypes);
        }
        // recenttransactions has the same 18 columns as transactions, but createAllTables declares
        // them in a different order. Because columns are compared by name, each expectation still
        // matches its own table.
        final HashMap<String, TableInfo.Column> _columnsRecenttransactions = new HashMap<String, TableInfo.Column>(18);
        _columnsRecenttransactions.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRecenttransactions.put("mfs_reference_key", new TableInfo.Column("mfs_reference_key", "TEXT", false, 0));
        _columnsRecenttransactions.put("discount", new TableInfo.Column("discount", "INTEGER", true, 0));
        _columnsRecenttransactions.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0));
        _columnsRecenttransactions.put("mfsaccount_id", new TableInfo.Column("mfsaccount_id", "INTEGER", true, 0));
        _columnsRecenttransactions.put("unitprice", new TableInfo.Column("unitprice", "INTEGER", true, 0));
        // processingfee, total and subtotal are REAL NOT NULL, so their not-null flag is true. The
        // nullable TEXT columns in this table carry false.
        _columnsRecenttransactions.put("processingfee", new TableInfo.Column("processingfee", "REAL", true, 0));
        _columnsRecenttransactions.put("mfs_reference_value", new TableInfo.Column("mfs_reference_value", "TEXT", false, 0));
        _columnsRecenttransactions.put("mfsaccount_accountkey", new TableInfo.Column("mfsaccount_accountkey", "TEXT", false, 0));
        _columnsRecenttransactions.put("mfstype_id", new TableInfo.Column("mfstype_id", "INTEGER", true, 0));
        _columnsRecenttransactions.put("total", new TableInfo.Column("total", "REAL", true, 0));
        _columnsRecenttransactions.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0));
        _columnsRecenttransactions.put("processed_at", new TableInfo.Column("processed_at", "TEXT", false, 0));
        _columnsRecenttransactions.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
        _columnsRecenttransactions.put("serviceaccount_id", new TableInfo.Column("serviceaccount_id", "INTEGER", true, 0));
        _columnsRecenttransactions.put("subtotal", new TableInfo.Column("subtotal", "REAL", true, 0));
        _columnsRecenttransactions.put("counter_id", new TableInfo.Column("counter_id", "INTEGER", true, 0));
        _columnsRecenttransactions.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecenttransactions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecenttransactions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecenttransactions = new TableInfo("recenttransactions", _columnsRecenttransactions, _foreignKeysRecenttransactions, _indicesRecenttransactions);
        final TableInfo _existingRecenttransactions = TableInfo.read(_db, "recenttransactions");
        if (! _infoRecenttransactions.equals(_existingRecenttransactions)) {
          throw new IllegalStateException("Migration didn't properly handle recenttransactions(com.brideren.merchant.roomDatabase.entity.RecentTransactionsObject).\n"
                  + " Expected:\n" + _infoRecenttransactions + "\n"
                  + " Found:\n" + _existingRecenttransactions);
        }
        // This is the last table checked. If it matches, the method returns normally and all seven
        // tables have passed.
        final HashMap<String, TableInfo.Column> _columnsTransactions = new HashMap<String, TableInfo.Column>(18);
        _columnsTransactions.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTransactions.put("counter_id", new TableInfo.Column("counter_id", "INTEGER", true, 0));
        _columnsTransactions.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsTransactions.put("mfs_reference_key", new TableInfo.Column("mfs_reference_key", "TEXT", false, 0));
        _columnsTransactions.put("discount", new TableInfo.Column("discount", "INTEGER", true, 0));
        _columnsTransactions.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0));
        _columnsTransactions.put("mfsaccount_id", new TableInfo.Column("mfsaccount_id", "INTEGER", true, 0));
        _columnsTransactions.put("unitprice", new TableInfo.Column("unitprice", "INTEGER", true, 0));
        _columnsTransactions.put("processingfee", new TableInfo.Column("processingfee", "REAL", true, 0));
        _columnsTransactions.put("mfs_reference_value", new TableInfo.Column("mfs_reference_value", "TEXT", false, 0));
        _columnsTransactions.put("mfsaccount_accountkey", new TableInfo.Column("mfsaccount_accountkey", "TEXT", false, 0));
        _columnsTransactions.put("mfstype_id", new TableInfo.Column("mfstype_id", "INTEGER", true, 0));
        _columnsTransactions.put("total", new TableInfo.Column("total", "REAL", true, 0));
        _columnsTransactions.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0));
        _columnsTransactions.put("processed_at", new TableInfo.Column("processed_at", "TEXT", false, 0));
        _columnsTransactions.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
        _columnsTransactions.put("serviceaccount_id", new TableInfo.Column("serviceaccount_id", "INTEGER", true, 0));
        _columnsTransactions.put("subtotal", new TableInfo.Column("subtotal", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransactions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransactions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransactions = new TableInfo("transactions", _columnsTransactions, _foreignKeysTransactions, _indicesTransactions);
        final TableInfo _existingTransactions = TableInfo.read(_db, "transactions");
        if (! _infoTransactions.equals(_existingTransactions)) {
          throw new IllegalStateException("Migration didn't properly handle transactions(com.brideren.merchant.roomDatabase.entity.TransactionsObject).\n"
                  + " Expected:\n" + _infoTransactions + "\n"
                  + " Found:\n" + _existingTransactions);
        }
      }
    }, "effc066c358056ecebbfb86f8397711b", "6959ef0ffb5664129f9c0d6c73dc1287");
    // The helper configuration takes the context and file name from the incoming configuration.
    // The RoomOpenHelper is set as the callback, so its create, open and migration hooks fire
    // whenever the resulting helper opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    // The factory comes from the configuration, so the concrete SQLite helper is chosen by whoever
    // built the database, not by this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * These seven names must match the app tables exactly, because observers are told only about
   * changes to tables listed here. room_master_table is deliberately not included.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "counters","faqs","merchants","countertypes","mfstypes","recenttransactions","transactions");
  }

  /**
   * Empties every app table but keeps the tables and room_master_table in place.
   */
  @Override
  public void clearAllTables() {
    // The thread check runs before any database work, so a rejected call leaves the data
    // untouched.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Going through super for begin and end runs all seven deletes in one transaction, so they
      // commit or roll back together. If any delete throws, setTransactionSuccessful is skipped
      // and endTransaction rolls back the ones already done.
      super.beginTransaction();
      // DELETE without WHERE removes the rows but does not reset AUTOINCREMENT counters, and
      // sqlite_sequence is not cleared here. New rows therefore keep numbering after the highest
      // id ever used; for example, after ids 1 to 5 are cleared, the next insert gets 6.
      _db.execSQL("DELETE FROM `counters`");
      _db.execSQL("DELETE FROM `faqs`");
      _db.execSQL("DELETE FROM `merchants`");
      _db.execSQL("DELETE FROM `countertypes`");
      _db.execSQL("DELETE FROM `mfstypes`");
      _db.execSQL("DELETE FROM `recenttransactions`");
      _db.execSQL("DELETE FROM `transactions`");
      // This is reached only if every delete succeeded, so only then does endTransaction commit.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The finally block runs whether or not the deletes committed. The checkpoint moves
      // write-ahead log content into the main file, and its cursor is closed at once because only
      // the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so the VACUUM is skipped when the caller still
      // holds an outer transaction. Otherwise it rebuilds the file and releases the space the
      // deleted rows used.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation. The unlocked read returns an existing DAO cheaply, and the
   * second null check inside the lock stops two threads that both saw null from each building one.
   */
  @Override
  public CounterDao counterDao() {
    if (_counterDao != null) {
      return _counterDao;
    } else {
      // Every getter locks the same monitor, this object, so building one DAO briefly blocks the
      // first call of any other getter.
      synchronized(this) {
        if(_counterDao == null) {
          _counterDao = new CounterDao_Impl(this);
        }
        return _counterDao;
      }
    }
  }

  @Override
  public CounterTypeDao counterTypeDao() {
    if (_counterTypeDao != null) {
      return _counterTypeDao;
    } else {
      synchronized(this) {
        if(_counterTypeDao == null) {
          _counterTypeDao = new CounterTypeDao_Impl(this);
        }
        return _counterTypeDao;
      }
    }
  }

  @Override
  public MfsTypeDao mfsTypeDao() {
    if (_mfsTypeDao != null) {
      return _mfsTypeDao;
    } else {
      synchronized(this) {
        if(_mfsTypeDao == null) {
          _mfsTypeDao = new MfsTypeDao_Impl(this);
        }
        return _mfsTypeDao;
      }
    }
  }

  @Override
  public FaqDao faqDao() {
    if (_faqDao != null) {
      return _faqDao;
    } else {
      synchronized(this) {
        if(_faqDao == null) {
          _faqDao = new FaqDao_Impl(this);
        }
        return _faqDao;
      }
    }
  }

  /**
   * Follows the same lazy pattern. The getter and type names are spelled as declared, and the
   * getter returns a MarchantDao_Impl built on this database.
   */
  @Override
  public MarchantDao marchantDao() {
    if (_marchantDao != null) {
      return _marchantDao;
    } else {
      synchronized(this) {
        if(_marchantDao == null) {
          _marchantDao = new MarchantDao_Impl(this);
        }
        return _marchantDao;
      }
    }
  }

  @Override
  public RecentTransactionDao recentTransactionDao() {
    if (_recentTransactionDao != null) {
      return _recentTransactionDao;
    } else {
      synchronized(this) {
        if(_recentTransactionDao == null) {
          _recentTransactionDao = new RecentTransactionDao_Impl(this);
        }
        return _recentTransactionDao;
      }
    }
  }

  /**
   * This is the last of the seven getters. Like the others, it passes this database to the DAO's
   * constructor, so the DAO runs its queries through this instance and shares its transactions.
   */
  @Override
  public TransactionDao transactionDao() {
    if (_transactionDao != null) {
      return _transactionDao;
    } else {
      synchronized(this) {
        if(_transactionDao == null) {
          _transactionDao = new TransactionDao_Impl(this);
        }
        return _transactionDao;
      }
    }
  }
}
