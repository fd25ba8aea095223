// Stand-in for the GravityEngine SDK's click tracking (an analytics service): it records and sends nothing.
package cn.gravity.android.aop;

import android.view.View;
import android.widget.AdapterView;

public final class GravityEngineAutoTrackHelper {

    private GravityEngineAutoTrackHelper() {
    }

    public static void trackViewOnClick(View view) {
    }

    public static void trackViewOnClick(View view, String name) {
    }

    public static void trackListView(AdapterView<?> parent, View view, int position) {
    }
}
