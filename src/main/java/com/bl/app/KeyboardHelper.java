/*
 * Default methods for any class that needs to hide the soft keyboard. hideKeyboard closes it for
 * the window of the given view, and setSoftInputAlwaysHidden keeps it hidden when the activity's
 * window gains focus.
 */
package com.bl.app;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public interface KeyboardHelper {
    default void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view supplies the window token; the flags are 0, so the keyboard is hidden even if
        // it was shown explicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    default void setSoftInputAlwaysHidden(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
