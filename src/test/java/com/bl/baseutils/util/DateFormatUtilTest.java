package com.bl.baseutils.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

public class DateFormatUtilTest {

    @Test
    public void formatsEpochSecondsGivenAsText() {
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            // 2023-11-14T12:00:00Z, in the form the history entries are stamped with
            assertEquals("2023年11月14日  20:00:00", DateFormatUtil.format("1699963200", "yyyy年MM月dd日  HH:mm:ss"));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void yearOfNowIsThisYear() {
        // MineNewFragment subtracts this from the VIP end year: more than 30 means lifetime
        String year = DateFormatUtil.format(System.currentTimeMillis() / 1000 + "", "yyyy");
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), Integer.parseInt(year));
    }
}
