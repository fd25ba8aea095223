/*
 * Typed success callback; onFailed is optional and by default ignores the failure.
 */
package com.bl.aigwsq.net.callback;

public interface DataCallback<T> {
    void onSuccess(T data);

    default void onFailed() {
    }
}
