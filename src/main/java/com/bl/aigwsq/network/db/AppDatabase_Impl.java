/*
 * Supplies Room with the open helper, the invalidation tracker and the DAOs for AppDatabase.
 * createOpenHelper wires a RoomOpenHelper delegate that creates or drops the two record tables,
 * and createInvalidationTracker names the same two tables. The DAO getters each build their DAO
 * lazily, once. clearAllTables empties both tables in one transaction.
 */
package com.bl.aigwsq.network.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.bl.aigwsq.network.db.dao.FavoriteDao;
import com.bl.aigwsq.network.db.dao.FavoriteDaoImpl;
import com.bl.aigwsq.network.db.dao.HistoryDao;
import com.bl.aigwsq.network.db.dao.HistoryRecordDaoImpl;

/**
 * Room's implementation of AppDatabase, written by hand: Room.databaseBuilder loads it by this
 * name. It creates the two tables the DAOs query and hands out one DAO of each.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile, so the double-checked creation below publishes a fully built DAO to other threads.
     */
    private volatile HistoryDao historyDao;
    private volatile FavoriteDao favoriteDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The identity hash is stored in room_master_table and checked on every open; it must
        // change whenever the schema below does.
        final SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // AUTOINCREMENT makes SQLite assign recordID on insert and never reuse the id of a
                // deleted row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryRecords` (`recordID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timeStamp` INTEGER NOT NULL, `record` TEXT, `userid` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `FavoriteRecords` (`recordID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timeStamp` INTEGER NOT NULL, `record` TEXT, `userid` TEXT)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // IF EXISTS lets the drop succeed even when a table was never created.
                db.execSQL("DROP TABLE IF EXISTS `HistoryRecords`");
                db.execSQL("DROP TABLE IF EXISTS `FavoriteRecords`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The invalidation tracker needs the open database before any LiveData query can
                // observe the tables.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        }, "gwsq-records-v1");
        final SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(callback)
                .build();
        // The factory from the builder's configuration opens the file named by config.name, which
        // is gwsq.db when AppDatabase.init builds it.
        return config.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only the tables listed here can be observed; a new table must be added both here and in
        // createAllTables.
        return new InvalidationTracker(this, "HistoryRecords", "FavoriteRecords");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, instead of blocking the UI with the deletes.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // The deletes run in one transaction, so either both tables are emptied or, on a
            // failure, neither is.
            super.beginTransaction();
            db.execSQL("DELETE FROM `HistoryRecords`");
            db.execSQL("DELETE FROM `FavoriteRecords`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    HistoryDao historyRecordsDao() {
        // Checked once without the lock and again inside it, so two threads racing here still
        // create only one DAO.
        if (historyDao == null) {
            synchronized (this) {
                if (historyDao == null) {
                    historyDao = new HistoryRecordDaoImpl(this);
                }
            }
        }
        return historyDao;
    }

    @Override
    FavoriteDao favoriteRecordsDao() {
        if (favoriteDao == null) {
            synchronized (this) {
                if (favoriteDao == null) {
                    favoriteDao = new FavoriteDaoImpl(this);
                }
            }
        }
        return favoriteDao;
    }
}
