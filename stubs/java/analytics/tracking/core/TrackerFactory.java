// Stand-in for the analytics tracker library's factory (an analytics service): its trackers send nothing.
package analytics.tracking.core;

import android.content.Context;

import analytics.tracking.core.controller.EventTracker;
import analytics.tracking.core.settings.NetworkSettings;
import analytics.tracking.core.settings.SessionSettings;
import analytics.tracking.core.settings.TrackerSettings;
import sdk.analytics.tracker.TrackerRegistry;

public final class TrackerFactory {

    private TrackerFactory() {
    }

    /**
     * Creates a tracker and registers it under its namespace, replacing one of the same name.
     */
    public static EventTracker createTracker(Context context, String namespace, NetworkSettings network,
                                             TrackerSettings tracker, SessionSettings session) {
        EventTracker eventTracker = new EventTracker();
        TrackerRegistry.register(namespace, eventTracker);
        return eventTracker;
    }
}
