// Stand-in for the ByteDance conversion SDK's entry object (an ad service), under the obfuscated names the code calls; it sends nothing.
package com.bytedance.ads.convert;

import android.content.Context;

public final class WWSwqsSW_2 {
    /** The SDK's single instance. */
    public static final WWSwqsSW_2 gGgsGs2_4 = new WWSwqsSW_2();

    private WWSwqsSW_2() {
    }

    /** init */
    public void wwQww(Context context, com.bytedance.ads.convert.G882.WWSwqsSW_2 config) {
    }
}
