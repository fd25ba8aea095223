/*
 * Robolectric tests of how an OAID reaches the TrackerSdk singleton through OaidListener. A real
 * value is handed to the callback and written into the SdkConfig the SDK holds. A blank one raises
 * the SDK's retry counter and leaves a task queued on the main looper. Both tests share the one
 * singleton, so each first sets the state it later reads.
 */
package com.fenvero.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.fenvero.common.config.SdkConfig;
import com.fenvero.common.util.ConfigUtil;
import com.google.gson.Gson;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrackerSdkTest {

    @Test
    public void oaidGoesIntoTheConfigTheTrackerIsBuiltFrom() throws Exception {
        SdkConfig config = new SdkConfig();
        config.setAppName("aigwsq");
        TrackerSdk.getInstance().setConfig(config);
        // ConfigUtil reads the app id back from the config's app name; checking it here shows
        // setConfig took effect on the singleton.
        assertEquals("aigwsq", ConfigUtil.getAppId(TrackerSdk.getInstance().getConfig()));
        String[] forwarded = new String[1];
        // The one-element array lets the lambda record what the listener passes on; forwarded[0]
        // stays null if nothing is forwarded.
        new OaidListener(TrackerSdk.getInstance(), oaid -> forwarded[0] = oaid, RuntimeEnvironment.getApplication())
                .onGetOaid("abc");
        assertEquals("abc", forwarded[0]);
        // Serialising the same config object shows that the listener wrote the OAID into it in
        // place, under the JSON key oaid.
        assertTrue(new Gson().toJson(config).contains("\"oaid\":\"abc\""));
    }

    @Test
    public void emptyOaidSchedulesARetry() {
        TrackerSdk sdk = TrackerSdk.getInstance();
        // The singleton outlives each test, so the counter is reset to make the expected result 1,
        // whatever ran before.
        sdk.retryCount = 0;
        int before = sdk.retryCount;
        // A single space must count as no OAID, and no callback is given, so this path is expected
        // not to forward anything.
        new OaidListener(sdk, null, RuntimeEnvironment.getApplication()).onGetOaid(" ");
        assertEquals(before + 1, sdk.retryCount);
        // Robolectric gives Duration.ZERO when nothing is queued on the paused main looper, so any
        // other value means the retry task is waiting there.
        assertNotEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
