package com.fenvero.common.callback;

import android.os.Handler;
import android.os.Looper;

/**
 * Lets the tracker SDK schedule work, such as an OAID retry, on the main thread.
 */
public interface TrackerCallback {
    Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    default void runDelayed(Runnable r, long delayMillis) {
        MAIN_HANDLER.postDelayed(r, delayMillis);
    }
}
