/*
 * Stores, reads and removes history entries in the `HistoryRecords` table through Room, for all
 * users or filtered by one user id. The constructor builds one insert, one update and one
 * delete-by-key adapter for `HistoryRecords` objects, plus two shared delete statements; the write
 * methods reuse them inside a transaction and return a `ListenableFuture`. The read methods build
 * a fresh bound query each time and wrap it in `LiveData`. That `LiveData` maps every cursor row
 * into a `HistoryRecord` and runs the query again whenever the table changes while it is observed.
 */
package com.bl.aigwsq.network.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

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
import com.bl.aigwsq.network.requests.bean.HistoryRecords;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class HistoryRecordDaoImpl implements HistoryDao{
    /**
     * The one database that every adapter, statement, query and transaction in this class runs
     * against.
     */
    private final RoomDatabase database;
    /**
     * Writes a whole `HistoryRecords` object; `insert` uses it to get back the new row id.
     */
    private final EntityInsertionAdapter<HistoryRecords> insertAdapter;
    private final EntityDeletionOrUpdateAdapter<HistoryRecords> deleteAdapter;
    private final EntityDeletionOrUpdateAdapter<HistoryRecords> updateAdapter;
    /**
     * Compiled once and shared across calls, so each use must acquire it, bind, execute and then
     * release it.
     */
    private final SharedSQLiteStatement deleteByIdAndUserAdapter;
    private final SharedSQLiteStatement deleteByUserAdapter;

    /**
     * Builds all five write helpers up front but runs no SQL here; each helper compiles its
     * statement against `database` when first used.
     */
    public HistoryRecordDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<HistoryRecords>(database) {

            @Override
            public String createQuery() {
                // `nullif(?, 0)` turns a `recordID` of 0 into NULL, so 0 means "no id yet"
                // (recordID 0 → NULL, recordID 7 → 7). OR REPLACE deletes any row whose unique key
                // clashes and writes this one in its place, rather than failing.
                return "INSERT OR REPLACE INTO `HistoryRecords` (`recordID`,`timeStamp`,`record`,`userid`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, HistoryRecords value) {
                // Parameter order must match the column list above: 1 id, 2 time stamp, 3 record
                // text, 4 user id.
                statement.bindLong(1, value.recordID);
                statement.bindLong(2, value.timeStamp);
                // A null string must go through `bindNull`, so each nullable text field is checked
                // before binding.
                if (value.record == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.record);
                }

                if (value.userid == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.userid);
                }

            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<HistoryRecords>(database) {

            @Override
            public String createQuery() {
                // Matches on the key alone: only `recordID` of the passed object matters, and the
                // other fields are ignored.
                return "DELETE FROM `HistoryRecords` WHERE `recordID` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, HistoryRecords value) {
                // The count that `handle` returns is the number of rows this deleted, 0 when no
                // row has that id.
                statement.bindLong(1, value.recordID);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<HistoryRecords>(database) {

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail this statement and undo its change.
                // The row to change is found by its current `recordID`.
                return "UPDATE OR ABORT `HistoryRecords` SET `recordID` = ?,`timeStamp` = ?,`record` = ?,`userid` = ? WHERE `recordID` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, HistoryRecords value) {
                statement.bindLong(1, value.recordID);
                statement.bindLong(2, value.timeStamp);
                if (value.record == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.record);
                }

                if (value.userid == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.userid);
                }

                // Parameter 5 is the WHERE key and gets the same id as parameter 1, so the key
                // column is rewritten with its own value and never moves.
                statement.bindLong(5, value.recordID);
            }
        };
        this.deleteByIdAndUserAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Deletes only when both the id and the owner match. An id that belongs to another
                // user removes nothing.
                String _query = "delete from HistoryRecords where recordID = ? and userid = ?";
                return _query;
            }
        };
        this.deleteByUserAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Clears every row of one user at once. A NULL user id matches no row, because
                // `userid = NULL` is never true in SQL.
                String _query = "delete from HistoryRecords where userid = ?";
                return _query;
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed because every column maps straight to a long, an int or a
        // string.
        return Collections.emptyList();
    }

    @Override
    public LiveData<List<HistoryRecord>> getAllRecords() {
        // No filter and no ORDER BY, so rows come back in whatever order SQLite scans the table.
        final String _sql = "select recordID, timeStamp, record, userid from HistoryRecords";
        // The 0 is the number of bind parameters in the query; the pooled statement is kept for
        // the life of the `LiveData`.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table-name array tells Room's invalidation tracker which table to watch. Any write
        // to `HistoryRecords` reruns `call()` and pushes a new list to active observers. `false`
        // means the query is not wrapped in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"HistoryRecords"}, false, new Callable<List<HistoryRecord>>() {
            @Override
            public List<HistoryRecord> call() throws Exception {
                // No cancellation signal is passed, so a running query cannot be cut short.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Sizing the list to the cursor's row count avoids regrowth while filling it.
                    // An empty table yields an empty list, not null.
                    final List<HistoryRecord> _result = new ArrayList<HistoryRecord>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final HistoryRecord _item;
                        _item = new HistoryRecord();
                        // Column indexes follow the SELECT order above: 0 id, 1 time stamp, 2
                        // record, 3 user id.
                        _item.recordID = _cursor.getInt(0);
                        _item.timeStamp = _cursor.getLong(1);
                        if (_cursor.isNull(2)) {
                            _item.record = null;
                        } else {
                            _item.record = _cursor.getString(2);
                        }
                        if (_cursor.isNull(3)) {
                            _item.userid = null;
                        } else {
                            _item.userid = _cursor.getString(3);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in `finally`, so the cursor is freed even if a column read throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled query to Room's pool once the callable is garbage-collected,
                // since the `LiveData` may rerun it any number of times before then.
                _statement.release();
            }
        });
    }

    @Override
    public ListenableFuture<Integer> delete(HistoryRecords record) {
        // `true` runs the callable on Room's transaction executor, off the calling thread. The
        // future holds the row count, or the exception if the write failed.
        return GuavaRoom.createListenableFuture(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // The transaction is committed only if `setTransactionSuccessful` is reached. If
                // `handle` throws, `endTransaction` in `finally` rolls it back.
                database.beginTransaction();
                try {
                    int _result = 0;
                    _result += deleteAdapter.handle(record);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public LiveData<List<HistoryRecord>> getRecentRecordsByUser(String userId, long limit) {
        // Newest first for one user, capped at `limit` rows. For example, limit 5 gives that
        // user's five latest entries. In SQLite a negative limit means no cap.
        final String _sql = "select recordID, timeStamp, record, userid from HistoryRecords where userid = ? order by timeStamp desc limit ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null `userId` binds NULL, which `userid = ?` never matches, so the list is empty.
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        // Parameters are numbered from 1 in the order the `?` marks appear in the SQL.
        _argIndex = 2;
        _statement.bindLong(_argIndex, limit);
        return database.getInvalidationTracker().createLiveData(new String[]{"HistoryRecords"}, false, new Callable<List<HistoryRecord>>() {
            @Override
            public List<HistoryRecord> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
                        if (_cursor.isNull(3)) {
                            _item.userid = null;
                        } else {
                            _item.userid = _cursor.getString(3);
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
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<HistoryRecord>> getRecordsByUserPage(String userId, long offset,
            long limit) {
        // In SQLite, `LIMIT a, b` means skip `a` rows and return `b`, so the offset is bound
        // first. With offset 20 and limit 10 the list holds this user's 21st to 30th newest
        // entries.
        final String _sql = "select recordID, timeStamp, record, userid from HistoryRecords where userid = ? order by timeStamp desc limit ?, ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, offset);
        _argIndex = 3;
        _statement.bindLong(_argIndex, limit);
        return database.getInvalidationTracker().createLiveData(new String[]{"HistoryRecords"}, false, new Callable<List<HistoryRecord>>() {
            @Override
            public List<HistoryRecord> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
                        if (_cursor.isNull(3)) {
                            _item.userid = null;
                        } else {
                            _item.userid = _cursor.getString(3);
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
                _statement.release();
            }
        });
    }

    @Override
    public ListenableFuture<Integer> update(HistoryRecords record) {
        // Same transaction pattern as `delete`. The result is the number of rows changed, 0 when
        // no row has that `recordID`.
        return GuavaRoom.createListenableFuture(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                database.beginTransaction();
                try {
                    int _result = 0;
                    _result += updateAdapter.handle(record);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public LiveData<List<HistoryRecord>> getRecordsPage(long offset, long limit) {
        // Pages across all users, newest first. Same `LIMIT offset, count` form as
        // `getRecordsByUserPage`, so offset binds to 1 and limit to 2.
        final String _sql = "select recordID, timeStamp, record, userid from HistoryRecords order by timeStamp desc limit ?, ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, offset);
        _argIndex = 2;
        _statement.bindLong(_argIndex, limit);
        return database.getInvalidationTracker().createLiveData(new String[]{"HistoryRecords"}, false, new Callable<List<HistoryRecord>>() {
            @Override
            public List<HistoryRecord> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
                        if (_cursor.isNull(3)) {
                            _item.userid = null;
                        } else {
                            _item.userid = _cursor.getString(3);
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
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<HistoryRecord>> getRecordsWithOffset(long offset, long limit) {
        // Uses `LIMIT count OFFSET skip`, so the bind order is reversed: limit goes to 1 and
        // offset to 2. With equal arguments it returns the same rows as `getRecordsPage`.
        final String _sql = "select recordID, timeStamp, record, userid from HistoryRecords order by timeStamp desc limit ? offset ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, limit);
        _argIndex = 2;
        _statement.bindLong(_argIndex, offset);
        return database.getInvalidationTracker().createLiveData(new String[]{"HistoryRecords"}, false, new Callable<List<HistoryRecord>>() {
            @Override
            public List<HistoryRecord> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
                        if (_cursor.isNull(3)) {
                            _item.userid = null;
                        } else {
                            _item.userid = _cursor.getString(3);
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
                _statement.release();
            }
        });
    }

    @Override
    public ListenableFuture<Long> insert(HistoryRecords record) {
        return GuavaRoom.createListenableFuture(database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                database.beginTransaction();
                try {
                    // Returns the row id SQLite reports for the written row. Because of OR
                    // REPLACE, a clashing row is replaced rather than failing.
                    long _result = insertAdapter.insertAndReturnId(record);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public LiveData<HistoryRecord> getRecordById(long id) {
        // Looks up a single row by its key, across all users.
        final String _sql = "select recordID, timeStamp, record, userid from HistoryRecords where recordID = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        return database.getInvalidationTracker().createLiveData(new String[]{"HistoryRecords"}, false, new Callable<HistoryRecord>() {
            @Override
            public HistoryRecord call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final HistoryRecord _result;
                    // Reads only the first row. When no row has this id, the `LiveData` emits null
                    // instead of an object.
                    if (_cursor.moveToFirst()) {
                        _result = new HistoryRecord();
                        _result.recordID = _cursor.getInt(0);
                        _result.timeStamp = _cursor.getLong(1);
                        if (_cursor.isNull(2)) {
                            _result.record = null;
                        } else {
                            _result.record = _cursor.getString(2);
                        }
                        if (_cursor.isNull(3)) {
                            _result.userid = null;
                        } else {
                            _result.userid = _cursor.getString(3);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public ListenableFuture<Integer> deleteByUserId(String userId) {
        return GuavaRoom.createListenableFuture(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Takes the shared compiled statement; the user id is bound before the transaction
                // starts.
                final SupportSQLiteStatement _stmt = deleteByUserAdapter.acquire();
                int _argIndex = 1;
                if (userId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, userId);
                }
                database.beginTransaction();
                try {
                    final Integer _result = _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                    // Released after `endTransaction`, even when the delete throws, so the shared
                    // statement stays usable for later calls.
                    deleteByUserAdapter.release(_stmt);
                }
            }
        });
    }

    @Override
    public ListenableFuture<Integer> deleteByIdAndUser(long id, String userId) {
        return GuavaRoom.createListenableFuture(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Parameter 1 is the id and 2 the user id, matching the order of the WHERE clause.
                final SupportSQLiteStatement _stmt = deleteByIdAndUserAdapter.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, id);
                _argIndex = 2;
                if (userId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, userId);
                }
                database.beginTransaction();
                try {
                    // The number of rows removed: 1 when the id belongs to this user, 0 otherwise.
                    final Integer _result = _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                    deleteByIdAndUserAdapter.release(_stmt);
                }
            }
        });
    }

    @Override
    public ListenableFuture<Integer> countByRecord(String record) {
        // Counts rows with exactly this record text, across all users. A null `record` binds NULL
        // and counts 0.
        final String _sql = "SELECT COUNT(*) FROM HistoryRecords WHERE record = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (record == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, record);
        }
        // Lets Room cancel the running query if the returned future is cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The query is released by GuavaRoom once the future completes
        return GuavaRoom.createListenableFuture(database, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, _cancellationSignal);
                try {
                    final Integer _result;
                    // COUNT(*) always yields one row, so the value is the number of matches, for
                    // example 0 when no row has this text.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        }, _statement, true, _cancellationSignal);
    }

    @Override
    public LiveData<List<HistoryRecord>> getLatestRecords(long limit) {
        // The newest `limit` rows across all users. For example, limit 3 returns the three highest
        // time stamps, ties in any order.
        final String _sql = "select recordID, timeStamp, record, userid from HistoryRecords order by timeStamp desc limit ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, limit);
        return database.getInvalidationTracker().createLiveData(new String[]{"HistoryRecords"}, false, new Callable<List<HistoryRecord>>() {
            @Override
            public List<HistoryRecord> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
                        if (_cursor.isNull(3)) {
                            _item.userid = null;
                        } else {
                            _item.userid = _cursor.getString(3);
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
                _statement.release();
            }
        });
    }
}
