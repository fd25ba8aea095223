// Stand-in for the getActivity Toaster library's toast class, under the obfuscated name the code calls.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows short toasts from any thread, once init has been given the application.
 */
public final class GGgwqsWgQq {
    private static Application application;
    private static boolean debugMode;

    private GGgwqsWgQq() {
    }

    /** init */
    public static void WsgWgswSs(Application app) {
        application = app;
    }

    /** setDebugMode: when on, showing a toast before init throws instead of doing nothing. */
    public static void W2SqS(boolean debug) {
        debugMode = debug;
    }

    /** show */
    public static void WGgs8qQ888(CharSequence text) {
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
