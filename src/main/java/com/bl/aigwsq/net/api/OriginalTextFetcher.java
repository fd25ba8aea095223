package com.bl.aigwsq.net.api;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Request;
import okhttp3.OkHttpClient;
import okhttp3.MediaType;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bl.aigwsq.crypto.ApiConfig;
import com.bl.aigwsq.net.callback.StringCallback;
import com.bl.app.R;

public class OriginalTextFetcher {

    Context context;

    public OriginalTextFetcher(Context context) {
        this.context = context;
    }

    /**
     * Runs on a new thread, and onSuccess is called on that worker thread. On an exception the
     * stack trace is printed and onFailed is called on that thread.
     */
    public void fetchOriginal(String content, StringCallback stringCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject params = new JSONObject();
                params.put("v", 1);
                params.put("token", "YOUR_API_TOKEN");
                params.put("type", "txt");
                params.put("content", content);
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toJSONString());
                Request request = new Request.Builder()
                        .url(ApiConfig.url("https://www.textapi.example/api/getOriginal"))
                        .header("Content-Type", "application/json; charset=utf-8")
                        .post(body)
                        .build();
                try {
                    // A fresh OkHttpClient instance is created for every call instead of being shared.
                    OkHttpClient okHttpClient = new OkHttpClient();
                    Response response = okHttpClient.newCall(request).execute();
                    String text = response.body().string();
                    // The body text is read into a string before the response is closed and before
                    // the callback runs.
                    response.close();
                    stringCallback.onSuccess(text);
                } catch (Exception e) {
                    e.printStackTrace();
                    stringCallback.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();
    }
}
