/*
 * Covers the about screen. With the huawei channel it shows the version, hides the algorithm
 * entry, toasts the channel after three logo taps, and opens the personal info, device info,
 * privacy policy and contact pages. With the oppo channel, the algorithm entry opens
 * AlgorithmActivity with a non-empty title. AppConstants.channel is static and is set before the
 * activity is built.
 */
package com.bl.aigwsq.xzui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bl.aigwsq.utils.Utils;
import com.bl.aigwsq.xzui.activity.personal.AlgorithmActivity;
import com.bl.aigwsq.xzui.activity.personal.Personal2Activity;
import com.bl.aigwsq.xzui.activity.personal.PersonalActivity;
import com.bl.app.AppConstants;
import com.bl.app.R;
import com.bl.app.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHost.server();
    }

    /**
     * Idling before the click lets pending work from the last start or click finish first, so the
     * click lands on a settled screen.
     */
    private static void tap(android.app.Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    private static String title(android.app.Activity a) {
        return ((TextView) a.findViewById(R.id.m_title_tv)).getText().toString();
    }

    @Test
    public void aboutShowsTheVersionAndOpensItsPages() {
        AppConstants.channel = "huawei";
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("版本号：" + Utils.getVersionName(),
                ((TextView) about.findViewById(R.id.m_version_num_tv)).getText().toString());
        assertEquals(View.GONE, about.findViewById(R.id.m_algorithm_ll).getVisibility());
        // Three taps on the logo show Utils.getAppChannel() as a toast.
        for (int i = 0; i < 3; i++) {
            tap(about, R.id.logo);
        }
        assertEquals(Utils.getAppChannel(), ShadowToast.getTextOfLatestToast());

        tap(about, R.id.lin_personal_msg_list);
        PersonalActivity personal = TestHost.startNext(PersonalActivity.class);
        ListView device = personal.findViewById(R.id.m_device_lv);
        // Clicking row 0 of m_device_lv opens Personal2Activity, titled as the device attribute
        // info page.
        device.performItemClick(device.getChildAt(0), 0, 0);
        assertEquals("设备属性信息", title(TestHost.startNext(Personal2Activity.class)));

        tap(about, R.id.m_privacy_ll);
        // The privacy page title is the app_name string followed by the privacy policy suffix.
        assertEquals(about.getString(R.string.app_name) + "隐私政策", title(TestHost.startNext(HelpActivity.class)));
        tap(about, R.id.m_contact_ll);
        TestHost.startNext(ContactActivity.class);
    }

    @Test
    public void onlyTheOppoChannelShowsTheAlgorithmPage() {
        AppConstants.channel = "oppo";
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        tap(about, R.id.m_algorithm_ll);
        assertTrue(title(TestHost.startNext(AlgorithmActivity.class)).length() > 0);
    }
}
