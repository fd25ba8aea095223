/*
 * Builds a dialog step by step: setContentView, setCancelable and setCanceledOnTouchOutside go
 * straight to the wrapped dialog, while gravity, width and animation are only stored. show applies
 * the stored values to the window and then shows it. Click listeners and findViewById look views
 * up in the content, so they need setContentView first. The builder keeps the one dialog it
 * created, so dismiss and isShowing act on that same instance.
 */
package com.bl.aigwsq.xzui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

/**
 * Dialog built by its Builder from a layout, placed by gravity, with click listeners by view id.
 */
public class BottomDialog extends Dialog {

    /**
     * The dialog is passed along with the view, so a handler can dismiss it without keeping its
     * own reference.
     */
    public interface OnClickListener {
        void onClick(BottomDialog dialog, View view);
    }

    BottomDialog(@NonNull Context context) {
        // The no-title feature must be requested before any content is set, which the Builder does
        // later through setContentView.
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {
        private final BottomDialog dialog;
        private int gravity = Gravity.CENTER;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * -1 means no style was set, and show then keeps the window's default animations.
         */
        private int animStyle = -1;

        public Builder(Context context) {
            dialog = new BottomDialog(context);
        }

        public B setContentView(@LayoutRes int layoutId) {
            dialog.setContentView(layoutId);
            return (B) this;
        }

        public B setAnimStyle(@StyleRes int style) {
            animStyle = style;
            return (B) this;
        }

        public B setGravity(int gravity) {
            this.gravity = gravity;
            return (B) this;
        }

        public B setWidth(int width) {
            this.width = width;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            dialog.setCanceledOnTouchOutside(cancel);
            return (B) this;
        }

        public B setOnClickListener(@IdRes int id, OnClickListener l) {
            // The lookup happens now, so an id that is not in the current content is skipped
            // silently and gets no listener.
            View view = dialog.findViewById(id);
            if (view != null) {
                view.setOnClickListener(v -> l.onClick(dialog, v));
            }
            return (B) this;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            return dialog.findViewById(id);
        }

        public void show() {
            // Window settings are applied here rather than in the setters, so the setters may be
            // called in any order before show.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(gravity);
                // Bottom gravity forces full width and overrides setWidth; for example,
                // setWidth(600) with Gravity.BOTTOM still gives MATCH_PARENT, while Gravity.CENTER
                // gives 600.
                int w = gravity == Gravity.BOTTOM ? ViewGroup.LayoutParams.MATCH_PARENT : width;
                window.setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (animStyle != -1) {
                    window.setWindowAnimations(animStyle);
                }
                WindowManager.LayoutParams lp = window.getAttributes();
                // Dims whatever lies behind the dialog to half strength.
                lp.dimAmount = 0.5f;
                window.setAttributes(lp);
            }
            dialog.show();
        }

        public void dismiss() {
            dialog.dismiss();
        }

        public boolean isShowing() {
            return dialog.isShowing();
        }
    }
}
