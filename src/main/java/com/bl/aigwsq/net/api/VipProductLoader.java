/*
 * Requests the product list, parses the answer's "data" element with Gson into a list of
 * VipProducts, and hands the list to its own two-method Callback. Every failure is turned into
 * onFailed with a reason string.
 */
package com.bl.aigwsq.net.api;

import android.content.Context;

import com.bl.aigwsq.crypto.ApiConfig;
import com.bl.aigwsq.net.callback.ResponseCallback;
import com.bl.aigwsq.network.requests.bean.VipProducts;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

/**
 * Loads the VIP products on sale (GetProductInfo, 10201) from the answer's "data" list.
 */
public class VipProductLoader {

    private final Context context;

    public VipProductLoader(Context ctx) {
        this.context = ctx;
    }

    public void load(Callback cb) {
        AiRequestClient.request(context, ApiConfig.BASE.getUrl(), "10201", new HashMap<>(), new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                List<VipProducts> products = null;
                try {
                    // Any parse error, a missing "data" or a non-object answer leaves products
                    // null, which is then treated like an empty list.
                    products = new Gson().fromJson(JsonParser.parseString(response).getAsJsonObject().get("data"),
                            new TypeToken<List<VipProducts>>() {
                            }.getType());
                } catch (Exception ignored) {
                }
                // Null and empty both fail with a fixed message, so onSuccess only ever gets a
                // non-empty list.
                if (products == null || products.isEmpty()) {
                    cb.onFailed("暂无可购买的会员");
                } else {
                    cb.onSuccess(products);
                }
            }

            @Override
            public void onFailed(String error) {
                cb.onFailed(error);
            }
        });
    }

    public interface Callback {
        void onSuccess(List<VipProducts> products);

        void onFailed(String reason);
    }
}
