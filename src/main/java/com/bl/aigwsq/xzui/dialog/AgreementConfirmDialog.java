/*
 * Shows a confirmation dialog asking the user to accept the membership agreement, adding the
 * renewal agreement when setSubscribeFlag gets "1". The OK button dismisses the dialog, then calls
 * the OnConfirmListener if one is set; Cancel only dismisses. setSubscribeFlag may be called again
 * before showing, since it just replaces the text.
 */
package com.bl.aigwsq.xzui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.app.R;
import com.bl.aigwsq.net.callback.OnConfirmListener;

/**
 * Asks to accept the membership agreement (and, for a subscription, the renewal agreement) before
 * paying.
 */
public class AgreementConfirmDialog extends Dialog {
    private final TextView contentTv;
    private OnConfirmListener onConfirmListener;

    public AgreementConfirmDialog(@NonNull Context context) {
        super(context);
        // Must run before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.m_confirm_title_tv)).setText("温馨提示");
        contentTv = findViewById(R.id.m_confirm_content_tv);
        TextView okTv = findViewById(R.id.m_confirm_ok_tv);
        TextView cancelTv = findViewById(R.id.m_confirm_cancel_tv);
        okTv.setText("同意并支付");
        cancelTv.setText("取消");
        // Starts with the text for a one-off payment until a caller passes "1".
        setSubscribeFlag("0");
        okTv.setOnClickListener(v -> {
            // Dismissed first, so the dialog is already closed when the listener starts its
            // payment flow.
            dismiss();
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm();
            }
        });
        cancelTv.setOnClickListener(v -> dismiss());
    }

    public void setSubscribeFlag(String flag) {
        // Only the exact string "1" adds the renewal agreement; "0", null or any other value shows
        // the membership agreement alone.
        contentTv.setText("1".equals(flag)
                ? "请阅读并同意《会员协议》和《续费协议》"
                : "请阅读并同意《会员协议》");
    }

    public void setOnConfirmListener(OnConfirmListener l) {
        // May be left unset or set to null, in which case OK just closes the dialog.
        onConfirmListener = l;
    }
}
