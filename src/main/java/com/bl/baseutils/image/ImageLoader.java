/*
 * Collects request options and a model, and then starts one Glide load in into. Each with call
 * creates a new loader, and the option setters replace the stored options.
 */
package com.bl.baseutils.image;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Fluent image load over Glide: ImageLoader.with(ctx).placeholder(..).load(url).into(view).
 */
public final class ImageLoader {
    private final RequestManager manager;
    /**
     * Starts empty; defaultOptions resets to this state.
     */
    private RequestOptions options = new RequestOptions();
    private Object model;

    private ImageLoader(RequestManager manager) {
        this.manager = manager;
    }

    public static ImageLoader with(Context ctx) {
        return new ImageLoader(Glide.with(ctx));
    }

    public ImageLoader defaultOptions() {
        options = new RequestOptions();
        return this;
    }

    /**
     * request and asDrawable return the same loader unchanged, to keep the chain fluent; into
     * always loads as a drawable.
     */
    public ImageLoader request() {
        return this;
    }

    public ImageLoader asDrawable() {
        return this;
    }

    /**
     * The tag becomes part of the cache key, so another tag loads the same model afresh.
     */
    public ImageLoader options(@DrawableRes int placeholder, @DrawableRes int error, String tag) {
        // placeholder sets the drawable shown while the load runs, and error the one shown when it
        // fails.
        options = options.placeholder(placeholder).error(error).signature(new ObjectKey(tag));
        return this;
    }

    public ImageLoader placeholder(@DrawableRes int res) {
        options = options.placeholder(res);
        return this;
    }

    public ImageLoader load(Object model) {
        // The model is only stored here; nothing loads until into.
        this.model = model;
        return this;
    }

    public void into(ImageView target) {
        // Options set after into have no effect on this load.
        manager.asDrawable().load(model).apply(options).into(target);
    }
}
