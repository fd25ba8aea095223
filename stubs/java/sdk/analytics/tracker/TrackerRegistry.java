// Stand-in for the analytics tracker library's registry of created trackers.
package sdk.analytics.tracker;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import analytics.tracking.core.controller.EventTracker;

public final class TrackerRegistry {
    private static final Map<String, EventTracker> TRACKERS = new ConcurrentHashMap<>();

    private TrackerRegistry() {
    }

    /**
     * Returns the tracker created under this namespace, or null when there is none.
     */
    public static EventTracker getTracker(String namespace) {
        return TRACKERS.get(namespace);
    }

    public static void register(String namespace, EventTracker tracker) {
        TRACKERS.put(namespace, tracker);
    }
}
