package com.bl.aigwsq.net.api;

import WGSgwqS.GqgS;
import WGSgwqS.Q8GWwq;
import WGSgwqS.Qs8WQ;
import WGSgwqS.W8Qw;
import WGSgwqS.wsWQG2;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bl.aigwsq.net.callback.StringCallback;

public class OriginalTextFetcher {

    Context context;

    public OriginalTextFetcher(Context context) {
        this.context = context;
    }

    /**
     * Runs on a new thread, and onSuccess is called on that worker thread. On an exception the
     * stack trace is printed and no callback fires.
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
                String postJson = params.toJSONString();
                GqgS body = GqgS.create(wsWQG2.Sgg8("application/json"), postJson);
                Qs8WQ request = new Qs8WQ.WWSwqsSW_2()
                        .W8Qw("https://www.textapi.example/api/getOriginal")
                        .qsgQsWs("Content-Type", "application/json; charset=utf-8")
                        .QWGwS2sg(body)
                        .QSw8S8w22();
                try {
                    // A fresh W8Qw instance is created for every call instead of being shared.
                    W8Qw okHttpClient = new W8Qw();
                    Q8GWwq response = okHttpClient.QSw8S8w22(request).gQG28();
                    String string = response.WWwGqq22S().string();
                    // The body text is read into a string before the response is closed and before
                    // the callback runs.
                    response.close();
                    stringCallback.onSuccess(string);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
