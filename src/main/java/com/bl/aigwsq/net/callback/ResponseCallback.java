package com.bl.aigwsq.net.callback;

/**
 * Text answer of a request, or the reason it failed.
 */
public interface ResponseCallback {
    void onSuccess(String response);

    default void onFailed(String error) {
    }
}
