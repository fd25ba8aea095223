/*
 * Builds a JSON body of the command name, the common parameters and the caller's map, posts it
 * asynchronously, and routes every outcome back to the main thread through dispatch. The
 * StringCallback overload only adapts to ResponseCallback, so both overloads share one path.
 * dispatch chooses among success, flagged content, coded error and plain failure by the answer's
 * code and by whether the callback also implements RequestCallback.
 */
package com.bl.aigwsq.net.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.bl.app.R;
import com.bl.aigwsq.crypto.ApiConfig;
import com.bl.aigwsq.net.callback.RequestCallback;
import com.bl.aigwsq.net.callback.ResponseCallback;
import com.bl.aigwsq.net.callback.StringCallback;
import com.fenvero.common.utils.TimeUtils;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a "c=code" request with a parameter map to a base URL through ApiConfig's client, whose
 * interceptors encrypt the body. Answers come back on the main thread: code 200 (or none) to
 * onSuccess; another code to onIllegalContent when it flags text, else to onError with the string
 * "data" (or the message) as detail, or to onFailed for a plain ResponseCallback.
 */
public class AiRequestClient {

    /**
     * Handler on the main looper; every callback invocation is posted through it, whatever thread
     * OkHttp answers on.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Captures the JSON array after an "illegalTexts" key, up to the first closing bracket.
     */
    private static final Pattern ILLEGAL = Pattern.compile("\"illegalTexts\"\\s*:\\s*(\\[[^\\]]*\\])");

    public static void request(Context ctx, String baseUrl, String cmd, HashMap<String, Object> params, StringCallback cb) {
        request(ctx, baseUrl, cmd, params, new ResponseCallback() {
            @Override
            public void onSuccess(String json) {
                cb.onSuccess(json);
            }

            @Override
            public void onFailed(String msg) {
                cb.onFailed(msg);
            }
        });
    }

    public static void request(Context ctx, String baseUrl, String cmd, HashMap<String, Object> params, ResponseCallback cb) {
        // The AI type table is tried first; the user-right table is used only when that gives
        // null.
        String name = ApiConfig.getAiTypeName(cmd) != null ? ApiConfig.getAiTypeName(cmd) : ApiConfig.getUserRightName(cmd);
        HashMap<String, Object> body = new HashMap<>();
        body.put("cmd", name);
        body.put("base", ApiConfig.buildCommonParams());
        body.put("param", params);
        // The error text is resolved here, on the calling thread, so the network callbacks need no
        // context.
        String error = ctx.getApplicationContext().getString(R.string.network_error);
        Request request = new Request.Builder()
                .url(baseUrl + "/?c=" + cmd + "&v=9.0&a=aigwsq&t=" + TimeUtils.getTimestamp())
                .post(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body)))
                .build();
        ApiConfig.getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                mainHandler.post(() -> cb.onFailed(error));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // A non-2xx status yields null text, which dispatch reports as the network error;
                // the body is read before close, since it cannot be read afterwards.
                String text = response.isSuccessful() ? response.body().string() : null;
                response.close();
                mainHandler.post(() -> dispatch(text, error, cb));
            }
        });
    }

    private static void dispatch(String text, String error, ResponseCallback cb) {
        if (text == null) {
            cb.onFailed(error);
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(text);
        } catch (Exception e) {
            cb.onFailed(error);
            return;
        }
        String code = json.optString("code");
        String message = json.optString("message");
        // Escaped quotes are unescaped first, so the pattern also matches an illegalTexts array
        // nested inside a string field.
        Matcher illegal = ILLEGAL.matcher(text.replace("\\\"", "\""));
        // A missing code counts as success too: {"data":1} goes to onSuccess, while {"code":"500"}
        // does not.
        if (code.isEmpty() || code.equals("200")) {
            cb.onSuccess(text);
        } else if (cb instanceof RequestCallback && illegal.find()) {
            List<String> words = new ArrayList<>();
            try {
                // A malformed array is swallowed, leaving words empty; onIllegalContent still
                // runs.
                JSONArray array = new JSONArray(illegal.group(1));
                for (int i = 0; i < array.length(); i++) {
                    words.add(array.getString(i));
                }
            } catch (Exception ignored) {
            }
            ((RequestCallback) cb).onIllegalContent(message, words);
        } else if (cb instanceof RequestCallback) {
            ((RequestCallback) cb).onError(message, json.opt("data") instanceof String ? json.optString("data") : message);
        } else {
            // A plain ResponseCallback gets the server's message, or the network error text when
            // the message is empty.
            cb.onFailed(message.isEmpty() ? error : message);
        }
    }
}
