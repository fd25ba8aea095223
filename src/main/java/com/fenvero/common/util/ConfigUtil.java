package com.fenvero.common.util;

import com.fenvero.common.config.SdkConfig;

public final class ConfigUtil {
    private ConfigUtil() {
    }

    /**
     * The tracker namespace is the app name the config carries.
     */
    public static String getAppId(SdkConfig config) {
        return config.getAppName();
    }
}
