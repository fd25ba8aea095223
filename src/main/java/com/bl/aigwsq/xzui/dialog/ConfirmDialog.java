/*
 * Shows a title, content text and two buttons, and reports the outcome through a listener. Confirm
 * dismisses the dialog and calls onConfirm. Cancel, and any other cancellation, goes through the
 * dialog's cancel listener and calls onCancel. Each callback checks the listener for null, so
 * release can drop it at any time.
 */
package com.bl.aigwsq.xzui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.app.R;

/**
 * Two-button confirm dialog: a title, the content, confirm and cancel.
 */
public class ConfirmDialog extends Dialog {

    public interface ConfirmDialogListener {
        void onConfirm();

        void onCancel();
    }

    private ConfirmDialogListener listener;

    public ConfirmDialog(@NonNull Context context, String title, String content, String confirmText,
                         String cancelText, ConfirmDialogListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.m_confirm_title_tv)).setText(title);
        ((TextView) findViewById(R.id.m_confirm_content_tv)).setText(content);
        TextView confirmTv = findViewById(R.id.m_confirm_ok_tv);
        TextView cancelTv = findViewById(R.id.m_confirm_cancel_tv);
        confirmTv.setText(confirmText);
        cancelTv.setText(cancelText);
        confirmTv.setOnClickListener(v -> {
            // dismiss does not fire the cancel listener, so confirming never also calls onCancel.
            dismiss();
            if (this.listener != null) {
                this.listener.onConfirm();
            }
        });
        // cancel() fires the OnCancelListener below, the same path that the back key or an outside
        // touch takes, so each way of cancelling ends in one onCancel.
        cancelTv.setOnClickListener(v -> cancel());
        setOnCancelListener(d -> {
            if (this.listener != null) {
                this.listener.onCancel();
            }
        });
    }

    /**
     * Drops the listener, so the dialog holds no reference to its screen.
     */
    public void release() {
        // Cleared before dismiss, so no callback can reach the listener after release.
        listener = null;
        dismiss();
    }
}
