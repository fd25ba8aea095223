/*
 * Presents two payment choices and a cancel button as a full-width sheet at the bottom of the
 * screen. A choice dismisses the dialog and then reports type 1 or 2 to the listener, if one is
 * set. Cancel only dismisses.
 */
package com.bl.aigwsq.xzui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.bl.app.R;

/**
 * Lets the user pay with WeChat (type 1) or Alipay (type 2).
 */
public class PayDialog extends Dialog {
    /**
     * Type values that select passes to the listener; UseCouponDialog reports the same values.
     */
    public static final int TYPE_WECHAT = 1;
    public static final int TYPE_ALIPAY = 2;

    public interface OnPayTypeSelectedListener {
        void onPayTypeSelected(int type);
    }

    private OnPayTypeSelectedListener listener;

    public PayDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pay);
        findViewById(R.id.m_pay_wechat_tv).setOnClickListener(v -> select(TYPE_WECHAT));
        findViewById(R.id.m_pay_alipay_tv).setOnClickListener(v -> select(TYPE_ALIPAY));
        findViewById(R.id.m_pay_cancel_tv).setOnClickListener(v -> dismiss());
        Window window = getWindow();
        if (window != null) {
            // Window placement is set in the constructor, so the dialog appears at the bottom
            // across the whole width without further calls.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnPayTypeSelectedListener(OnPayTypeSelectedListener l) {
        listener = l;
    }

    private void select(int type) {
        // Dismissed before the callback, so the listener may open another dialog or screen without
        // this one still on top.
        dismiss();
        if (listener != null) {
            listener.onPayTypeSelected(type);
        }
    }
}
