/*
 * Exercises the article detail screen for three kinds of user. A signed-out user gets a login
 * dialog and the ad panel. A signed-in user who is not a VIP is blocked from scrolling and sent to
 * charge. A VIP sees the content, copies it, and exports it as a txt file once all-files storage
 * access is allowed. setUp gives each test a fresh deviceId, so that login makes a new user, and
 * sets both clipboard preference flags to false; tearDown restores the device id.
 */
package com.bl.aigwsq.xzui.activity.home.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.utils.SPUtils;
import com.bl.aigwsq.xzui.activity.mine.ChargeActivity;
import com.bl.aigwsq.xzui.activity.mine.LoginActivity;
import com.bl.app.DeviceInfo;
import com.bl.app.R;
import com.bl.app.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WordDetailActivityTest {

    private static final String TITLE = "推动数字技术与实体经济深度融合";
    private String device;

    @Before
    public void setUp() throws Exception {
        TestHost.server();
        DeviceInfo.getInstance().collectDeviceInfo();
        device = DeviceInfo.getInstance().deviceId;
        // The id is saved after collectDeviceInfo runs, so tearDown puts back the collected value.
        DeviceInfo.getInstance().deviceId = "reader-" + System.nanoTime();
        UserManager.userId = "";
        SPUtils.put("first_request_clipboard", false);
        SPUtils.put("refuse_clipboard", false);
    }

    @After
    public void tearDown() {
        DeviceInfo.getInstance().deviceId = device;
    }

    private static WordDetailActivity open(String html) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordDetailActivity.class)
                .putExtra("title", TITLE).putExtra("html", html);
        return Robolectric.buildActivity(WordDetailActivity.class, intent).setup().get();
    }

    private static WordDetailActivity open() {
        return open("<p>数字化转型是企业提质增效的重要路径。</p><p>同时加强数据要素流通和安全保障。</p>");
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns an empty string when there is no dialog, when it is not showing, or when it
        // lacks m_confirm_content_tv, so a test can assert that no confirm dialog is showing by
        // comparing with the empty string.
        TextView content = d != null && d.isShowing() ? d.findViewById(R.id.m_confirm_content_tv) : null;
        return content != null ? content.getText().toString() : "";
    }

    private static void signIn(LoginActivity login) throws Exception {
        login.findViewById(R.id.m_login_tv).performClick();
        TestHost.await(login::isFinishing);
    }

    private static void click(WordDetailActivity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touchScroll(WordDetailActivity screen) {
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_DOWN at (10, 10) is sent to the ns view, and the tests treat that as a
        // scroll attempt.
        screen.findViewById(R.id.ns).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signedOutIsAskedToSignInAndNonVipIsSentToCharge() throws Exception {
        WordDetailActivity screen = open();
        assertEquals("您尚未登录，请先登录!", dialogText());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_ad).getVisibility());
        // Until a VIP opens the screen, ll_ad is shown and ll is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.ll).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.m_confirm_ok_tv).performClick();
        signIn(TestHost.startNext(LoginActivity.class));

        // Dialogs are reset after sign-in so that dialogText() reflects only the reopened screen,
        // which must now show no login prompt.
        ShadowDialog.reset();
        screen = open();
        assertEquals("", dialogText());
        touchScroll(screen);
        assertEquals("请开通会员再翻阅", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.ll).getVisibility());
        click(screen, R.id.ll_ad);
        assertEquals(ChargeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vipReadsCopiesAndExportsOnceStorageIsAllowed() throws Exception {
        // The test signs in, marks that user paid on the server, and signs in again so that the
        // next screen sees the VIP status.
        signIn(Robolectric.buildActivity(LoginActivity.class).setup().get());
        StandInServer.at(System.getProperty("aigwsq.server")).markPaid(UserManager.userId);
        signIn(Robolectric.buildActivity(LoginActivity.class).setup().get());

        WordDetailActivity screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_ad).getVisibility());
        touchScroll(screen);
        assertNotEquals("请开通会员再翻阅", ShadowToast.getTextOfLatestToast());

        click(screen, R.id.lin_copy);
        ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().startsWith("数字化转型"));

        Context app = RuntimeEnvironment.getApplication();
        // With an external dir registered and MANAGE_EXTERNAL_STORAGE set to ignored, export shows
        // the storage-permission dialog and writes nothing.
        ShadowEnvironment.addExternalDir("sdcard");
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        click(screen, R.id.lin_export_doc);
        assertEquals("存储权限用于txt文档到本地sd卡", dialogText());

        // Once the op is allowed, export reports a path relative to external storage. The path is
        // read back from the text after the success prefix and must lie under /aigwsq/works/ and
        // end with the title plus .txt.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        click(screen, R.id.lin_export_doc);
        TestHost.await(() -> dialogText().startsWith("成功下载，保存路径："));
        String path = dialogText().substring("成功下载，保存路径：".length());
        assertTrue(path, path.startsWith("/aigwsq/works/") && path.endsWith(TITLE + ".txt"));
        // The saved file is read back as UTF-8, and it holds the text of the HTML paragraphs
        // without the tags.
        String saved = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), path).toPath()), StandardCharsets.UTF_8);
        assertTrue(saved.startsWith("数字化转型是企业提质增效的重要路径。"));

        // A screen opened with an empty html extra refuses to copy and raises the empty-content
        // toast.
        click(open(""), R.id.lin_copy);
        assertEquals("内容为空！", ShadowToast.getTextOfLatestToast());
    }
}
