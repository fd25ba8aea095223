// Stand-in for the ByteDance conversion SDK's config class (an ad service), under the obfuscated names the code calls.
package com.bytedance.ads.convert.G882;

import java.util.concurrent.Callable;

/**
 * Settings for the conversion SDK; the stand-in only takes them.
 */
public class WWSwqsSW_2 {

    public void gQG28(boolean enabled) {
    }

    public void W2ww8QgW(boolean enabled) {
    }

    public void SsqgsW2gSW(boolean enabled) {
    }

    public void qsgQsWs(boolean enabled) {
    }

    /** setCustomOaidCallback */
    public void wW2wW(Callable<String> oaid) {
    }

    /** setCustomAndroidIDCallback */
    public void Sgg8(Callable<String> androidId) {
    }
}
