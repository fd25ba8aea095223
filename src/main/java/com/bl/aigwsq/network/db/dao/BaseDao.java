/*
 * Generic Room DAO contract shared by the favorite and history DAOs: insert replaces on key
 * conflict, and each write returns a ListenableFuture.
 */
package com.bl.aigwsq.network.db.dao;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;

import com.google.common.util.concurrent.ListenableFuture;

public interface BaseDao<T> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    ListenableFuture<Long> insert(T obj);

    @Update
    ListenableFuture<Integer> update(T obj);

    @Delete
    ListenableFuture<Integer> delete(T obj);
}
