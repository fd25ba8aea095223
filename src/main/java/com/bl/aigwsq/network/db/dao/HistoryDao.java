/*
 * Room queries over the HistoryRecords table, added to the generic insert, update and delete.
 * Reads select all four columns, including userid, and come back as LiveData that Room refreshes
 * when the table changes; counts and deletes return futures of an integer.
 */
package com.bl.aigwsq.network.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.bl.aigwsq.network.db.model.HistoryRecord;
import com.bl.aigwsq.network.requests.bean.HistoryRecords;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

@Dao
public interface HistoryDao extends BaseDao<HistoryRecords> {

    @Query("select recordID, timeStamp, record, userid from HistoryRecords order by timeStamp desc limit :queryQuantity")
    LiveData<List<HistoryRecord>> getLatestRecords(long queryQuantity);

    @Query("delete from HistoryRecords where userid = :userId")
    ListenableFuture<Integer> deleteByUserId(String userId);

    @Query("select recordID, timeStamp, record, userid from HistoryRecords where recordID = :recordID")
    LiveData<HistoryRecord> getRecordById(long recordID);

    @Query("select recordID, timeStamp, record, userid from HistoryRecords")
    LiveData<List<HistoryRecord>> getAllRecords();

    @Query("select recordID, timeStamp, record, userid from HistoryRecords where userid = :userId order by timeStamp desc limit :queryQuantity")
    LiveData<List<HistoryRecord>> getRecentRecordsByUser(String userId, long queryQuantity);

    @Query("select recordID, timeStamp, record, userid from HistoryRecords order by timeStamp desc limit :queryQuantity offset :start")
    LiveData<List<HistoryRecord>> getRecordsWithOffset(long start, long queryQuantity);

    /**
     * Counts rows whose record equals the argument exactly; 0 means no such entry.
     */
    @Query("SELECT COUNT(*) FROM HistoryRecords WHERE record = :record")
    ListenableFuture<Integer> countByRecord(String record);

    /**
     * Both conditions must hold, so an id stored under another user deletes nothing and the future
     * yields 0.
     */
    @Query("delete from HistoryRecords where recordID = :recordID and userid = :userId")
    ListenableFuture<Integer> deleteByIdAndUser(long recordID, String userId);

    /**
     * LIMIT start, quantity skips start rows: getRecordsPage(40, 20) returns the 41st to 60th
     * newest records, the same as getRecordsWithOffset(40, 20).
     */
    @Query("select recordID, timeStamp, record, userid from HistoryRecords order by timeStamp desc limit :start, :queryQuantity")
    LiveData<List<HistoryRecord>> getRecordsPage(long start, long queryQuantity);

    @Query("select recordID, timeStamp, record, userid from HistoryRecords where userid = :userId order by timeStamp desc limit :start, :queryQuantity")
    LiveData<List<HistoryRecord>> getRecordsByUserPage(String userId, long start, long queryQuantity);
}
