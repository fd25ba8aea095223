/*
 * Robolectric tests for the settings screen's account actions: withdrawing privacy consent,
 * resetting the app, and unregistering the account. setUp stores version "1.0.3" and signs in a
 * new user, so each test can tell whether preferences survived and whether the user was signed
 * out. Dialogs are found with ShadowDialog and confirmed by their title. The unregister test swaps
 * the device id and the server URL and restores both in finally, so later tests keep their values.
 */
package com.bl.aigwsq.xzui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bl.aigwsq.crypto.ApiConfig;
import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.utils.SPUtils;
import com.bl.aigwsq.xzui.activity.SplashActivity;
import com.bl.app.DeviceInfo;
import com.bl.app.R;
import com.bl.app.TestHost;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHost.server();
        // The stored version is the marker: a reset wipes it to "", while withdrawing consent
        // leaves "1.0.3".
        SPUtils.put("version", "1.0.3");
        UserManager.userId = "set" + System.nanoTime();
        UserManager.nickname = "Ann";
        UserManager.getInstance().saveUserInfo();
    }

    /**
     * Fails unless the latest dialog is showing with the expected title, then presses its OK
     * button.
     */
    private static Dialog confirm(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(R.id.m_confirm_title_tv)).getText().toString());
        dialog.findViewById(R.id.m_confirm_ok_tv).performClick();
        return dialog;
    }

    /**
     * Builds the package's launch intent, so SplashActivity starts the way it does at app start.
     */
    private static Intent launch() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    @Test
    public void withdrawingConsentSignsOutAndTheNextStartAsksAgain() {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals(View.VISIBLE, set.findViewById(R.id.m_out_login_tv).getVisibility());
        // Withdrawing consent starts LoginActivity, with a dialog showing over it. The settings
        // screen only finishes once 500 ms of looper time pass.
        set.findViewById(R.id.m_cancel_ll).performClick();
        confirm("撤回隐私政策授权");
        LoginActivity login = TestHost.startNext(LoginActivity.class);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(set.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
        login.finish();

        // The next start asks for consent again, and confirming finishes the splash.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch()).setup().get();
        confirm("用户协议与隐私政策");
        assertTrue(splash.isFinishing());
        assertEquals("1.0.3", SPUtils.get("version", ""));
    }

    @Test
    public void resetWipesTheStoreAndRestartsAtTheConsent() {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.m_reset_ll).performClick();
        confirm("温馨提示");
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals("", SPUtils.get("version", ""));
        // Reset restarts at SplashActivity from the application context. The restarted splash
        // shows its consent dialog and starts nothing further, which the null next-activity check
        // proves.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, restart).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void resetLeavesAScreenThatWasShownTwiceAndClosedAlone() {
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        // AboutActivity runs through a second start and resume before it is destroyed. The later
        // reset must finish only the live settings screen and leave the destroyed screen's
        // finishing flag unset.
        about.pause().stop().restart().start().resume().pause().stop().destroy();
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.m_reset_ll).performClick();
        confirm("温馨提示");
        assertTrue(set.isFinishing());
        assertFalse(about.get().isFinishing());
    }

    @Test
    public void unregisteringDeletesTheAccountSoTheNextSignInMakesANewUser() throws Exception {
        // The original device id and server URL are kept so finally can restore them. The new
        // device id makes signIn create a new account for this device.
        String device = DeviceInfo.getInstance().deviceId;
        String server = ApiConfig.bizUrl;
        DeviceInfo.getInstance().deviceId = "leaver-" + System.nanoTime();
        try {
            signIn();
            String first = UserManager.userId;
            Robolectric.buildActivity(SetActivity.class).setup().get().findViewById(R.id.m_unregister_ll).performClick();
            UnregisterActivity unregister = TestHost.startNext(UnregisterActivity.class);
            // Nothing listens on port 1 of the loopback address, so the unregister request fails:
            // a network-error toast appears, the screen stays open and the user id is unchanged.
            ApiConfig.bizUrl = "http://127.0.0.1:1";
            unregister.findViewById(R.id.m_action_tv).performClick();
            confirm("注销账号");
            TestHost.await(() -> "网络错误，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(unregister.isFinishing());
            assertEquals(first, UserManager.userId);

            // With the real URL back, the same steps succeed, finishing the screen with the
            // account-deleted toast.
            ApiConfig.bizUrl = server;
            unregister.findViewById(R.id.m_action_tv).performClick();
            confirm("注销账号");
            TestHost.await(unregister::isFinishing);
            assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
            // Signed out, the settings screen hides both the unregister entry and the logout
            // entry.
            UserManager.load();
            assertFalse(UserManager.getInstance().isLogin());
            SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
            assertEquals(View.GONE, set.findViewById(R.id.m_unregister_ll).getVisibility());
            assertEquals(View.GONE, set.findViewById(R.id.m_out_login_tv).getVisibility());
            // Signing in again on the same device yields a different user id, which shows the
            // server deleted the old account.
            signIn();
            assertNotEquals(first, UserManager.userId);
        } finally {
            ApiConfig.bizUrl = server;
            DeviceInfo.getInstance().deviceId = device;
        }
    }

    /**
     * Presses the login button on a new LoginActivity and waits until it finishes.
     */
    private static void signIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.m_login_tv).performClick();
        TestHost.await(login::isFinishing);
    }
}
