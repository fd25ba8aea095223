/*
 * Shows a fixed layout with one button that closes it.
 */
package com.bl.aigwsq.xzui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import androidx.annotation.NonNull;

import com.bl.app.R;

/**
 * Lists what membership unlocks.
 */
public class EquityDialog extends Dialog {

    public EquityDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_equity);
        // The button only dismisses, and nothing is reported back.
        findViewById(R.id.m_equity_ok_tv).setOnClickListener(v -> dismiss());
    }
}
