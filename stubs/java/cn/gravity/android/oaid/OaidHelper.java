// Stand-in for the GravityEngine SDK's OAID hand-over (an analytics service): it keeps and sends nothing.
package cn.gravity.android.oaid;

import android.content.Context;

public final class OaidHelper {

    private OaidHelper() {
    }

    public static void setOaid(Context context, String oaid) {
    }
}
