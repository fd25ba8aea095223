// Stand-in for the vendor's native curl client: its engine, here an OkHttp client.
package com.fenvero.jni.curl;

import android.content.Context;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * The HTTP engine that every {@link RequestManager} sends through; it runs between Init and Uninit.
 */
public enum HttpManager {
    INSTANCE;

    private volatile OkHttpClient client;

    /**
     * Starts the engine with at most {@code threads} requests running at once.
     */
    public void Init(int threads, Context context) {
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(threads);
        dispatcher.setMaxRequestsPerHost(threads);
        client = new OkHttpClient.Builder().dispatcher(dispatcher).build();
    }

    /**
     * Stops the engine; requests still running fail.
     */
    public void Uninit() {
        OkHttpClient old = client;
        client = null;
        if (old != null) {
            old.dispatcher().cancelAll();
        }
    }

    public RequestManager getRequest() {
        return new RequestManager();
    }

    OkHttpClient client() {
        return client;
    }
}
