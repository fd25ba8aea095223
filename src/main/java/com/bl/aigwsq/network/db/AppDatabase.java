package com.bl.aigwsq.network.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.bl.aigwsq.network.db.dao.FavoriteDao;
import com.bl.aigwsq.network.db.dao.HistoryDao;
import com.bl.aigwsq.network.requests.bean.FavoriteRecords;
import com.bl.aigwsq.network.requests.bean.HistoryRecords;

/**
 * The app's Room database of saved results (HistoryRecords) and favourites (FavoriteRecords),
 * opened once by init at application start; AppDatabase_Impl implements it.
 */
@Database(entities = {HistoryRecords.class, FavoriteRecords.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase instance;

    abstract HistoryDao historyRecordsDao();

    abstract FavoriteDao favoriteRecordsDao();

    /**
     * Opens the database and loads the signed-in user kept beside it.
     */
    public static void init(Context context) {
        instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "gwsq.db").build();
        UserManager.init(context);
    }

    public static HistoryDao historyRecordDao() {
        return instance.historyRecordsDao();
    }

    public static FavoriteDao favoriteDao() {
        return instance.favoriteRecordsDao();
    }
}
