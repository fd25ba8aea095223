/*
 * Wraps android.util.Log behind one process-wide switch and a default tag, both held in volatile
 * static fields, so a change made by init or setEnabled on one thread is seen by later log calls
 * on any thread. Each method checks the switch before writing anything.
 */
package sdk.logging.util;

import android.util.Log;

/**
 * The app's debug logger: silent until init or setEnabled switches it on.
 */
public final class LogUtils {
    private static volatile boolean enabled;
    private static volatile String tag = "LogUtils";

    private LogUtils() {
    }

    public static void init(boolean enabled, String tag) {
        LogUtils.tag = tag;
        setEnabled(enabled);
    }

    public static void setEnabled(boolean enabled) {
        LogUtils.enabled = enabled;
    }

    public static void debug(String msg) {
        debug(tag, msg);
    }

    /**
     * This form uses the tag passed in, not the stored one.
     */
    public static void debug(String tag, String msg) {
        if (enabled) {
            // String.valueOf writes a null message as the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void warn(String msg) {
        if (enabled) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void error(String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void errorWithCause(String msg, Throwable t) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg), t);
        }
    }
}
