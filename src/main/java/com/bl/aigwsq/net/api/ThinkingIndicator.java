package com.bl.aigwsq.net.api;

import android.app.Activity;

import com.bl.aigwsq.account.DataStore;

/**
 * Records on the server the free use that a chat answer takes, once the answer starts.
 */
public class ThinkingIndicator {

    private final Activity activity;

    public ThinkingIndicator(Activity activity) {
        this.activity = activity;
    }

    public void update(int value) {
        DataStore.getInstance(activity).update(String.valueOf(value), null);
    }
}
