/*
 * Mutable per-request holder for an optional stopwatch, trace tags and a lazily created attribute
 * map; the fluent with and configure methods and the plain setters all write the same fields.
 */
package app.sdk.client.core.context;

import app.sdk.client.core.Casts;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

public class RequestContext {
    private Stopwatch stopwatch;
    private TraceTags tags;
    /**
     * Stays null until the first setAttribute call, so a context that never stores attributes
     * allocates no map; getAttribute checks for that null and returns null.
     */
    private Map<String,Object> attributes=null;

    public Stopwatch getStopwatch() {return this.stopwatch;}
    public TraceTags getTags() {return this.tags;}

    /**
     * Creates a Stopwatch only when none is set, then hands the current one to the callback, so
     * repeated calls configure the same instance instead of replacing it.
     */
    public RequestContext configureStopwatch(Consumer<Stopwatch> callback) {
        if (Objects.isNull(this.stopwatch)) this.stopwatch = new Stopwatch();
        callback.accept(this.stopwatch);
        return this;
    }

    public RequestContext withTags(TraceTags tags) {
        this.tags = tags;
        return this;
    }
    public <T> RequestContext setAttribute(String key,T value) {
        if (Objects.isNull(this.attributes)) this.attributes = new HashMap<>();
        this.attributes.put(key,value);
        return this;
    }
    public void setTags(TraceTags tags) { this.tags = tags;}
    public RequestContext withStopwatch(Stopwatch stopwatch) {
        this.stopwatch = stopwatch;
        return this;
    }
    public RequestContext configureTags(Consumer<TraceTags> callback) {
        if (Objects.isNull(this.tags)) this.tags = new TraceTags();
        callback.accept(this.tags);
        return this;
    }
    public void setStopwatch(Stopwatch v) { this.stopwatch = v;}
    public <T> T getAttribute(final String key) {return Objects.isNull(this.attributes) ? null : Casts.cast(this.attributes.get(key));}
}
