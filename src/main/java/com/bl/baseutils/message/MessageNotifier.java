/*
 * Shows a short toast from any thread.
 */
package com.bl.baseutils.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Shows a short toast from any thread.
 */
public final class MessageNotifier {
    /**
     * One shared handler on the main looper, used when the caller is on another thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MessageNotifier() {
    }

    public static void show(Context ctx, String msg) {
        // The application context is used, so the toast does not hold on to an activity.
        Context app = ctx.getApplicationContext();
        Runnable toast = () -> Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
        // On the main thread the toast shows at once; from any other thread it is posted to the
        // main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            MAIN.post(toast);
        }
    }

    public static void showMessage(Context ctx, String msg) {
        show(ctx, msg);
    }

    public static void showMessageResId(Context ctx, @StringRes int resId) {
        // The string is resolved on the calling thread before any posting happens.
        show(ctx, ctx.getString(resId));
    }
}
