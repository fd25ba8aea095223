/*
 * Runs the progress steps on the main looper's handler: each step raises the value and reposts
 * itself until it reaches 99.
 */
package com.bl.aigwsq.xzui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.app.R;

/**
 * Loading dialog with a simulated progress: it climbs from the start percent towards 99 and stays
 * there until the dialog is dismissed.
 */
public class LoadingDialog2 extends Dialog {
    /**
     * Delay between progress steps, in milliseconds.
     */
    private static final long STEP_MS = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ProgressBar progressBar;
    private final TextView percentTv;
    private int progress;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (progress < 99) {
                // Adds a tenth of the remaining distance to 99, and at least 1. From 0 this gives
                // 9, then 18, then 26, and so on; near the end, at 95, (99-95)/10 is 0, so the
                // step becomes 1, and the value ends exactly at 99.
                setProgress(progress + Math.max(1, (99 - progress) / 10));
                handler.postDelayed(this, STEP_MS);
            }
        }
    };

    public LoadingDialog2(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading2);
        setCanceledOnTouchOutside(false);
        progressBar = findViewById(R.id.m_loading_pb);
        percentTv = findViewById(R.id.m_loading_percent_tv);
    }

    public void startFakeProgress(int startPercent) {
        // Removes any pending step first, so calling this again restarts one chain instead of
        // running two.
        handler.removeCallbacks(step);
        // Starting values above 99 are capped at 99, so no step runs after the first post.
        setProgress(Math.min(startPercent, 99));
        handler.postDelayed(step, STEP_MS);
    }

    private void setProgress(int value) {
        progress = value;
        progressBar.setProgress(value);
        percentTv.setText(value + "%");
    }

    @Override
    public void dismiss() {
        // Stops the pending step, so the handler no longer posts updates to a closed dialog.
        handler.removeCallbacks(step);
        super.dismiss();
    }
}
