// Stand-in for the analytics tracker library's tracker (an analytics service): it sends nothing.
package analytics.tracking.core.controller;

public class EventTracker {

    /**
     * Takes the app's tracker settings as JSON; there is no collector to send them to.
     */
    public void updateConfig(String json) {
    }
}
