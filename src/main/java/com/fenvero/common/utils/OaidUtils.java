package com.fenvero.common.utils;

public final class OaidUtils {
    private OaidUtils() {
    }

    /**
     * True for null, "" and text of white space only.
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }
}
