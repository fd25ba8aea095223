package app.sdk.client.core.context;

public class Stopwatch {
    // Start timestamp until stop() is called, elapsed millis afterwards
    private long stampMillis;

    public void start() { this.stampMillis = System.currentTimeMillis();}
    public long getElapsed() { return this.stampMillis;}
    /**
     * Call start() before stop(), and stop() only once per start().
     */
    public void stop() { this.stampMillis = System.currentTimeMillis() - this.stampMillis;}
}
