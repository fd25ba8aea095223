package com.bl.aigwsq.net.callback;

import okhttp3.sse.EventSource;

/**
 * Events of a server-sent stream, delivered on the main thread.
 */
public interface StreamTaskCallback {
    void onMessage(EventSource stream, String id, String data);

    void onClose();

    void onFailed();
}
