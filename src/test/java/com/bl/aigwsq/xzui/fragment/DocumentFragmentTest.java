/*
 * Robolectric test for the document tab's download-link button, clicked in three user states.
 * Signed out, it shows the login prompt. Signed in without VIP, it shows a VIP-only toast and
 * opens the purchase screen. After the server marks the user paid and they sign in again, it
 * copies the link to the clipboard and shows a confirmation dialog.
 */
package com.bl.aigwsq.xzui.fragment;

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

import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.utils.SPUtils;
import com.bl.aigwsq.xzui.activity.HomeActivity;
import com.bl.aigwsq.xzui.activity.mine.ChargeActivity;
import com.bl.aigwsq.xzui.activity.mine.LoginActivity;
import com.bl.app.DeviceInfo;
import com.bl.app.R;
import com.bl.app.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DocumentFragmentTest {

    /**
     * Clears the user id, presses login on a new LoginActivity and waits until the user manager
     * reports a login.
     */
    private static void signIn() throws InterruptedException {
        UserManager.userId = "";
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.m_login_tv).performClick();
        TestHost.await(() -> UserManager.getInstance().isLogin());
    }

    @Test
    public void onlyASignedInVipCopiesTheDownloadLink() throws Exception {
        TestHost.server();
        // A new device id makes the first sign-in create a new, unpaid user.
        DeviceInfo.getInstance().deviceId = "doc-reader-" + System.nanoTime();
        UserManager.userId = "";
        SPUtils.put("first_request_clipboard", false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_document).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // The list is laid out at 1080×4000 so the holder at position 2 exists. Its button is kept
        // and clicked in every state, because the home screen is never rebuilt.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View portal = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_portal);

        portal.performClick();
        assertEquals("您尚未登录，请先登录!",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.m_confirm_content_tv)).getText().toString());

        signIn();
        portal.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("仅VIP用户使用！", ShadowToast.getTextOfLatestToast());
        assertEquals(ChargeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The server marks this user paid and the user signs in again on the same device before
        // the third click. Only then does the click copy the link.
        StandInServer.at(System.getProperty("aigwsq.server")).markPaid(UserManager.userId);
        signIn();
        portal.performClick();
        ClipboardManager clip = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://storage.example/file/Dang/民主生活会材料.zip", clip.getPrimaryClip().getItemAt(0).getText().toString());
        Dialog copied = ShadowDialog.getLatestDialog();
        assertTrue(copied.isShowing());
        assertTrue(copied.findViewById(R.id.tv_ok) != null);
    }
}
