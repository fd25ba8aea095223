/*
 * Room entity for the FavoriteRecords table. Each row holds a generated recordID, a creation time
 * in epoch milliseconds, a record string and a userid, and both strings default to empty.
 */
package com.bl.aigwsq.network.requests.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "FavoriteRecords")
public class FavoriteRecords {

    /**
     * With autoGenerate, Room treats the default 0 as unset and assigns a new id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "recordID")
    public int recordID;

    @ColumnInfo(name = "timeStamp")
    public long timeStamp = System.currentTimeMillis();

    @ColumnInfo(name = "record")
    public String record="";

    @ColumnInfo(name = "userid")
    public String userid="";
}
