/*
 * Receives the OAID requested by TrackerSdk.fetchOaid. A blank value schedules a RetryTask that
 * calls fetchOaid again with the same arguments, and a non-blank one is stored on the SdkConfig
 * and passed to the optional callback.
 */
package com.fenvero.common;

import android.app.Application;
import android.util.Log;

import com.fenvero.common.utils.OaidUtils;
import com.umeng.commonsdk.listener.OnGetOaidListener;

class OaidListener implements OnGetOaidListener {
    final TrackerSdk tracker;
    final OnGetOaidListener callback;
    final Application application;

    OaidListener(TrackerSdk tracker, OnGetOaidListener callback, Application application) {
        this.tracker = tracker;
        this.callback = callback;
        this.application = application;
    }

    @Override
    public void onGetOaid(String oaid) {
        Log.d(TrackerSdk.TAG, "getUMOaid::" + oaid);
        if (OaidUtils.isBlank(oaid)) {
            Log.d(TrackerSdk.TAG, "mCurrentMaxOAID == " + tracker.retryCount);
            // retryCount lives on the tracker and is not reset here, so at most 3 retries happen
            // overall, and after that the callback is not called.
            if (tracker.retryCount < tracker.maxRetries) {
                tracker.retryCount++;
                // 5秒后再次获取
                tracker.runDelayed(new RetryTask(this), 5000);
            }
        } else {
            try {
                // getConfig throws when no config is set; the error is only logged and the
                // callback still runs.
                tracker.getConfig().setOaid(oaid);
            } catch (Exception exception) {
                Log.e(TrackerSdk.TAG, exception.getMessage());
            }
            if (callback != null) {
                callback.onGetOaid(oaid);
            }
        }
    }
}
