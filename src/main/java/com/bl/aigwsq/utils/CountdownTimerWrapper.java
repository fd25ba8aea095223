package com.bl.aigwsq.utils;

import android.os.CountDownTimer;

/**
 * A countdown that starts again from the full time each time it is started.
 */
public class CountdownTimerWrapper {

    public interface CountdownListener {
        void onProgress(long millisUntilFinished);

        void onCountdownEnd();
    }

    private final long millisInFuture;
    private final long countDownInterval;
    private CountDownTimer timer;

    public CountdownTimerWrapper(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public void startTimer(CountdownListener l, String tag) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                l.onProgress(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                l.onCountdownEnd();
            }
        };
        timer.start();
    }
}
