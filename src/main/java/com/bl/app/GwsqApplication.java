/*
 * Application singleton that starts logging, the database, the HTTP client and crypto helpers in
 * onCreate; initSdk later sets up customer service, the tracker config and ad conversion.
 * initTrackers installs a tracker config and then requests the OAID asynchronously. The callback
 * stores the OAID, derives deviceOaid, and calls initTracking, which waits for an Android ID
 * before configuring the tracker and conversion SDKs. The static rawOaid and deviceOaid fields are
 * shared between these callbacks. As its own lifecycle callback, the class keeps a stack and a
 * count of started activities, and starts a session timer when the count drops to zero.
 */
package com.bl.app;

import sdk.analytics.tracker.TrackerRegistry;
import sdk.logging.util.LogUtils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.gravity.android.oaid.OaidHelper;

import com.bl.aigwsq.account.ConfigStore;
import com.bl.aigwsq.account.LogEntry;
import com.bl.aigwsq.customer.CustomerServiceEvent;
import com.bl.aigwsq.net.api.HttpClientHolder;
import com.bl.aigwsq.network.db.AppDatabase;
import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.utils.AdUtils;
import com.bl.aigwsq.utils.GlideImageLoader;
import com.bl.aigwsq.utils.GsonUtils;
import com.bl.aigwsq.utils.StringUtil;
import com.bl.aigwsq.utils.Utils;
import com.bl.aigwsq.xzui.activity.SplashActivity;
import com.bl.aigwsq.xzui.activity.personal.AppInfoStore;
import com.bl.baseutils.util.DateFormatUtil;
import com.bl.baseutils.common.HashUtil;
import com.bytedance.ads.convert.BDConvert;
import com.bytedance.ads.convert.config.BDConvertConfig;
import com.fenvero.common.TrackerSdk;
import com.fenvero.common.config.SdkConfig;
import com.fenvero.common.utils.OaidUtils;
import com.fenvero.jni.curl.utils.CryptographicUtils;
import com.hjq.toast.Toaster;
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.event.EventProcessFactory;
import com.qiyukf.unicorn.api.event.SDKEvents;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.List;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

public class GwsqApplication extends Application implements Application.ActivityLifecycleCallbacks, HandlerHelper {

    /**
     * Set by the constructor, so getInstance normally returns the application object the system
     * created.
     */
    private static GwsqApplication instance;
    /**
     * Assigned in onCreate and null before that; restartApp and the OAID callback read it.
     */
    public static Context appContext;

    /**
     * Latest started activity, except that it is null while the latest started activity is the
     * splash screen.
     */
    public static Activity currentActivity;
    private static String rawOaid;
    /**
     * Equals rawOaid when that is at most 50 characters, otherwise its hash; stays as it was while
     * no non-empty OAID has arrived.
     */
    private static String deviceOaid;
    /**
     * Activities are pushed on start only if absent, so there are no duplicates, and removed on
     * destroy.
     */
    private Stack<Activity> activityStack;
    /**
     * Consumed by the next onActivityStarted, which refreshes ConfigStore and clears the flag.
     */
    private boolean pendingSync;
    private boolean sessionExpired;
    /**
     * Starts minus stops; isAppForeground reports true while it is above zero.
     */
    private int activityCount;
    /**
     * Created in onCreate; the fetchOaid callback calls it, so fetchOaid needs onCreate to have
     * run first.
     */
    CryptographicUtils cryptoUtils;
    /**
     * Counts initTracking retries toward the cap of 10 and is never reset.
     */
    int androidIdRetryCount = 0;
    /**
     * A cancelled Timer cannot schedule again, so onActivityStarted nulls it and onActivityStopped
     * builds a new one.
     */
    private Timer backgroundTimer;

    public GwsqApplication() {
        activityStack = new Stack();
        pendingSync = false;
        sessionExpired = false;
        activityCount = 0;
        backgroundTimer = new Timer();
        instance = this;
    }

    /**
     * Returns its argument unchanged.
     */
    static String setRawOaid(String oaid) {
        rawOaid = oaid;
        return oaid;
    }

    /**
     * Appends a log entry (formatted time, the OAID as title, a millisecond timestamp) to the
     * stored OAID list, then derives deviceOaid. Example: a 64-character OAID is hashed, while a
     * 36-character one is kept as is.
     */
    private void recordOaid() {

        List<LogEntry> oaidList = AppInfoStore.getInstance().getList(AppInfoStore.oaidKey);
        LogEntry logEntry = new LogEntry();
        // The seconds since the epoch are turned into a string before being formatted.
        logEntry.time = DateFormatUtil.format("" + System.currentTimeMillis() / 1000, "yyyy年MM月dd日  HH:mm:ss");
        logEntry.title = rawOaid;
        logEntry.timestamp = "" + System.currentTimeMillis();
        oaidList.add(logEntry);
        AppInfoStore.getInstance().putList(AppInfoStore.oaidKey, oaidList);

        // An empty OAID is still logged but leaves deviceOaid untouched.
        if (!StringUtil.isEmpty(rawOaid)) {
            if (rawOaid.length() > 50) {
                deviceOaid = HashUtil.hash(rawOaid);
            } else {
                deviceOaid = rawOaid;
            }
        }
    }

    static String getRawOaid() {
        return rawOaid;
    }

    public static GwsqApplication getInstance() {
        if (instance == null) {
            instance = new GwsqApplication();
        }

        return instance;
    }

    /**
     * The event factory yields a CustomerServiceEvent only for event type 5 and null for every
     * other type.
     */
    private YSFOptions createYsfOptions() {
        YSFOptions options = new YSFOptions();

        // 状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = new StatusBarNotificationConfig();
        options.statusBarNotificationConfig = statusBarNotificationConfig;

        // sdk事件监听器
        options.sdkEvents = new SDKEvents();
        options.sdkEvents.eventProcessFactory = new EventProcessFactory() {
            @Override
            public UnicornEventBase eventOf(int eventType) {
                switch (eventType) {
                    case 5:
                        return new CustomerServiceEvent(GwsqApplication.getInstance());

                    default:
                        return null;
                }
            }
        };

        return options;
    }

    /**
     * If the Android ID is blank, the method reschedules itself one second later, up to 10 times,
     * and then proceeds even with a blank ID. Example: an ID that shows up after 3 seconds leads
     * to four calls, and the fourth one continues.
     */
    private void initTracking() {
        LogUtils.debug("initAppConvert" + Thread.currentThread().getName());
        String androidId = Utils.getAndroidId();
        LogUtils.debug("androidId = " + androidId
                + ", mAndroidIdFrequency = " + androidIdRetryCount);
        // Android ID 为空时每秒重试，最多 10 次
        if (OaidUtils.isBlank(androidId) && androidIdRetryCount < 10) {
            this.androidIdRetryCount++;
            postDelayed(() -> initTracking(), 1000);
            return;
        }

        if (OaidUtils.isBlank(androidId)) {
            LogUtils.warn("获取 Android ID 失败，已达到最大重试次数，使用默认值");
        }
        // Two separate try blocks keep a failure in the tracker setup from stopping the conversion
        // SDK setup.
        post(() -> {

            try {

                TrackerSdk.getInstance()
                        .getConfig()
                        .setUid(UserManager.userId);
                TrackerSdk.getInstance()
                        .getConfig()
                        .setToken(UserManager.token);
                TrackerSdk.getInstance()
                        .getConfig()
                        .setAndroidId(Utils.getAndroidId());
                // The hash is set only for a non-blank ID; the plain ID is set even when blank.
                if (OaidUtils.isNotBlank(Utils.getAndroidId())) {
                    TrackerSdk.getInstance()
                            .getConfig()
                            .setHashedAndroidId(HashUtil.hash(Utils.getAndroidId()));
                }

                // The config is sent as JSON to the tracker registered as appTracker; if none is
                // registered, only an error is logged.
                if (TrackerRegistry.getTracker("appTracker") != null) {

                    TrackerRegistry.getTracker("appTracker")
                            .updateConfig(
                                    GsonUtils.beanToJson(TrackerSdk.getInstance()
                                            .getConfig()));
                } else {

                    LogUtils.error(
                            "Snowplow.getTracker(AppConfig.APP_TRACKER) is null");
                }
                LogUtils.debug(
                        "GravityEngineHelper 初始化成功");
            } catch (Exception e) {
                LogUtils.errorWithCause(
                        "初始化失败：" + e.getMessage(), e);
                e.printStackTrace();
            }

            try {
                BDConvertConfig config = new BDConvertConfig();
                config.gQG28(true);
                config.W2ww8QgW(false);
                config.SsqgsW2gSW(true);
                config.qsgQsWs(true);
                // Both callbacks read their values when invoked, so an OAID that arrives after
                // init is still returned.
                config.setCustomOaidCallback(() -> {
                    LogUtils.debug("setCustomOaidCallback oaid = " + rawOaid);
                    return rawOaid;
                });

                config.setCustomAndroidIDCallback(() -> {
                    LogUtils.debug(
                            "setCustomAndroidIDCallback Utils.getAndroidId() = " + Utils.getAndroidId());
                    return Utils.getAndroidId();
                });
                BDConvert.INSTANCE.init(getInstance(), config);
                LogUtils.debug("BDConvert 初始化成功");
            } catch (Exception e) {
                LogUtils.errorWithCause(
                        "BDConvert 初始化失败：" + e.getMessage(), e);
                e.printStackTrace();
            }
        });
    }

    public static String getDeviceOaid() {
        return deviceOaid;
    }

    /**
     * A second way to get the OAID: it stores the raw value, applies the same 50-character rule as
     * recordOaid, and hands deviceOaid to cryptoUtils, doing nothing more when the OAID is empty.
     */
    private void fetchOaid() {
        //获取 OAID
        UMConfigure.getOaid(instance, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                GwsqApplication.setRawOaid(oaid);
                if (!StringUtil.isEmpty(oaid)) {
                    if (oaid.length() > 50) {
                        deviceOaid = HashUtil.hash(oaid);
                    } else {
                        deviceOaid = oaid;
                    }
                    cryptoUtils.setDeviceId(deviceOaid);

                }


            }
        });
    }

    /**
     * Builds the shared SdkConfig from device info, channel, user and fixed values, and installs
     * it before the OAID request so that initTracking, run from the callback, finds it in place.
     */
    public void initTrackers() {
        DeviceInfo.getInstance().collectDeviceInfo();
        SdkConfig config = new SdkConfig();
        config.setBuildHash(DeviceInfo.getInstance().buildHash);
        config.setChannel(AppConstants.channel);
        UserManager.load();
        config.setUid(UserManager.userId);
        UserManager.load();
        config.setToken(UserManager.token);
        config.setBrand(DeviceInfo.getInstance().brand);
        config.setModel(DeviceInfo.getInstance().model);
        config.setOsVersion(DeviceInfo.getInstance().osVersion);
        config.setScreenSize(DeviceInfo.getInstance().screenSize);
        config.setAppVersion(DeviceInfo.getInstance().appVersion);
        config.setNetworkType("wifi");
        config.setAppName("aigwsq");
        config.setLanguage(DeviceInfo.getInstance().language);
        // Empty strings are sent for these identifiers.
        config.setImei("");
        config.setMac("");
        config.setIdfa("");
        config.setDebug(false);
        try {
            // The track id is computed once and cached in AppConstants.adTrackerId. A failure is
            // only logged, and setTrackId then gets whatever the cache holds.
            if (StringUtil.isEmpty(AppConstants.adTrackerId)) {
                AppConstants.adTrackerId = AdUtils.getTrackId(AppConfig.APP_PACKAGE);
            }
            config.setTrackId(AppConstants.adTrackerId);
        } catch (Exception e) {
            LogUtils.debug(e.getMessage());
        }
        config.setTrackerFlag(ConfigStore.getInstance().getTrackerFlag());

        //全局配置信息

        TrackerSdk.getInstance().setConfig(config);

        // The callback stores and mirrors the OAID, records it only when non-empty, but calls
        // initTracking in every case.
        TrackerSdk.getInstance().fetchOaid(this, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                GwsqApplication.setRawOaid(oaid);
                AppConstants.rawOaid = GwsqApplication.getRawOaid();
                LogUtils.debug("oaid:: " + oaid);
                if (!StringUtil.isEmpty(oaid)) {
                    recordOaid();
                }
                initTracking();
                TrackerSdk.getInstance().getTracker("appTracker", false);
                OaidHelper.setOaid(GwsqApplication.appContext, GwsqApplication.getRawOaid());
            }
        });
        config.setAndroidId(Utils.getAndroidId());
        config.setHashedAndroidId(HashUtil.hash(Utils.getAndroidId()));
    }

    public void setPendingSync(boolean pendingSync) {
        this.pendingSync = pendingSync;
    }

    /**
     * Returns "-1" on any exception, for example when no config has been set.
     */
    public String getTrackerUserId() {
        try {
            return TrackerSdk.getInstance()
                    .getConfig()
                    .getUserId();
        } catch (Exception e) {
            LogUtils.debug(e.getMessage());
            return "-1";
        }
    }

    /**
     * Finishes every tracked activity, then relaunches the launcher activity. NEW_TASK is needed
     * because the start comes from the application context. All exceptions are swallowed.
     */
    public void restartApp() {
        try {
            if (activityStack != null && activityStack.size() > 0) {
                for (Activity activity : activityStack) {
                    activity.finishAffinity();
                    activity.finish();
                }
            }

            activityStack.clear();

            Intent intent = appContext.getPackageManager()
                    .getLaunchIntentForPackage(appContext.getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: initTrackers must come after the other setup and before the config check. A
     * null config, or an exception while checking it, restarts the app.
     */
    public void initSdk() {

        Utils.setRefreshHeaderAndFooter();
        Utils.UMInit(appContext);
        Unicorn.init(this, "YOUR_UNICORN_APP_KEY", createYsfOptions(),
                new GlideImageLoader(this));
        initTrackers();

        try {
            TrackerSdk tracker = TrackerSdk.getInstance();
            if (tracker.getConfig() == null) {
                restartApp();
            }
        } catch (Exception e) {
            restartApp();
        }
    }


    /**
     * On API 30 and above, returns the initiating package from getInstallSourceInfo; on older
     * versions, getInstallerPackageName. On failure it returns the exception message as the
     * result.
     */
    public String getInstallerPackage() {

        try {
            PackageManager packageManager = getInstance().getPackageManager();
            String packageName = getInstance().getPackageName();
            if (Build.VERSION.SDK_INT >=
                    Build.VERSION_CODES.R) {
                return packageManager.getInstallSourceInfo(packageName).getInitiatingPackageName();
            } else {
                return packageManager.getInstallerPackageName(packageName);
            }
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    /**
     * Same teardown as the first part of restartApp, without relaunching.
     */
    public void finishAllActivities() {
        if (activityStack != null && activityStack.size() > 0) {
            for (Activity activity : activityStack) {
                activity.finishAffinity();
                activity.finish();
            }
        }

        activityStack.clear();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityStack.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
        ++activityCount;
        if (backgroundTimer != null) {
            backgroundTimer.cancel();
            backgroundTimer = null;
        }

        // Compares simple class names, so any activity class named SplashActivity clears
        // currentActivity.
        if (!activity.getClass().getSimpleName().equals(SplashActivity.class.getSimpleName())) {
            currentActivity = activity;
        } else {
            currentActivity = null;
        }

        if (pendingSync) {
            ConfigStore.getInstance().refresh();
            pendingSync = false;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        --activityCount;
        if (activityCount == 0) {
            if (backgroundTimer == null) {
                backgroundTimer = new Timer();
            }

            // The delay comes from ConfigStore when the app goes to the background; if the timer
            // fires, sessionExpired is set true.
            backgroundTimer.schedule(new SessionTimerTask(), ConfigStore.getInstance()
                    .getSessionTimeout());
            sessionExpired = false;
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        AppDatabase.init(this);
        Toaster.init(this);
        Toaster.setDebugMode(false);
        LogUtils.init(AppConfig.DEBUG_ENABLED, "KLog");

        AppConstants.channel = Utils.getAppChannel();
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", Utils.getAppChannel());
        HttpClientHolder.INSTANCE.init(this);
        cryptoUtils = new CryptographicUtils();
        cryptoUtils.initAppinfo("1", "baidu", "1", "", this);

        this.registerActivityLifecycleCallbacks(this);
    }

    public boolean isAppForeground() {
        return activityCount > 0;
    }

    public String getEmptyValue() {
        return "";
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }


    // 内部类 - 会话定时器任务
    class SessionTimerTask extends TimerTask {
        @Override
        public void run() {
            // 会话超时处理
            sessionExpired = true;
        }
    }


}
