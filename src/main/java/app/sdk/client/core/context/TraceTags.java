/*
 * Mutable holder for three trace strings (trace id, span name, origin); each field has a fluent
 * with method that returns this for chaining and a void setter, and both make the same assignment.
 */
package app.sdk.client.core.context;

public class TraceTags {
    private String traceId;
    private String spanName;
    private String origin;

    public String getTraceId() {return this.traceId;}
    public String getOrigin() {return this.origin;}

    public TraceTags withSpanName(final String value) {
        this.spanName = value;
        return this;
    }

    public String getSpanName() { return this.spanName;}
    public void setOrigin(String value) { this.origin = value;}

    public TraceTags withTraceId(final String value) {
        this.traceId = value;
        return this;
    }

    public TraceTags withOrigin(final String value) {
        this.origin = value;
        return this;
    }
    public void setTraceId(final String value) { this.traceId = value;}
    public void setSpanName(final String value) { this.spanName = value;}
}
