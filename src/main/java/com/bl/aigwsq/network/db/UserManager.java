/*
 * Mirrors the signed-in user's profile and session fields between public static variables and a
 * private SharedPreferences file named "user_info". init opens the file and load copies each
 * stored value into its field; saveUserInfo writes them all back. Callers change the fields
 * directly and must call saveUserInfo to keep a change across restarts. vipInfoList is neither
 * stored nor loaded.
 */
package com.bl.aigwsq.network.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user, kept in SharedPreferences. The fields are static, so they read the same
 * through the class and through getInstance(); a user is signed in while userId is set.
 */
public class UserManager {

    private static final UserManager INSTANCE = new UserManager();
    /**
     * Null until init runs; load and saveUserInfo both use it, so AppDatabase.init must run first.
     */
    private static SharedPreferences prefs;

    /**
     * An empty string means nobody is signed in; isLogin checks only this field.
     */
    public static String userId = "";
    public static String token = "";
    public static String sessionId = "";
    public static String unionId = "";
    public static String openId = "";
    public static String deviceId = "";
    public static String refreshToken = "";
    /**
     * Stored as ints; both default to 0 when absent.
     */
    public static int loginType;
    public static int vipLevel;
    public static String phone = "";
    public static String nickname = "";
    public static String avatarUrl = "";
    public static String userName = "";
    public static String account = "";
    public static String gender = "";
    public static String birthday = "";
    public static String signature = "";
    public static String inviteCode = "";
    public static String indexId = "";
    public static String indexMessage = "";
    public static List<?> vipInfoList = new ArrayList<>();

    /**
     * Package-private, so outside this package it runs only through AppDatabase.init.
     */
    static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // Loading right after opening means the fields reflect the stored user as soon as the
        // database is initialised.
        load();
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * Each missing key falls back to "" or 0, so a fresh install loads a signed-out user.
     */
    public static void load() {
        userId = prefs.getString("userId", "");
        token = prefs.getString("token", "");
        sessionId = prefs.getString("sessionId", "");
        unionId = prefs.getString("unionId", "");
        openId = prefs.getString("openId", "");
        deviceId = prefs.getString("deviceId", "");
        refreshToken = prefs.getString("refreshToken", "");
        loginType = prefs.getInt("loginType", 0);
        vipLevel = prefs.getInt("vipLevel", 0);
        phone = prefs.getString("phone", "");
        nickname = prefs.getString("nickname", "");
        avatarUrl = prefs.getString("avatarUrl", "");
        userName = prefs.getString("userName", "");
        account = prefs.getString("account", "");
        gender = prefs.getString("gender", "");
        birthday = prefs.getString("birthday", "");
        signature = prefs.getString("signature", "");
        inviteCode = prefs.getString("inviteCode", "");
        indexId = prefs.getString("indexId", "");
        indexMessage = prefs.getString("indexMessage", "");
    }

    public void saveUserInfo() {
        // apply writes asynchronously and reports no failure; the static fields already hold the
        // new values, so reads in this process see them at once.
        prefs.edit()
                .putString("userId", userId)
                .putString("token", token)
                .putString("sessionId", sessionId)
                .putString("unionId", unionId)
                .putString("openId", openId)
                .putString("deviceId", deviceId)
                .putString("refreshToken", refreshToken)
                .putInt("loginType", loginType)
                .putInt("vipLevel", vipLevel)
                .putString("phone", phone)
                .putString("nickname", nickname)
                .putString("avatarUrl", avatarUrl)
                .putString("userName", userName)
                .putString("account", account)
                .putString("gender", gender)
                .putString("birthday", birthday)
                .putString("signature", signature)
                .putString("inviteCode", inviteCode)
                .putString("indexId", indexId)
                .putString("indexMessage", indexMessage)
                .apply();
    }

    /**
     * True for any non-empty userId, even when token is empty.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(userId);
    }
}
