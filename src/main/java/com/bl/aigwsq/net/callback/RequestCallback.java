package com.bl.aigwsq.net.callback;

import java.util.List;

/**
 * Answer of an AI writing request: besides success and failure, text the server rejected with its
 * flagged words, and a failure that carries a code.
 */
public interface RequestCallback extends ResponseCallback {
    default void onIllegalContent(String message, List<String> words) {
    }

    default void onError(String message, String code) {
    }
}
