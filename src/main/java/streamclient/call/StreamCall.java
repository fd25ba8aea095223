package streamclient.call;

/**
 * Handle of a running streamed request.
 */
public interface StreamCall {
    void cancel();
}
