// Stand-in for the Alipay billing flow: orders are placed with the server, no payment is ever made.
package com.bl.aigwsq.account.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.bl.aigwsq.crypto.ApiConfig;
import com.bl.aigwsq.net.api.AiRequestClient;
import com.bl.aigwsq.net.callback.ResponseCallback;

import java.util.HashMap;

/**
 * Alipay payment: the order is placed with the server (AliUnifiedOrder, 10402); with no Alipay SDK
 * here, every payment ends unpaid and grants nothing.
 */
public class AliPayHelper {

    private static final AliPayHelper INSTANCE = new AliPayHelper();

    public static AliPayHelper getInstance(Activity activity) {
        return INSTANCE;
    }

    public void pay(String productName, String count, double payAmount, double realPrice, int payType, String couponId,
                    String productId, Activity activity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("paycode", "ALI_APP");
        params.put("productid", productId);
        if (!TextUtils.isEmpty(couponId)) {
            params.put("coupoid", couponId);
        }
        AiRequestClient.request(activity, ApiConfig.BASE.getUrl(), "10402", params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Toast.makeText(activity, "支付未完成", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(String error) {
                Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
