/*
 * Lets any implementing object post work to the main thread, tagged with the object itself as the
 * token. All implementors share one handler, but cancelAll removes only the callbacks that carry
 * this object's token.
 */
package com.bl.app;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Posts work to the main thread; cancelAll removes what this object posted and nothing else.
 */
public interface HandlerHelper {
    /**
     * Interface fields are static, so one handler on the main looper serves every implementor.
     */
    Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    default void postDelayed(Runnable r, long delayMillis) {
        // postAtTime with this as the token is what makes cancelAll selective. The time is
        // uptime-based, so time spent in deep sleep does not count toward the delay.
        MAIN_HANDLER.postAtTime(r, this, SystemClock.uptimeMillis() + delayMillis);
    }

    default void runDelayed(Runnable r, long delayMillis) {
        // runDelayed, post and postToMain all lead here, so every posted runnable carries the
        // token.
        postDelayed(r, delayMillis);
    }

    default void post(Runnable r) {
        postDelayed(r, 0);
    }

    default void postToMain(Runnable r) {
        post(r);
    }

    default void cancelAll() {
        MAIN_HANDLER.removeCallbacksAndMessages(this);
    }

    default void releaseResources() {
        cancelAll();
    }
}
