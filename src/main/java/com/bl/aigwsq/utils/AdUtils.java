package com.bl.aigwsq.utils;

/**
 * Ad attribution id sent with requests as adtrackerid. This build carries no ad attribution SDK,
 * so there is no id: the requests then send "0".
 */
public class AdUtils {

    public static String getTrackId(String packageName) {
        return "";
    }
}
