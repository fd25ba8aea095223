// Stand-in for the dmcBig MediaPicker library's screen helper.
package com.dmcbig.mediapicker.utils;

import android.content.Context;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** Density-independent pixels to pixels, rounded. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
