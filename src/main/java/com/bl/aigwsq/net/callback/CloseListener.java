package com.bl.aigwsq.net.callback;

import okhttp3.sse.EventSource;

/**
 * End of a typed or streamed answer; a stream also hands in each chunk and its failure.
 */
public interface CloseListener {
    void onClose();

    default void onStreamData(EventSource stream, String taskId, String dataId, String data) {
    }

    default void onFailed() {
    }
}
