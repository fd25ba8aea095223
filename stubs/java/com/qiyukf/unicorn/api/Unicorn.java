// Stand-in for the Qiyu (NetEase Unicorn) customer-service SDK entry point; it connects to nothing.
package com.qiyukf.unicorn.api;

import android.content.Context;

public final class Unicorn {

    private Unicorn() {
    }

    /**
     * Returns whether customer service could start: only when an app key is given.
     */
    public static boolean init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
        return appKey != null && !appKey.isEmpty();
    }

    /**
     * Would open the customer-service chat; with no service to reach, nothing opens.
     */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
    }
}
