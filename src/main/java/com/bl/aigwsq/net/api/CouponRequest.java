package com.bl.aigwsq.net.api;

import android.content.Context;

import com.bl.aigwsq.crypto.ApiConfig;
import com.bl.aigwsq.net.callback.ResponseCallback;

import java.util.HashMap;

/**
 * Asks for the coupons on offer (GetCouponInfo, 10202); the answer is CouponInfos JSON.
 */
public class CouponRequest {

    private final Context context;

    public CouponRequest(Context ctx) {
        this.context = ctx;
    }

    public void fetchCoupons(ResponseCallback cb) {
        AiRequestClient.request(context, ApiConfig.BASE.getUrl(), "10202", new HashMap<>(), cb);
    }
}
