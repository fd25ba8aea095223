package com.bl.aigwsq.net.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bl.app.R;
import com.bl.aigwsq.crypto.AesCryptoUtil;
import com.bl.aigwsq.crypto.ApiConfig;
import com.bl.aigwsq.net.callback.ResponseCallback;
import com.fenvero.common.utils.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Sends a "1xxx" command with the caller's JSON to the business API over the curl client. The body
 * is {cmd, base, param}, encrypted with the key of the URL's c, a and t; the answer reaches the
 * callback unchanged, on the main thread.
 */
public class ApiRequest {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void request(Context ctx, String cmd, String json, int type, ResponseCallback cb) {
        String t = String.valueOf(TimeUtils.getTimestamp());
        JsonObject body = new JsonObject();
        body.addProperty("cmd", cmd);
        body.add("base", new Gson().toJsonTree(ApiConfig.buildCommonParams()));
        body.add("param", TextUtils.isEmpty(json) ? new JsonObject() : JsonParser.parseString(json));
        String error = ctx.getApplicationContext().getString(R.string.network_error);
        new HttpClientHolder.RequestBuilder()
                .setRequestManager(HttpClientHolder.INSTANCE.getMainRequest(ctx.getApplicationContext()))
                .setUrl(ApiConfig.bizUrl + "/?c=" + cmd + "&v=9.0&a=aigwsq&t=" + t)
                .setBody(AesCryptoUtil.encrypt(body.toString(), cmd, "aigwsq", t))
                .sendJsonV2(type, 30, new HttpClientHolder.ResponseCallback() {
                    @Override
                    public void progress(float progress) {
                    }

                    @Override
                    public void success(String response) {
                        mainHandler.post(() -> cb.onSuccess(response));
                    }

                    @Override
                    public void fail(int errorCode) {
                        mainHandler.post(() -> cb.onFailed(error));
                    }
                });
    }
}
