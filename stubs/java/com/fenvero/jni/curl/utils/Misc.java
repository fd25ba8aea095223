// Stand-in for the vendor's native curl client: its file helpers.
package com.fenvero.jni.curl.utils;

import android.content.Context;

import java.io.File;

public final class Misc {

    private Misc() {
    }

    /**
     * The app's private files directory, ending with a separator.
     */
    public static String getAppDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator;
    }
}
