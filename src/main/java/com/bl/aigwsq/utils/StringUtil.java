package com.bl.aigwsq.utils;

/**
 * Null-safe string tests.
 */
public class StringUtil {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isEmptyTrim(String s) {
        return s == null || s.trim().isEmpty();
    }
}
