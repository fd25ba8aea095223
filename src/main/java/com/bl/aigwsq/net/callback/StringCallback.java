/*
 * Text answer or failure reason; AiRequestClient adapts it to a ResponseCallback.
 */
package com.bl.aigwsq.net.callback;

public interface StringCallback {
    void onSuccess(String response);

    default void onFailed(String error) {
    }
}
