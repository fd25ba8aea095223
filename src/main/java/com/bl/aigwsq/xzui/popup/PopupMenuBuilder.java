/*
 * Inflates the message menu layout into a focusable popup that closes on outside touch, wires item
 * clicks by id, and shows it next to an anchor view. The builder owns one popup; click handlers
 * receive it so they can dismiss it.
 */
package com.bl.aigwsq.xzui.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.StyleRes;

import com.bl.app.R;

/**
 * Popup menu of a chat message (delete, copy, clear all, collect), shown at a view.
 */
public class PopupMenuBuilder {

    /**
     * The popup is passed with the view so a handler can close the menu after acting.
     */
    public interface OnClickListener {
        void onClick(PopupDialog dialog, View view);
    }

    private PopupMenuBuilder() {
    }

    public static class Builder {
        private final PopupDialog popup;
        /**
         * Any value other than Gravity.TOP places the menu below the anchor.
         */
        private int gravity = Gravity.BOTTOM;

        public Builder(Context context) {
            popup = new PopupDialog(LayoutInflater.from(context).inflate(R.layout.popup_menu, null));
        }

        public Builder setAnimStyle(@StyleRes int style) {
            popup.setAnimationStyle(style);
            return this;
        }

        public Builder setOnClickListener(@IdRes int id, OnClickListener l) {
            // Ids are looked up in the inflated menu; an id not found there is skipped silently.
            View view = popup.getContentView().findViewById(id);
            if (view != null) {
                view.setOnClickListener(v -> l.onClick(popup, v));
            }
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Shows the menu below the anchor (Gravity.BOTTOM) or above it (Gravity.TOP).
         */
        public void show(View anchor) {
            View content = popup.getContentView();
            // Measuring with no constraint gives the menu's natural height, which is needed before
            // it is first shown.
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // showAsDropDown puts the menu's top at the anchor's bottom, so TOP moves it up by
            // both heights. For example, an anchor 100 px high and a menu 300 px high give yOff =
            // -400, so the menu's bottom meets the anchor's top.
            int yOff = gravity == Gravity.TOP ? -(anchor.getHeight() + content.getMeasuredHeight()) : 0;
            popup.showAsDropDown(anchor, 0, yOff);
        }
    }
}
