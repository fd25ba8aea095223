/*
 * Robolectric tests of HomeActivity's mine tab, run against the server that TestHost.server() sets
 * up: sign-in through LoginActivity, the VIP header, the refresh of VIP and ban state, logout, and
 * the service and feedback entries. Each test builds a new HomeActivity through mineTab().
 * UserManager.userId, CommonSetting's VIP fields and SPUtils values outlive a single test, so each
 * test sets the user and VIP state it relies on first. pass() moves the main looper's clock, but
 * network answers come back on real threads, which is why the tests poll with TestHost.await.
 */
package com.bl.aigwsq.xzui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bl.aigwsq.account.BanManager;
import com.bl.aigwsq.crypto.ApiConfig;
import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.utils.CommonSetting;
import com.bl.aigwsq.utils.SPUtils;
import com.bl.aigwsq.xzui.activity.HomeActivity;
import com.bl.aigwsq.xzui.activity.mine.FeedBackActivity;
import com.bl.aigwsq.xzui.activity.mine.FeedBackTypeActivity;
import com.bl.aigwsq.xzui.activity.mine.LoginActivity;
import com.bl.aigwsq.xzui.activity.mine.SetActivity;
import com.bl.aigwsq.xzui.activity.mine.UserInfoActivity;
import com.bl.aigwsq.xzui.activity.mine.WeChatServiceActivity;
import com.bl.aigwsq.xzui.dialog.LoadingDialog;
import com.bl.app.R;
import com.bl.app.TestHost;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MineNewFragmentTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so the server call and the stored version string are both in
        // place before any activity is built.
        TestHost.server();
        SPUtils.put("version", "1.0.3");
    }

    /**
     * Builds HomeActivity through its whole lifecycle and clicks the mine tab. It then idles the
     * main looper so the fragment's views and posted work are ready before callers look views up.
     */
    private static HomeActivity mineTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Lets 100 ms of looper time pass before each click, so consecutive taps never land at the
     * same instant of the paused clock.
     */
    private static void tap(HomeActivity home, int id) {
        pass(100);
        home.findViewById(id).performClick();
    }

    /**
     * Runs every main-looper task due within millis of looper time; background threads are not
     * waited for.
     */
    private static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void signingInFromTheMineTabShowsTheUserAndRefreshesVipOncePerTenSeconds() throws Exception {
        // An empty userId starts the test signed out, so the name view shows "请登录" and clicking it
        // opens LoginActivity.
        UserManager.userId = "";
        HomeActivity home = mineTab();
        TextView name = home.findViewById(R.id.m_name_tv);
        assertEquals("请登录", name.getText().toString());

        name.performClick();
        LoginActivity login = TestHost.startNext(LoginActivity.class);
        login.findViewById(R.id.m_login_tv).performClick();
        TestHost.await(login::isFinishing);
        // One second of looper time lets the login result reach the fragment. By then the
        // LoadingDialog showing "登录中..." must already be dismissed, and the name and ID lines must
        // carry the new UserManager.userId.
        pass(1000);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        assertEquals("登录中...", ((TextView) loading.findViewById(R.id.m_loading_msg_tv)).getText().toString());
        assertFalse(loading.isShowing());
        assertEquals("用户" + UserManager.userId, name.getText().toString());
        assertEquals("ID：" + UserManager.userId, ((TextView) home.findViewById(R.id.m_userinfo_tv)).getText().toString());

        // The avatar opens UserInfoActivity, whose content includes the same userId.
        tap(home, R.id.m_head_iv);
        UserInfoActivity info = TestHost.startNext(UserInfoActivity.class);
        assertTrue(((TextView) info.findViewById(R.id.m_content_tv)).getText().toString().contains(UserManager.userId));

        TextView refresh = home.findViewById(R.id.tv_refresh_vip);
        pass(100);
        refresh.performClick();
        pass(1500);
        // 1500 ms after the click the button shows the "已刷新(" text and is not clickable; 10000 ms
        // later both are back. So the cooldown outlasts 1.5 s and is over within 11.5 s of looper
        // time.
        assertTrue(refresh.getText().toString(), refresh.getText().toString().startsWith("已刷新("));
        assertFalse(refresh.isClickable());
        pass(10000);
        assertEquals("刷新会员", refresh.getText().toString());
        assertTrue(refresh.isClickable());
    }

    @Test
    public void theHeaderTellsLifetimeFromDatedVipAndLogoutClearsIt() throws Exception {
        Thread.sleep(500);   // answers to earlier tests' requests land first: they rewrite the VIP state
        // Runs the looper tasks that earlier tests' answers queued, then takes a userId made
        // unique by System.nanoTime() so it matches no earlier id.
        pass(2000);
        UserManager.userId = "vip" + System.nanoTime();
        CommonSetting.instance().setVipStatus("1");
        CommonSetting.instance().setVipEndTime("2099-01-01 00:00:00");
        HomeActivity home = mineTab();
        TextView rest = home.findViewById(R.id.tv_rest);
        // With VIP status "1", the far-off end time yields the lifetime text and a visible VIP
        // icon. Rebuilding the tab with a nearer end time yields the expiry label and only the
        // date part, without the time of day.
        assertEquals("终身会员", rest.getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.m_vip_iv).getVisibility());

        CommonSetting.instance().setVipEndTime("2030-06-30 00:00:00");
        home = mineTab();
        assertEquals("会员到期时间", ((TextView) home.findViewById(R.id.tv_rest)).getText().toString());
        assertEquals("2030-06-30", ((TextView) home.findViewById(R.id.tv_rest_num)).getText().toString());

        // SetActivity is built on its own just to call logout(). One second later the HomeActivity
        // that is already open shows "请登录" and hides the VIP icon without being rebuilt.
        Robolectric.buildActivity(SetActivity.class).setup().get().logout();
        pass(1000);
        assertEquals("请登录", ((TextView) home.findViewById(R.id.m_name_tv)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.m_vip_iv).getVisibility());
    }

    @Test
    public void refreshLiftsABanTheServerNoLongerHolds() throws Exception {
        // Marks a never-seen user as banned on this side only and checks that the ban icon shows.
        // The test then expects the refresh tap's server answer to clear the ban in BanManager.
        UserManager.userId = "ban" + System.nanoTime();
        CommonSetting.instance().setVipStatus("0");
        BanManager.getInstance().onBanned(null, UserManager.userId);
        HomeActivity home = mineTab();
        assertEquals(View.VISIBLE, home.findViewById(R.id.m_ban_iv).getVisibility());
        tap(home, R.id.tv_refresh_vip);
        TestHost.await(() -> !BanManager.getInstance().isBanned());
    }

    @Test
    public void serviceAndFeedbackNeedASignInAndVipFeedbackSendsItsTypeTextAndContact() throws Exception {
        // While signed out, the service entry opens LoginActivity directly. The feedback entry
        // first shows a confirm dialog, and its OK button opens LoginActivity.
        UserManager.userId = "";
        HomeActivity home = mineTab();
        tap(home, R.id.tv_lxkf);
        TestHost.startNext(LoginActivity.class);
        tap(home, R.id.tv_fkjb);
        ShadowDialog.getLatestDialog().findViewById(R.id.m_confirm_ok_tv).performClick();
        TestHost.startNext(LoginActivity.class);

        // Signed in without VIP and with isHasSvip false, service opens WeChatServiceActivity and
        // feedback opens FeedBackActivity directly; submitting with empty fields leaves that
        // screen open.
        UserManager.userId = "fb" + System.nanoTime();
        CommonSetting.instance().setVipStatus("0");
        SPUtils.put("isHasSvip", false);
        tap(home, R.id.tv_lxkf);
        TestHost.startNext(WeChatServiceActivity.class);
        tap(home, R.id.tv_fkjb);
        FeedBackActivity plain = TestHost.startNext(FeedBackActivity.class);
        plain.findViewById(R.id.m_submit_tv).performClick();
        assertFalse(plain.isFinishing());
        plain.finish();

        // With VIP status "1", feedback goes through FeedBackTypeActivity first. The first row's
        // type is carried on and reaches the server as "功能异常".
        CommonSetting.instance().setVipStatus("1");
        tap(home, R.id.tv_fkjb);
        ListView types = TestHost.startNext(FeedBackTypeActivity.class).findViewById(R.id.m_list_lv);
        types.performItemClick(null, 0, 0);
        FeedBackActivity feedback = TestHost.startNext(FeedBackActivity.class);
        ((TextView) feedback.findViewById(R.id.m_content_et)).setText("生成的通知缺少落款");
        ((TextView) feedback.findViewById(R.id.m_contact_et)).setText("13800000000");
        String server = ApiConfig.bizUrl;
        // Port 1 on loopback refuses the connection, which forces the network-error toast while
        // the screen stays open. The finally block restores bizUrl so the second submit, and later
        // tests, reach the server again.
        ApiConfig.bizUrl = "http://127.0.0.1:1";
        try {
            feedback.findViewById(R.id.m_submit_tv).performClick();
            TestHost.await(() -> "网络错误，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(feedback.isFinishing());
        } finally {
            ApiConfig.bizUrl = server;
        }
        feedback.findViewById(R.id.m_submit_tv).performClick();
        TestHost.await(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // Picks this test's feedback from the server named by the aigwsq.server property by its
        // unique userid, so feedback left by other tests is skipped.
        JsonObject sent = StandInServer.at(System.getProperty("aigwsq.server")).feedbacks().stream()
                .filter(f -> UserManager.userId.equals(f.get("userid").getAsString())).findFirst().get();
        assertEquals("功能异常", sent.get("type").getAsString());
        assertEquals("生成的通知缺少落款", sent.get("content").getAsString());
        assertEquals("13800000000", sent.get("contact").getAsString());
    }
}
