// Stand-in for the getActivity Toaster library's toast class.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows short toasts from any thread, once init has been given the application.
 */
public final class Toaster {
    private static Application application;
    private static boolean debugMode;

    private Toaster() {
    }

    public static void init(Application app) {
        application = app;
    }

    /** When on, showing a toast before init throws instead of doing nothing. */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void show(CharSequence text) {
        if (application == null) {
            if (debugMode) {
                throw new IllegalStateException("toast shown before init");
            }
            return;
        }
        new Handler(Looper.getMainLooper()).post(
                () -> Toast.makeText(application, text, Toast.LENGTH_SHORT).show());
    }
}
