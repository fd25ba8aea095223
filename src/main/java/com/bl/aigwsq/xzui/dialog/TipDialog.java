/*
 * Wraps a plain Dialog instead of extending one, and exposes only the setters and
 * show/dismiss/isShowing calls below. The header and button are made visible by their setters. The
 * listener is fixed at construction. Cancelling, by back key or outside touch, calls onCancel. The
 * button dismisses the dialog, then calls onConfirm and then its own click handler.
 */
package com.bl.aigwsq.xzui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.bl.app.R;

/**
 * Message box: an optional header, the content, and an optional button. Cancelling it calls the
 * listener's onCancel, the button its onConfirm.
 */
public class TipDialog {

    public interface TipDialogListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Every view reference and the listener are final and bound once in the constructor, so later
     * setters only change text, style and visibility.
     */
    private final Dialog dialog;
    private final TextView headerTv;
    private final TextView contentTv;
    private final TextView buttonTv;
    private final TipDialogListener listener;

    public TipDialog(Context context) {
        // Starts with empty content and no listener, so cancelling and the button report nothing.
        this(context, "", null);
    }

    public TipDialog(Context context, String content, TipDialogListener listener) {
        this.listener = listener;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_tip);
        headerTv = dialog.findViewById(R.id.m_tip_header_tv);
        contentTv = dialog.findViewById(R.id.m_tip_content_tv);
        buttonTv = dialog.findViewById(R.id.m_tip_button_tv);
        contentTv.setText(content);
        // Fires only on cancel, not on dismiss, so the button path never reaches onCancel.
        dialog.setOnCancelListener(d -> {
            if (this.listener != null) {
                this.listener.onCancel();
            }
        });
    }

    public void setHeader(String header) {
        headerTv.setText(header);
        // Set to visible only here, so a header shows only after this is called.
        headerTv.setVisibility(View.VISIBLE);
    }

    public void setContent(String content) {
        contentTv.setText(content);
    }

    public void setButton(String text, @DrawableRes int background, @ColorRes int textColor, View.OnClickListener l) {
        buttonTv.setText(text);
        buttonTv.setBackgroundResource(background);
        buttonTv.setTextColor(ContextCompat.getColor(dialog.getContext(), textColor));
        buttonTv.setVisibility(View.VISIBLE);
        // Each call replaces the previous click handler, so only the latest l runs.
        buttonTv.setOnClickListener(v -> {
            // The dismiss comes first, then the listener's onConfirm, then l; a null listener or a
            // null l is simply skipped.
            dialog.dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
            if (l != null) {
                l.onClick(v);
            }
        });
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    public boolean isDialogShowing() {
        return dialog.isShowing();
    }
}
