package com.bl.aigwsq.net.api;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bl.app.GwsqApplication;
import com.bl.app.R;
import com.bl.aigwsq.account.PayEventReporter;
import com.bl.aigwsq.crypto.ApiConfig;
import com.bl.aigwsq.net.callback.StringCallback;
import com.bl.aigwsq.network.requests.bean.WXPayData;
import com.bl.aigwsq.network.requests.bean.WXPayRsp;
import com.bl.aigwsq.utils.GsonUtils;

import java.util.HashMap;

/**
 * Requests a WeChat Pay order on a new background thread and reports the result through a
 * PayCallback. It sends command "10401" with paycode WX_APP, the product id and an optional coupon
 * id. A reply with data leads to onPaySuccess, then onPayDetail with the seven WeChat fields, then
 * a launch-pay report with the price and trade numbers. A reply without data fails with a fixed
 * message. This code never posts the callbacks to the main thread.
 */
public class WechatPayHelper {

    Context context;

    public WechatPayHelper(Context context) {
        this.context = context;
    }

    /**
     * couponId is optional. orderId and price are not sent to the server and are used only for the
     * launch-pay report.
     */
    public void requestWechatPay(@NonNull PayCallback callback, String couponId, String productId, double price, String orderId) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, Object> reqParamMap = new HashMap<>();
                    reqParamMap.put("paycode", "WX_APP");
                    reqParamMap.put("productid", productId);
                    // A null or empty couponId leaves the "coupoid" key out entirely instead of
                    // sending an empty value.
                    if (!TextUtils.isEmpty(couponId)) {
                        reqParamMap.put("coupoid", couponId);
                    }
                    AiRequestClient.request(context, ApiConfig.BASE.getUrl(), "10401", reqParamMap, new StringCallback() {

                        @Override
                        public void onFailed(String error) {
                            callback.onFailed(error);
                        }

                        @Override
                        public void onSuccess(String response) {
                            WXPayRsp wxPayRsp = GsonUtils.jsonToBean(response, WXPayRsp.class);
                            // A null parse result or a reply with no data object both end in the
                            // fixed failure text.
                            if (wxPayRsp != null && wxPayRsp.getData() != null) {
                                String outTradeNo = wxPayRsp.getData().getOuttradeno();

                                // The callback gets the order data and WeChat's pay fields before
                                // launchPay starts. price is turned into text by concatenation, so
                                // 10 becomes "10.0" and 9.9 becomes "9.9".
                                WXPayData data = wxPayRsp.getData();
                                callback.onPaySuccess(data);
                                callback.onPayDetail(data.appid, data.sign, data.noncestr, data.partnerid, data.timestamp, data.packageValue, data.prepayid);

                                // outTradeNo comes from the server reply, while orderId is the
                                // caller's own id passed through unchanged.
                                PayEventReporter.getInstance().launchPay(GwsqApplication.getInstance(), price + "", outTradeNo, orderId);
                            } else {
                                callback.onFailed("支付失败");
                            }
                        }
                    });
                } catch (Exception e) {
                    // Catches exceptions thrown on this worker thread while building or sending
                    // the request, and reports them as the generic network error.
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();
    }

    /**
     * onPayDetail has an empty default, so an implementer overrides it only when it needs the raw
     * pay fields; it is called right after onPaySuccess.
     */
    public interface PayCallback {

        void onPaySuccess(WXPayData wxPayData);

        void onFailed(String error);

        default void onPayDetail(String wxAppId, String wxSign, String wxNonceStr, String wxPartnerId, String wxTimeStamp,
                                 String wxPackage,
                                 String wxPrepayId) {

        }

    }

}
