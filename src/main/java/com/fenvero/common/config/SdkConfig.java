/*
 * Mutable holder for what the tracker reports about the app, the device and the user. Callers fill
 * it through setters that store each value as given, without checks or defaults. Only userId and
 * appName can be read back here, and ConfigUtil.getAppId returns appName unchanged as the app id.
 */
package com.fenvero.common.config;

/**
 * What the tracker reports about the app, the device and the user; sent as JSON.
 */
public class SdkConfig {
    /**
     * Each string field stays null until its setter runs.
     */
    private String uid;
    private String token;
    private String androidId;
    /**
     * Held apart from androidId; nothing here derives one from the other, so the caller sets both.
     */
    private String hashedAndroidId;
    private String oaid;
    private String userId;
    private String accountId;
    private String buildHash;
    private String channel;
    private String brand;
    private String model;
    private String osVersion;
    private String screenSize;
    private String appVersion;
    private String networkType;
    /**
     * Also the tracker namespace through ConfigUtil.getAppId, so a null appName gives a null app
     * id.
     */
    private String appName;
    private String language;
    private String imei;
    private String mac;
    private String idfa;
    private String trackId;
    private String trackerFlag;
    /**
     * Primitive, so it reads false until setDebug is called.
     */
    private boolean debug;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setHashedAndroidId(String hashedAndroidId) {
        this.hashedAndroidId = hashedAndroidId;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setBuildHash(String buildHash) {
        this.buildHash = buildHash;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public void setTrackerFlag(String trackerFlag) {
        this.trackerFlag = trackerFlag;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * One of the two getters this class has; every other field is write-only here.
     */
    public String getUserId() {
        return userId;
    }

    public String getAppName() {
        return appName;
    }
}
