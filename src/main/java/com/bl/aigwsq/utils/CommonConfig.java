package com.bl.aigwsq.utils;

import java.io.File;

/**
 * The app's folders on external storage; each path ends with a separator.
 */
public class CommonConfig {

    public static String getRootPath() {
        return SDCardHelper.getExternalStorageDirectory() + File.separator + "aigwsq" + File.separator;
    }

    public static String getConfPath() {
        return getRootPath() + "conf" + File.separator;
    }

    public static String getMusicPath() {
        return getRootPath() + "music" + File.separator;
    }

    public static String getImagePath() {
        return getRootPath() + "image" + File.separator;
    }

    public static String getWorksPath() {
        return getRootPath() + "works" + File.separator;
    }
}
