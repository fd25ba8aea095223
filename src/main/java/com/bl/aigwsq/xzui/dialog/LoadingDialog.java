/*
 * Shows a title-less dialog whose single text is set once, at construction.
 */
package com.bl.aigwsq.xzui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.app.R;

/**
 * Indeterminate loading dialog with a message.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(@NonNull Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Content comes after requestWindowFeature, because the feature must be requested first.
        setContentView(R.layout.dialog_loading);
        ((TextView) findViewById(R.id.m_loading_msg_tv)).setText(message);
    }
}
