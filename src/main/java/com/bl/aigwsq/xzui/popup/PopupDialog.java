package com.bl.aigwsq.xzui.popup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Popup window built by PopupMenuBuilder; handed to its click listeners so they can dismiss it.
 */
public class PopupDialog extends PopupWindow {

    PopupDialog(View contentView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
    }
}
