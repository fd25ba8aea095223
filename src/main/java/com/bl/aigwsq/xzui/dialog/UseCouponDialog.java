/*
 * Shows a coupon against a product and lets the user pay the discounted price with payment type 1
 * or 2. The coupon and the product arrive through separate setters; each setter stores its value
 * and tries to redraw the price, and the price appears only once both are set. A payment choice
 * dismisses the dialog and reports the type to the listener.
 */
package com.bl.aigwsq.xzui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.app.R;
import com.bl.aigwsq.network.requests.bean.CouponInfos;
import com.bl.aigwsq.network.requests.bean.VipProducts;

/**
 * Offers the coupon on a product: its price less the coupon, paid with WeChat (1) or Alipay (2).
 */
public class UseCouponDialog extends Dialog {

    public interface OnUseCouponListener {
        void onUse(int payType);
    }

    private final TextView couponTv;
    private final TextView priceTv;
    private CouponInfos coupon;
    private VipProducts product;
    private OnUseCouponListener listener;

    public UseCouponDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_use_coupon);
        // Despite the ids, couponTv shows the coupon amount and priceTv shows the product name
        // with the discounted price.
        couponTv = findViewById(R.id.m_coupon_price_tv);
        priceTv = findViewById(R.id.m_coupon_product_tv);
        // Uses the same type constants as PayDialog, so listeners of both dialogs read the value
        // the same way.
        findViewById(R.id.m_pay_wechat_tv).setOnClickListener(v -> use(PayDialog.TYPE_WECHAT));
        findViewById(R.id.m_pay_alipay_tv).setOnClickListener(v -> use(PayDialog.TYPE_ALIPAY));
        findViewById(R.id.m_pay_cancel_tv).setOnClickListener(v -> dismiss());
    }

    public void setCoupon(CouponInfos coupon) {
        this.coupon = coupon;
        couponTv.setText("优惠券 ￥" + coupon.price);
        showPrice();
    }

    public void setProduct(VipProducts product) {
        this.product = product;
        showPrice();
    }

    public void setOnUseCouponListener(OnUseCouponListener l) {
        listener = l;
    }

    private void showPrice() {
        // The two setters may come in either order; the first one to arrive returns here, and the
        // second draws the price.
        if (coupon == null || product == null) {
            return;
        }
        // Both prices are text parsed as floats, so text that is not a number throws
        // NumberFormatException. For example, realprice "30" and coupon "10" give 20.0, which is
        // shown with the ".0" from float concatenation.
        float price = Float.parseFloat(product.getRealprice()) - Float.parseFloat(coupon.price);
        priceTv.setText(product.getProductname() + " 券后￥" + price);
    }

    private void use(int payType) {
        dismiss();
        if (listener != null) {
            listener.onUse(payType);
        }
    }
}
