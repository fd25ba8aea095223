/*
 * Room queries over the FavoriteRecords table, added to the generic insert, update and delete.
 * Reads come back as LiveData of HistoryRecord with only recordID, timeStamp and record selected,
 * so userid keeps its default; deletes return a future with the number of rows removed.
 */
package com.bl.aigwsq.network.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.bl.aigwsq.network.db.model.HistoryRecord;
import com.bl.aigwsq.network.requests.bean.FavoriteRecords;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

@Dao
public interface FavoriteDao extends BaseDao<FavoriteRecords> {

    @Query("delete from FavoriteRecords where recordID = :recordID")
    ListenableFuture<Integer> deleteById(long recordID);

    @Query("delete from FavoriteRecords")
    ListenableFuture<Integer> deleteAll();

    @Query("select recordID, timeStamp, record from FavoriteRecords order by timeStamp desc limit :queryQuantity")
    LiveData<List<HistoryRecord>> getLatestFavorites(long queryQuantity);

    @Query("select recordID, timeStamp, record from FavoriteRecords")
    LiveData<List<HistoryRecord>> getAllFavorites();

    /**
     * SQLite reads LIMIT a, b as offset a, count b, so this returns the same rows as
     * getFavoritesWithOffset called with the same two arguments.
     */
    @Query("select recordID, timeStamp, record from FavoriteRecords order by timeStamp desc limit :start, :queryQuantity")
    LiveData<List<HistoryRecord>> getFavoritesPage(long start, long queryQuantity);

    @Query("select recordID, timeStamp, record from FavoriteRecords order by timeStamp desc limit :queryQuantity offset :start")
    LiveData<List<HistoryRecord>> getFavoritesWithOffset(long start, long queryQuantity);
}
