package com.bl.aigwsq.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.bl.aigwsq.net.callback.StringCallback;
import com.bl.app.GwsqApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the user which words a server reply flagged. The flagged words are in an illegalTexts
 * array at the top, in data, or in a message that holds JSON.
 */
public class JsonResultChecker {

    public static void checkResult(String json, StringCallback cb) {
        List<String> words = illegalTexts(json);
        if (words.isEmpty()) {
            if (cb != null) {
                cb.onSuccess(json);
            }
            return;
        }
        String message = "内容包含违规词：" + TextUtils.join("、", words) + "，请修改后重试!";
        Toast.makeText(GwsqApplication.getInstance(), message, Toast.LENGTH_LONG).show();
        if (cb != null) {
            cb.onFailed(message);
        }
    }

    private static List<String> illegalTexts(String json) {
        List<String> words = new ArrayList<>();
        try {
            JSONObject reply = new JSONObject(json);
            JSONArray array = reply.optJSONArray("illegalTexts");
            if (array == null && reply.optJSONObject("data") != null) {
                array = reply.optJSONObject("data").optJSONArray("illegalTexts");
            }
            if (array == null && reply.optString("message").startsWith("{")) {
                array = new JSONObject(reply.optString("message")).optJSONArray("illegalTexts");
            }
            for (int i = 0; array != null && i < array.length(); i++) {
                words.add(array.optString(i));
            }
        } catch (Exception ignored) {
        }
        return words;
    }
}
