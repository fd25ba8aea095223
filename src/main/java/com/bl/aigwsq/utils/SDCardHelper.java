/*
 * Gives the absolute path of the shared external storage root as a string.
 */
package com.bl.aigwsq.utils;

import android.os.Environment;

/**
 * External storage root.
 */
public class SDCardHelper {

    public static String getExternalStorageDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
