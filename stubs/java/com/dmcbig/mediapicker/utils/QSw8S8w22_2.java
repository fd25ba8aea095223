// Stand-in for the dmcBig MediaPicker library's screen helper, under the obfuscated names the code calls.
package com.dmcbig.mediapicker.utils;

import android.content.Context;

public final class QSw8S8w22_2 {

    private QSw8S8w22_2() {
    }

    /** dp2px: density-independent pixels to pixels, rounded. */
    public static int WWSwqsSW(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
