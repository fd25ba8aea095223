// Stand-in for the sensitive-word check service: it checks against the stand-in's word list,
// standin/sensitive_words.json on the class path (the stand-in server flags the same words).
package com.bl.aigwsq.utils;

import android.app.Activity;

import com.bl.aigwsq.net.callback.SensitivityCallback;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Sensitive-word check before a text is sent: code 1 with the listed words that the text holds,
 * code 0 (passed) when it holds none.
 */
public class SensitivityCheckUtils {

    public static void sensitivityCheck(Activity activity, String text, SensitivityCallback cb) {
        List<String> found = new ArrayList<>();
        try (InputStreamReader in = new InputStreamReader(
                SensitivityCheckUtils.class.getResourceAsStream("/standin/sensitive_words.json"), StandardCharsets.UTF_8)) {
            for (JsonElement word : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("words")) {
                if (text != null && text.contains(word.getAsString())) {
                    found.add(word.getAsString());
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        String message = found.isEmpty() ? "" : "内容包含违规词：" + String.join("、", found);
        activity.runOnUiThread(() -> cb.checkText(found.isEmpty() ? 0 : 1, found, message));
    }
}
