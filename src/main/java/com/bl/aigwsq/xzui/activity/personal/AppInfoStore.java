/*
 * Persists lists of LogEntry records in Hawk key-value storage, one list per string key, through a
 * lazily created shared instance. Callers read a list with getList, change it, and write it back
 * whole with putList. Both calls first make sure Hawk is built with the context held in a static
 * field, which the constructor fills.
 */
package com.bl.aigwsq.xzui.activity.personal;

import android.content.Context;

import com.bl.app.GwsqApplication;
import com.bl.aigwsq.account.LogEntry;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class AppInfoStore {
    private static AppInfoStore instance;
    private static Context appContext;
    public static String modelKey = "model";
    public static String hardwareModelKey = "硬件型号(Model)";
    public static String androidIdKey = "AndroidID";
    /**
     * Holds the same text as androidIdKey, as oaidSecondKey and snSecondKey do for their partners,
     * so either name of a pair reads and writes the same Hawk entry.
     */
    public static String androidIdSecondKey = "AndroidID";
    public static String oaidKey = "OAID";
    public static String oaidSecondKey = "OAID";
    public static String snKey = "SN";
    public static String snSecondKey = "SN";
    public static String resolutionKey = "分辨率";
    public static String systemVersionKey = "system_version";
    public static String osVersionKey = "操作系统版本";
    public static String wifiStatusKey = "wifi_status";
    public static String carrierKey = "运营商";
    public static String clipboardKey = "clipboard";
    public static String clipboardTitleKey = "剪切板";
    public static String packageInfoKey = "package_info";
    public static String appInstallInfoKey = "App安装信息";
    public static String ipInfoKey = "ip_info";
    public static String systemLogKey = "system_log";
    public static String systemLogTitleKey = "系统日志";
    public static String phoneUserInfoKey = "userinfo_phone";
    public static String phoneLoginKey = "手机号登录";
    public static String thirdPartyUserInfoKey = "userinfo_third";
    public static String thirdPartyLoginKey = "三方登录";
    public static String loginIpKey = "登录IP信息";
    public static String screenDisplayKey = "screen_display";


    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops two threads that both saw null from building two instances.
     */
    public static AppInfoStore getInstance() {
        if (instance == null) {
            synchronized (AppInfoStore.class) {
                if (instance == null) {
                    instance = new AppInfoStore();
                }
            }
        }
        return instance;
    }

    /**
     * Each construction refreshes the static appContext from GwsqApplication.getInstance();
     * initHawk depends on it, so an instance must exist before storage is touched.
     */
    public AppInfoStore() {
        appContext = GwsqApplication.getInstance();
    }

    /**
     * Builds Hawk only on the first call; every read and write below calls this, so callers never
     * initialise storage themselves and later calls cost just the isBuilt check.
     */
    public void initHawk() {
        if (!Hawk.isBuilt()) {
            Hawk.init(appContext).build();
        }
    }

    /**
     * Returns the list saved under key, or a fresh empty ArrayList when nothing is stored; that
     * empty list is not saved, so changes to it last only after putList.
     */
    public List<LogEntry> getList(String key) {
        initHawk();
        if (Hawk.contains(key)) {
            return Hawk.get(key);
        }
        return new ArrayList<LogEntry>();
    }

    /**
     * Replaces whatever is stored under key with the whole list; editing the list from getList and
     * passing it back is how entries are added.
     */
    public void putList(String key, List<LogEntry> list) {
        initHawk();
        Hawk.put(key, list);
    }
}
