package com.bl.aigwsq.utils;

import android.content.Context;

import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * The image loader handed to the customer-service SDK at start.
 */
public class GlideImageLoader implements UnicornImageLoader {

    public GlideImageLoader(Context ctx) {
    }
}
