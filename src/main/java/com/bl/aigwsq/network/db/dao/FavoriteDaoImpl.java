/*
 * Implements FavoriteDao on a RoomDatabase. The constructor builds one insert, update and delete
 * adapter for whole objects plus two shared delete statements. Each write method runs its
 * statement inside a transaction behind a ListenableFuture, so a thrown exception rolls the change
 * back and fails the future. Each read binds its arguments once into a pooled query and hands a
 * cursor-mapping callable to the invalidation tracker, which reruns it whenever FavoriteRecords
 * changes while the LiveData is observed. The mapping copies recordID, timeStamp and record into
 * HistoryRecord objects and leaves userid at its default.
 */
package com.bl.aigwsq.network.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.guava.GuavaRoom;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bl.aigwsq.network.db.model.HistoryRecord;
import com.bl.aigwsq.network.requests.bean.FavoriteRecords;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class FavoriteDaoImpl implements FavoriteDao {
    /**
     * Owning database; every adapter and statement below is bound to it, and it supplies
     * transactions and the invalidation tracker.
     */
    private final RoomDatabase database;

    /**
     * Its bind writes the object's four fields into the INSERT OR REPLACE positions; used only by
     * insert.
     */
    private final EntityInsertionAdapter<FavoriteRecords> insertionAdapter;

    /**
     * Deletes by recordID only; the other fields of the passed object are ignored.
     */
    private final EntityDeletionOrUpdateAdapter<FavoriteRecords> deletionAdapter;

    /**
     * Rewrites all four columns of the row whose recordID matches the object's.
     */
    private final EntityDeletionOrUpdateAdapter<FavoriteRecords> updateAdapter;

    /**
     * Shared statements are compiled once and handed out by acquire; a second caller while one is
     * in use gets a fresh statement, and release must follow each acquire.
     */
    private final SharedSQLiteStatement deleteByIdStatement;

    private final SharedSQLiteStatement deleteAllStatement;

    public FavoriteDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<FavoriteRecords>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores NULL when recordID is 0, so SQLite can assign the key for an
                // object that has none yet; OR REPLACE overwrites any existing row with the same
                // key.
                return "INSERT OR REPLACE INTO `FavoriteRecords` (`recordID`,`timeStamp`,`record`,`userid`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FavoriteRecords value) {
                // Positions 1 to 4 follow the column list in createQuery; String fields bind NULL
                // when null because bindString rejects a null value.
                stmt.bindLong(1, value.recordID);
                stmt.bindLong(2, value.timeStamp);
                if (value.record == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.record);
                }
                if (value.userid == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.userid);
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<FavoriteRecords>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `FavoriteRecords` WHERE `recordID` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FavoriteRecords value) {
                stmt.bindLong(1, value.recordID);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<FavoriteRecords>(database) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT stops the statement on a constraint violation, and the exception
                // rolls back the caller's transaction.
                return "UPDATE OR ABORT `FavoriteRecords` SET `recordID` = ?,`timeStamp` = ?,`record` = ?,`userid` = ? WHERE `recordID` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FavoriteRecords value) {
                stmt.bindLong(1, value.recordID);
                stmt.bindLong(2, value.timeStamp);
                if (value.record == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.record);
                }
                if (value.userid == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.userid);
                }
                // Position 5 is the WHERE key; it repeats recordID, so the row's key is set to the
                // value it already has.
                stmt.bindLong(5, value.recordID);
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from FavoriteRecords where recordID = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from FavoriteRecords";
            }
        };
    }

    /**
     * Returns a list of Converters that will be required for Dao.
     *
     * @return a list of required converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        // Empty because every column maps directly to a SQLite integer or text type, which needs
        // no type converter.
        return Collections.emptyList();
    }

    @Override
    public LiveData<List<HistoryRecord>> getLatestFavorites(final long queryQuantity) {
        final String sql = "select recordID, timeStamp, record from FavoriteRecords order by timeStamp desc limit ?";
        // Pooled query with one argument; it is bound here once, so every rerun of the LiveData
        // uses the same queryQuantity.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        int _argIndex = 1;
        statement.bindLong(_argIndex, queryQuantity);
        // The tracker reruns call in the background whenever FavoriteRecords is invalidated while
        // the LiveData has observers; false means the read is not wrapped in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[] {"FavoriteRecords"}, false, new Callable<List<HistoryRecord>>() {
            @Override
            public List<HistoryRecord> call() throws Exception {
                // Cursor columns come in select order: 0 recordID, 1 timeStamp, 2 record.
                final Cursor _cursor = DBUtil.query(database, statement, false, null);
                try {
                    // Presized to the row count; an empty table yields an empty list, not null.
                    final List<HistoryRecord> _result = new ArrayList<HistoryRecord>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final HistoryRecord _item;
                        _item = new HistoryRecord();
                        // userid is not selected, so it keeps HistoryRecord's default empty
                        // string.
                        _item.recordID = _cursor.getInt(0);
                        _item.timeStamp = _cursor.getLong(1);
                        // A NULL record column is copied as null, replacing the empty-string
                        // default.
                        if (_cursor.isNull(2)) {
                            _item.record = null;
                        } else {
                            _item.record = _cursor.getString(2);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally so a mapping error does not leak the cursor.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled query once this callable is garbage-collected, since the
                // LiveData may rerun the query for as long as it lives.
                statement.release();
            }
        });
    }

    @Override
    public ListenableFuture<Integer> delete(final FavoriteRecords obj) {
        // The true flag selects Room's transaction executor; the future completes with the
        // deleted-row count or with the exception thrown by call.
        return GuavaRoom.createListenableFuture(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                int _result;
                // If handle throws, setTransactionSuccessful is skipped and endTransaction rolls
                // the change back.
                database.beginTransaction();
                try {
                    // handle returns rows affected: 1 when the recordID existed, 0 otherwise.
                    _result = deletionAdapter.handle(obj) + 0;
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public LiveData<List<HistoryRecord>> getFavoritesPage(final long start, final long queryQuantity) {
        final String sql = "select recordID, timeStamp, record from FavoriteRecords order by timeStamp desc limit ?, ?";
        // Two arguments bound once in SQL order: start fills the first ?, which LIMIT a, b treats
        // as the offset.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 2);
        int _argIndex = 1;
        statement.bindLong(_argIndex, start);
        _argIndex = 2;
        // Example: start 20, queryQuantity 10 skips the 20 newest rows and returns rows 21 to 30
        // by descending timeStamp.
        statement.bindLong(_argIndex, queryQuantity);
        return database.getInvalidationTracker().createLiveData(new String[] {"FavoriteRecords"}, false, new Callable<List<HistoryRecord>>() {
            @Override
            public List<HistoryRecord> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, statement, false, null);
                try {
                    final List<HistoryRecord> _result = new ArrayList<HistoryRecord>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final HistoryRecord _item;
                        _item = new HistoryRecord();
                        _item.recordID = _cursor.getInt(0);
                        _item.timeStamp = _cursor.getLong(1);
                        if (_cursor.isNull(2)) {
                            _item.record = null;
                        } else {
                            _item.record = _cursor.getString(2);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public LiveData<List<HistoryRecord>> getFavoritesWithOffset(final long start,
            final long queryQuantity) {
        final String sql = "select recordID, timeStamp, record from FavoriteRecords order by timeStamp desc limit ? offset ?";
        // Bind order is the reverse of the parameter list because the SQL names the limit before
        // the offset: queryQuantity fills ?1 and start fills ?2.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 2);
        int _argIndex = 1;
        statement.bindLong(_argIndex, queryQuantity);
        _argIndex = 2;
        // So (20, 10) yields the same rows as getFavoritesPage(20, 10).
        statement.bindLong(_argIndex, start);
        return database.getInvalidationTracker().createLiveData(new String[] {"FavoriteRecords"}, false, new Callable<List<HistoryRecord>>() {
            @Override
            public List<HistoryRecord> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, statement, false, null);
                try {
                    final List<HistoryRecord> _result = new ArrayList<HistoryRecord>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final HistoryRecord _item;
                        _item = new HistoryRecord();
                        _item.recordID = _cursor.getInt(0);
                        _item.timeStamp = _cursor.getLong(1);
                        if (_cursor.isNull(2)) {
                            _item.record = null;
                        } else {
                            _item.record = _cursor.getString(2);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public ListenableFuture<Integer> update(final FavoriteRecords obj) {
        return GuavaRoom.createListenableFuture(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                int _total = 0;
                database.beginTransaction();
                try {
                    // handle returns 1 when a row with this recordID exists and 0 when none
                    // matched, in which case nothing is written.
                    _total += updateAdapter.handle(obj);
                    database.setTransactionSuccessful();
                    return _total;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public ListenableFuture<Integer> deleteAll() {
        return GuavaRoom.createListenableFuture(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Acquired before the transaction and released after endTransaction in finally, so
                // the shared statement goes back even when the delete throws.
                final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
                database.beginTransaction();
                try {
                    // executeUpdateDelete returns the number of rows removed; 0 on an empty table.
                    final Integer _result = _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                    deleteAllStatement.release(_stmt);
                }
            }
        });
    }

    @Override
    public ListenableFuture<Integer> deleteById(final long recordID) {
        return GuavaRoom.createListenableFuture(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // The id is bound on every call; an id with no row deletes nothing and the future
                // yields 0.
                final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, recordID);
                database.beginTransaction();
                try {
                    final Integer _result = _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                    deleteByIdStatement.release(_stmt);
                }
            }
        });
    }

    @Override
    public ListenableFuture<Long> insert(final FavoriteRecords obj) {
        return GuavaRoom.createListenableFuture(database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                database.beginTransaction();
                try {
                    Long _result;
                    // Returns SQLite's row id for the written row; OR REPLACE deletes a row with
                    // the same key and inserts anew, so a duplicate key does not fail the call.
                    _result = insertionAdapter.insertAndReturnId(obj);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public LiveData<List<HistoryRecord>> getAllFavorites() {
        // No ORDER BY, so the list order is whatever SQLite returns rather than newest first like
        // the other reads.
        final String sql = "select recordID, timeStamp, record from FavoriteRecords";
        // Zero arguments, so nothing is bound; invalidation still reruns it on any FavoriteRecords
        // change.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        return database.getInvalidationTracker().createLiveData(new String[] {"FavoriteRecords"}, false, new Callable<List<HistoryRecord>>() {
            @Override
            public List<HistoryRecord> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, statement, false, null);
                try {
                    final List<HistoryRecord> _result = new ArrayList<HistoryRecord>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final HistoryRecord _item;
                        _item = new HistoryRecord();
                        _item.recordID = _cursor.getInt(0);
                        _item.timeStamp = _cursor.getLong(1);
                        if (_cursor.isNull(2)) {
                            _item.record = null;
                        } else {
                            _item.record = _cursor.getString(2);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                statement.release();
            }
        });
    }
}
