/*
 * Sends a named analytics event with one value, using the application context.
 */
package com.bl.aigwsq.utils;

import com.bl.app.GwsqApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * Umeng custom events.
 */
public class UmengUtil {

    public static void exportEvent(String eventId, String value) {
        MobclickAgent.onEvent(GwsqApplication.getInstance(), eventId, value);
    }
}
