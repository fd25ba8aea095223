/*
 * Process-wide singleton that builds one EventTracker for reporting and manages the OAID used with
 * it. An SdkConfig (setConfig or setOaidAndConfig) must be set before the first getTracker call,
 * since the app id comes from it, and that call also passes on the stored Application
 * (setApplication or fetchOaid). fetchOaid asks UMConfigure for the OAID asynchronously, and
 * OaidListener writes the result into the config, retrying on blank values.
 */
package com.fenvero.common;

import analytics.tracking.core.TrackerFactory;
import analytics.tracking.core.controller.EventTracker;
import analytics.tracking.core.logging.TrackerLogLevel;
import analytics.tracking.core.network.RequestMethod;
import analytics.tracking.core.settings.NetworkSettings;
import analytics.tracking.core.settings.SessionSettings;
import analytics.tracking.core.settings.TrackerSettings;
import analytics.tracking.core.time.TimeSpan;

import android.app.Application;

import com.fenvero.common.callback.TrackerCallback;
import com.fenvero.common.config.SdkConfig;
import com.fenvero.common.util.ConfigUtil;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.concurrent.TimeUnit;

public class TrackerSdk implements TrackerCallback{
    public static final String TAG = "MySdk";
    NetworkSettings networkSettings;
    /**
     * Counts blank-OAID retries; OaidListener increments it and stops once it reaches maxRetries.
     */
    int retryCount = 0;
    final int maxRetries = 3;
    /**
     * Static, so shared across the process; this is separate from the OAID that OaidListener
     * stores in SdkConfig.
     */
    public static String oaid;
    private SdkConfig config = null;
    private Application application = null;

    TrackerSettings trackerSettings = null;
    SessionSettings sessionSettings = null;
    private EventTracker tracker = null; // 追踪器类

    public static void setOaid(String oaid) {
        TrackerSdk.oaid = oaid;
    }


    private TrackerSdk() {
        // Every tracker built by getTracker sends to this endpoint with POST.
        networkSettings = new NetworkSettings("https://trackers.example", RequestMethod.POST);
        trackerSettings = null;
        sessionSettings = null;
        tracker = null;
    }

    /**
     * volatile so the double-checked locking in getInstance does not publish a partly built
     * instance to another thread.
     */
    private volatile static TrackerSdk instance;

    public static TrackerSdk getInstance() {
        if (instance == null) {
            synchronized (TrackerSdk.class) {
                if (instance == null) {
                    instance = new TrackerSdk();
                }
            }
        }
        return instance;
    }


    public static String getOaid() {
        return oaid;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public void setConfig(SdkConfig config) {
        this.config = config;
    }


    public void setOaidAndConfig(String oaid, SdkConfig config) {
        TrackerSdk.oaid = oaid;
        this.config = config;
    }


    public EventTracker getTracker(String level, boolean isDebug) {


        // Built only once: later calls return the cached tracker and ignore level and isDebug.
        if (tracker == null) {
            try {
                // getConfig throws when no config was set, and the catch rethrows that as a
                // RuntimeException, so getTracker fails before creating anything.
                trackerSettings = new TrackerSettings(ConfigUtil.getAppId(getInstance().getConfig()))
                        .base64Encoding(false)
                        .sessionContext(true)
                        .platformContext(true)
                        .applicationContext(true)
                        .screenContext(true)
                        .screenViewTracking(true)
                        .lifecycleTracking(true)
                        .installTracking(true)
                        .exceptionTracking(true)
                        .diagnosticTracking(false);
                if (isDebug) {//用于设置想要查看的日志的级别
                    trackerSettings.logLevel(TrackerLogLevel.VERBOSE);
                } else {
                    trackerSettings.logLevel(TrackerLogLevel.ERROR);
                }
            } catch (Exception e) {//读取配置失败
                throw new RuntimeException(e);

            }

            // Both session timeouts are 30 seconds, and the session is not continued after an app
            // restart.
            sessionSettings = new SessionSettings(new TimeSpan(30, TimeUnit.SECONDS),
                    new TimeSpan(30, TimeUnit.SECONDS))

                    .continueOnRestart(false);
            // getApplication returns whatever setApplication or fetchOaid set last, and it is null
            // if neither ran.
            tracker = TrackerFactory.createTracker(getApplication(),
                    level, networkSettings, trackerSettings, sessionSettings); //创建追踪器，用于上报数据
        }

        return tracker;
    }


    //异步更新oaid
    public void fetchOaid(Application application, OnGetOaidListener callback) {
        // Overwrites the stored application, so a later getTracker uses it.
        this.application = application;
        UMConfigure.getOaid(application, new OaidListener(this, callback, application));
    }


    public SdkConfig getConfig() throws Exception {
        if (config != null) {
            return config;
        } else {
            throw new Exception("config is null");
        }
    }

    public Application getApplication() {
        return application;
    }
}
