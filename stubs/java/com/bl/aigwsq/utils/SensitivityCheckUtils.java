// Stand-in for the sensitive-word check service: it holds no word list, so every text passes.
package com.bl.aigwsq.utils;

import android.app.Activity;

import com.bl.aigwsq.net.callback.SensitivityCallback;

import java.util.ArrayList;

/**
 * Sensitive-word check before a text is sent: code 0 (passed) for every text; the server still
 * flags texts in its answers (illegalTexts).
 */
public class SensitivityCheckUtils {

    public static void sensitivityCheck(Activity activity, String text, SensitivityCallback cb) {
        activity.runOnUiThread(() -> cb.checkText(0, new ArrayList<>(), ""));
    }
}
