package com.bl.baseutils.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateFormatUtil {
    private DateFormatUtil() {
    }

    /**
     * Formats a time given as epoch seconds in text, e.g. "1700000000", in the device's time zone.
     */
    public static String format(String epochSeconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(epochSeconds) * 1000L));
    }
}
