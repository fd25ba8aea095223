package com.bl.app;

/**
 * Values shared by the whole process: the install channel, the ad tracker id, the raw OAID and
 * whether the signed-in user is banned.
 */
public final class AppConstants {
    public static String channel;
    public static String adTrackerId;
    public static String rawOaid;
    public static boolean banned;

    private AppConstants() {
    }
}
