// Stand-in for the vendor's native curl client: the app and user identity its native side signs requests with.
package com.fenvero.jni.curl.utils;

import android.content.Context;

/**
 * Takes the identity the native side would sign with; the stand-in's requests are not signed, so
 * it keeps nothing.
 */
public class CryptographicUtils {

    public void initAppinfo(String appId, String channel, String version, String extra, Context context) {
    }

    public void setDeviceId(String deviceId) {
    }

    public void setUserId(String userId, Context context) {
    }
}
