/*
 * Holds one shared set of device and app facts. collectDeviceInfo fills them from Build, the
 * locale, the display, the secure settings and the package manager. Until it runs, every field
 * except platform is null, so callers must run it first, after GwsqApplication.appContext is set.
 * The fields are public and mutable, and every reader sees the same instance.
 */
package com.bl.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.security.MessageDigest;
import java.util.Locale;

/**
 * Facts about the device and the installed app that requests and the tracker send; filled by
 * collectDeviceInfo.
 */
public class DeviceInfo {
    /**
     * Created eagerly, so getInstance never returns null, even before collectDeviceInfo has run.
     */
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public String deviceInfo;
    public String buildHash;
    public String deviceId;
    public String versionName;
    public String appVersion;
    public String platform = "android";
    public String brand;
    public String model;
    public String osVersion;
    public String screenSize;
    public String language;

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    @SuppressLint("HardwareIds")
    public void collectDeviceInfo() {
        Context context = GwsqApplication.appContext;
        brand = Build.BRAND;
        model = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        language = Locale.getDefault().getLanguage();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixels as width x height, for example "1080x2400", in the current orientation.
        screenSize = metrics.widthPixels + "x" + metrics.heightPixels;
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Combined summary string, for example "android 14; Brand Model", built from the values
        // set just above.
        deviceInfo = platform + " " + osVersion + "; " + brand + " " + model;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            versionName = info.versionName;
            // versionName and appVersion both hold the package's version name.
            appVersion = info.versionName;
            buildHash = "";
            // Only the first signer is hashed; with no signatures, buildHash stays empty.
            if (info.signatures != null && info.signatures.length > 0) {
                buildHash = sha1(info.signatures[0]);
            }
        } catch (Exception e) {
            // On any failure buildHash is empty, and versionName and appVersion keep whatever
            // value they had before.
            buildHash = "";
        }
    }

    private static String sha1(Signature signature) throws Exception {
        // SHA-1 of the certificate bytes; 20 bytes become 40 upper-case hex characters.
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(signature.toByteArray());
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
