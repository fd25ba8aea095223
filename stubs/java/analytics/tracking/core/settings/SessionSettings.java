// Stand-in for the analytics tracker library's session settings.
package analytics.tracking.core.settings;

import analytics.tracking.core.time.TimeSpan;

public class SessionSettings {

    public SessionSettings(TimeSpan foregroundTimeout, TimeSpan backgroundTimeout) {
    }

    public SessionSettings continueOnRestart(boolean continueOnRestart) {
        return this;
    }
}
