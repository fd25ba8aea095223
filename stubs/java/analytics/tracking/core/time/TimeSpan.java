// Stand-in for the analytics tracker library's duration value.
package analytics.tracking.core.time;

import java.util.concurrent.TimeUnit;

public class TimeSpan {

    public TimeSpan(long duration, TimeUnit unit) {
    }
}
