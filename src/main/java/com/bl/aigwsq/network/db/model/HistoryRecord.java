/*
 * Plain row holder that Room fills from the four named columns; text fields default to empty
 * strings.
 */
package com.bl.aigwsq.network.db.model;

import androidx.room.ColumnInfo;

public class HistoryRecord {
    @ColumnInfo(name = "recordID")
    public int recordID;
    @ColumnInfo(name = "timeStamp")
    public long timeStamp;
    @ColumnInfo(name = "record")
    public String record = "";
    @ColumnInfo(name = "userid")
    public String userid = "";
}
