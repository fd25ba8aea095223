// Stand-in for the analytics tracker library's log levels.
package analytics.tracking.core.logging;

public enum TrackerLogLevel {
    VERBOSE, ERROR
}
