package com.fenvero.common.utils;

public final class TimeUtils {
    private TimeUtils() {
    }

    /**
     * The request time in milliseconds since the epoch.
     */
    public static long getTimestamp() {
        return System.currentTimeMillis();
    }
}
