/*
 * Robolectric test that pays for a monthly subscription, has the server mark it paid, and checks
 * the record through the subscription list, the cancel screen and the bills list. The helper
 * records() builds a new list screen on each call, so the second call shows the status the server
 * holds after cancelling.
 */
package com.bl.aigwsq.xzui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.aigwsq.account.pay.AliPayHelper;
import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.network.requests.bean.Bills;
import com.bl.aigwsq.xzui.dialog.ConfirmDialog;
import com.bl.app.R;
import com.bl.app.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SubscribeRecordActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHost.server();
        UserManager.userId = "sub" + System.nanoTime();
    }

    /**
     * Waits until the list holds exactly one record; a second subscription for this user would
     * make it wait forever.
     */
    private static SubscribeRecordActivity records() throws InterruptedException {
        SubscribeRecordActivity records = Robolectric.buildActivity(SubscribeRecordActivity.class).setup().get();
        ListView list = records.findViewById(R.id.m_subscribe_lv);
        TestHost.await(() -> list.getAdapter().getCount() == 1);
        return records;
    }

    @Test
    public void aPaidSubscriptionIsListedAndCancelledThroughItsRecord() throws Exception {
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        // The payment of 19.9 starts from a bare Activity and ends on the not-completed toast.
        // Marking the user paid on the server then makes the order show as an active subscription.
        AliPayHelper.getInstance(any).pay("连续包月会员", "1", 19.9, 19.9, 1, "", "3", any);
        TestHost.await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        StandInServer.at(System.getProperty("aigwsq.server")).markPaid(UserManager.userId);
        SubscribeRecordActivity records = records();
        ListView list = records.findViewById(R.id.m_subscribe_lv);
        Bills.HistoryBean record = (Bills.HistoryBean) list.getAdapter().getItem(0);
        // Status "1" is the record before cancelling and "0" after; the cancel screen names the
        // record by its id.
        assertEquals("1", record.getStatus());
        list.performItemClick(list, 0, 0);
        QuitSubscribeActivity quit = TestHost.startNext(QuitSubscribeActivity.class);
        assertTrue(((TextView) quit.findViewById(R.id.m_content_tv)).getText().toString().contains(record.getId()));
        quit.findViewById(R.id.m_action_tv).performClick();
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.m_confirm_ok_tv).performClick();
        TestHost.await(quit::isFinishing);
        assertEquals("已取消订阅", ShadowToast.getTextOfLatestToast());

        ListView after = records().findViewById(R.id.m_subscribe_lv);
        assertEquals("0", ((Bills.HistoryBean) after.getAdapter().getItem(0)).getStatus());

        // The bills list shows the same single order and hides its empty label.
        BillsActivity bills = Robolectric.buildActivity(BillsActivity.class).setup().get();
        RecyclerView rows = bills.findViewById(R.id.m_list_rv);
        TestHost.await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, bills.findViewById(R.id.m_empty_tv).getVisibility());
    }
}
