// Stand-in for the ByteDance conversion SDK's config class (an ad service).
package com.bytedance.ads.convert.config;

import java.util.concurrent.Callable;

/**
 * Settings for the conversion SDK; the stand-in only takes them.
 */
public class BDConvertConfig {

    public void gQG28(boolean enabled) {
    }

    public void W2ww8QgW(boolean enabled) {
    }

    public void SsqgsW2gSW(boolean enabled) {
    }

    public void qsgQsWs(boolean enabled) {
    }

    public void setCustomOaidCallback(Callable<String> oaid) {
    }

    public void setCustomAndroidIDCallback(Callable<String> androidId) {
    }
}
