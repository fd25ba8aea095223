// Stand-in for the analytics tracker library's tracker settings; the stand-in tracker records nothing, so they change nothing.
package analytics.tracking.core.settings;

import analytics.tracking.core.logging.TrackerLogLevel;

public class TrackerSettings {

    public TrackerSettings(String appId) {
    }

    public TrackerSettings logLevel(TrackerLogLevel level) {
        return this;
    }

    public TrackerSettings base64Encoding(boolean on) {
        return this;
    }

    public TrackerSettings sessionContext(boolean on) {
        return this;
    }

    public TrackerSettings platformContext(boolean on) {
        return this;
    }

    public TrackerSettings applicationContext(boolean on) {
        return this;
    }

    public TrackerSettings screenContext(boolean on) {
        return this;
    }

    public TrackerSettings screenViewTracking(boolean on) {
        return this;
    }

    public TrackerSettings lifecycleTracking(boolean on) {
        return this;
    }

    public TrackerSettings installTracking(boolean on) {
        return this;
    }

    public TrackerSettings exceptionTracking(boolean on) {
        return this;
    }

    public TrackerSettings diagnosticTracking(boolean on) {
        return this;
    }
}
