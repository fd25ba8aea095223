package com.bl.app;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.hjq.toast.Toaster;

/**
 * Toasts through the app-wide toast library; the resource forms are for screens (activities and
 * fragments), which resolve the text.
 */
public interface ToastHelper {
    default void showToast(String msg) {
        Toaster.show(msg);
    }

    default void showToast(@StringRes int resId) {
        Context ctx = this instanceof Fragment ? ((Fragment) this).requireContext() : (Context) this;
        showToast(ctx.getString(resId));
    }

    default void showToastRes(@StringRes int resId) {
        showToast(resId);
    }

    default void showToastResId(@StringRes int resId) {
        showToast(resId);
    }

    default void showMessage(String msg) {
        showToast(msg);
    }
}
