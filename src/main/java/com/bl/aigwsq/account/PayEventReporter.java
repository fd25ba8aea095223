package com.bl.aigwsq.account;

import android.app.Activity;
import android.content.Context;

import com.bl.aigwsq.utils.UmengUtil;

/**
 * Attribution hooks of the pay flow: an order that starts and a payment that completes.
 */
public class PayEventReporter {

    private static final PayEventReporter INSTANCE = new PayEventReporter();

    public static PayEventReporter getInstance() {
        return INSTANCE;
    }

    public void launchPay(Context ctx, String price, String outTradeNo, String orderId) {
        UmengUtil.exportEvent("pay_launch", price + ";" + outTradeNo + ";" + orderId);
    }

    public void reportPayment(Activity activity, String payAmount) {
        UmengUtil.exportEvent("pay_success", payAmount);
    }
}
