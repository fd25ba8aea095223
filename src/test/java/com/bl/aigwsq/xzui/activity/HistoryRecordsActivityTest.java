/*
 * Checks the history list against rows inserted straight into the database. Only the signed-in
 * user's records show, newest first, in pages of four with a load-more row, and a row can be
 * opened, copied and deleted. save inserts one HistoryRecords row and waits for the insert to
 * finish. laidOut measures and lays out the list at a fixed size so that its rows exist as
 * children, and text reads a TextView from a row. The second test shows that a signed-out user
 * gets a login tip and an empty list, even though a row saved with an empty user id exists.
 */
package com.bl.aigwsq.xzui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.aigwsq.network.db.AppDatabase;
import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.network.requests.bean.HistoryRecords;
import com.bl.aigwsq.ui.adapter.rv.HistoryAdapter;
import com.bl.aigwsq.utils.SPUtils;
import com.bl.app.R;
import com.bl.app.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HistoryRecordsActivityTest {

    private static void save(String user, String text, long time) throws Exception {
        HistoryRecords row = new HistoryRecords();
        row.record = text;
        row.userid = user;
        row.timeStamp = time;
        // get blocks until the insert completes, so a screen opened afterwards can see the row.
        AppDatabase.historyRecordDao().insert(row).get();
    }

    private static RecyclerView laidOut(HistoryRecordsActivity screen) {
        RecyclerView list = screen.findViewById(R.id.advanced_original_records_list);
        // The list is 4000 px high so every loaded row, up to six including the load-more row,
        // gets a child view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theUsersTextsArePagedOpenedCopiedAndDeleted() throws Exception {
        TestHost.server();
        SPUtils.put("first_request_clipboard", false);
        SPUtils.put("refuse_clipboard", false);
        // The user id is unique to this run, so only the five rows saved just below belong to it.
        UserManager.userId = "reader" + System.nanoTime();
        for (int i = 1; i <= 5; i++) {
            // Timestamps are one minute apart and grow with i, which makes 第5篇 the newest record.
            save(UserManager.userId, "<p>第" + i + "篇</p>", 1700000000000L + i * 60000L);
        }
        // This row belongs to another user and is newer than all five, yet it must not appear.
        save("someone-else", "<p>别人的</p>", 1700000900000L);

        HistoryRecordsActivity screen = Robolectric.buildActivity(HistoryRecordsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.advanced_original_records_list);
        TestHost.await(() -> list.getAdapter().getItemCount() == 5);   // a page of 4 and the load-more row
        View top = laidOut(screen).getChildAt(0);
        // The record is stored with <p> tags but shown as plain text; trim removes any surrounding
        // whitespace before comparing.
        assertEquals("第5篇", text(top, R.id.item_history_content).trim());
        // The second page loads without any further action: the count reaches six, which is the
        // five records plus one extra row, and the oldest record sits at child 4.
        TestHost.await(() -> laidOut(screen).getAdapter().getItemCount() == 6);
        assertEquals("第1篇", text(laidOut(screen).getChildAt(4), R.id.item_history_content).trim());

        top.performClick();
        ShowHistoryRecordsActivity shown = TestHost.startNext(ShowHistoryRecordsActivity.class);
        TextView detail = shown.findViewById(R.id.show_history_records_text);
        // The detail screen fills its text after opening, so the test waits for it.
        TestHost.await(() -> "第5篇".equals(detail.getText().toString().trim()));
        shown.findViewById(R.id.show_history_records_btn).performClick();
        ClipboardManager clipboard = (ClipboardManager) shown.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("第5篇", clipboard.getPrimaryClip().getItemAt(0).getText().toString().trim());

        // Deleting the top row removes only 第5篇 from the database; 第4篇 moves to the top and its
        // row remains.
        laidOut(screen).getChildAt(0).findViewById(R.id.item_history_delete).performClick();
        TestHost.await(() -> count("<p>第5篇</p>") == 0);
        assertEquals("第4篇", text(laidOut(screen).getChildAt(0), R.id.item_history_content).trim());
        assertEquals(1, count("<p>第4篇</p>"));
    }

    private static int count(String record) {
        try {
            return AppDatabase.historyRecordDao().countByRecord(record).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aSignedOutUserIsAskedToLogInAndSeesNoRecords() throws Exception {
        UserManager.userId = "";
        save("", "<p>未登录时的</p>", 1700000000000L);
        HistoryRecordsActivity screen = Robolectric.buildActivity(HistoryRecordsActivity.class).setup().get();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("您尚未登录，请先登录!", ((TextView) tip.findViewById(R.id.m_confirm_content_tv)).getText().toString());
        // A 300 ms sleep followed by idling lets any background load post its result before the
        // adapter is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        HistoryAdapter adapter = (HistoryAdapter) laidOut(screen).getAdapter();
        assertTrue(adapter.getData().isEmpty());
        // The adapter shows its empty layout instead of the row that was saved with an empty user
        // id.
        assertTrue(adapter.getEmptyLayout().isShown());
    }
}
