/*
 * Checks the app's DAOs through AppDatabase: a history record is counted, listed only for its own
 * user and then deleted, and a favorite is stored and read back. Writes and counts return futures
 * that the test blocks on with get, while list queries return LiveData, which first reads by
 * observing until a value arrives.
 */
package com.bl.aigwsq.network.db;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.bl.aigwsq.network.db.dao.HistoryDao;
import com.bl.aigwsq.network.db.model.HistoryRecord;
import com.bl.aigwsq.network.requests.bean.FavoriteRecords;
import com.bl.aigwsq.network.requests.bean.HistoryRecords;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    @Test
    public void savedResultIsListedOnceForItsUser() throws Exception {
        HistoryDao dao = AppDatabase.historyRecordDao();
        // A count of 0 here means no such record exists before the insert.
        assertEquals(0, (int) dao.countByRecord("<p>result</p>").get());
        HistoryRecords entity = new HistoryRecords();
        entity.record = "<p>result</p>";
        entity.userid = "u1";
        dao.insert(entity).get();

        // With limit 4 and one stored record, u1 gets one row and u2 none.
        List<HistoryRecord> listed = first(dao.getRecentRecordsByUser("u1", 4));
        assertEquals(1, listed.size());
        assertEquals("<p>result</p>", listed.get(0).record);
        assertEquals(0, first(dao.getRecentRecordsByUser("u2", 4)).size());
        assertEquals(1, (int) dao.countByRecord("<p>result</p>").get());

        // Delete needs both the record's id and its user.
        dao.deleteByIdAndUser(listed.get(0).recordID, "u1").get();
        // The paged query also finds nothing after the delete.
        assertEquals(0, first(dao.getRecordsByUserPage("u1", 0, 4)).size());
    }

    @Test
    public void favoriteIsStoredAndReadBack() throws Exception {
        FavoriteRecords favorite = new FavoriteRecords();
        favorite.record = "answer";
        AppDatabase.favoriteDao().insert(favorite).get();
        // A limit of 10 covers the single favorite stored.
        List<HistoryRecord> favorites = first(AppDatabase.favoriteDao().getLatestFavorites(10));
        assertEquals(1, favorites.size());
        assertEquals("answer", favorites.get(0).record);
    }

    /**
     * Observes forever and polls up to 500 rounds of 10 ms, idling the main looper so delivery
     * runs; removes the observer afterwards and returns null if no value came.
     */
    private static <T> T first(LiveData<T> liveData) throws InterruptedException {
        final Object[] box = new Object[1];
        Observer<T> observer = value -> box[0] = value;
        liveData.observeForever(observer);
        // A null value counts as not yet delivered, so an empty list ends the wait but null does
        // not.
        for (int i = 0; i < 500 && box[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        liveData.removeObserver(observer);
        @SuppressWarnings("unchecked")
        T value = (T) box[0];
        return value;
    }
}
