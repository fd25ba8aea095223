/*
 * Starts the app the way the launcher would and checks SplashActivity's consent dialog. Accepting
 * finishes the splash and opens HomeActivity, whose hot-topic list fills with served topics, and
 * the acceptance holds for the next launch. Refusing finishes the splash and starts nothing.
 * launch resolves the package's launch intent, checks that it targets SplashActivity, and builds
 * the activity from it; texts gathers the text of every TextView under a view, each followed by |.
 */
package com.bl.aigwsq.xzui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.aigwsq.utils.SPUtils;
import com.bl.app.R;
import com.bl.app.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHost.server();
    }

    private SplashActivity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Confirms that the launcher entry really points at SplashActivity, not merely that the
        // class can be built.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    @Test
    public void consentLeadsHomeWhereTheServedTopicsShow() throws Exception {
        SplashActivity splash = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.m_confirm_ok_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        HomeActivity home = TestHost.startNext(HomeActivity.class);
        RecyclerView topics = home.findViewById(R.id.recyclerView_hot_topics);
        // All four topics must arrive before the rows are read.
        TestHost.await(() -> topics.getAdapter().getItemCount() == 4);
        // A zero measure spec means unspecified size; the fixed layout afterwards turns the rows
        // into children that texts can walk.
        topics.measure(0, 0);
        topics.layout(0, 0, 1080, 1000);
        String shown = texts(topics);
        assertTrue(shown, shown.contains("乡村振兴") && shown.contains("法治建设"));

        // the consent is kept: the next start goes straight on
        launch();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingConsentClosesTheApp() {
        SPUtils.remove("version");
        SplashActivity splash = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.m_confirm_cancel_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        // Cancel finishes the splash without starting any other activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
