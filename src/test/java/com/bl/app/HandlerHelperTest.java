/*
 * Checks that HandlerHelper.cancelAll removes only what was posted through that helper. Two
 * anonymous helpers each queue a 50 ms task and the first is cancelled. After 100 ms of looper
 * time, only the second task has run.
 */
package com.bl.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HandlerHelperTest {

    @Test
    public void cancelAllDropsOnlyWhatThisHelperPosted() {
        List<String> ran = new ArrayList<>();
        HandlerHelper typing = new HandlerHelper() {
        };
        HandlerHelper screen = new HandlerHelper() {
        };
        typing.postDelayed(() -> ran.add("typing"), 50);
        screen.runDelayed(() -> ran.add("screen"), 50);
        typing.cancelAll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Collections.singletonList("screen"), ran);
    }
}
