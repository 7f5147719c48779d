/*
 * A double-checked singleton holding one request queue and an image loader built on it with a
 * BitmapCache. init must run first, as ConversionApplication does in onCreate, and calling init
 * again replaces both the queue and the loader.
 */
package com.selvinor.conversionrate.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The app's main request queue and the image loader that shares it.
 */
public class VolleyHelper {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object.
     */
    private static volatile VolleyHelper instance;

    private RequestQueue requestQueue;

    private ImageLoader imageLoader;

    private VolleyHelper() {
    }

    public static VolleyHelper getInstance() {
        if (instance == null) {
            synchronized (VolleyHelper.class) {
                if (instance == null) {
                    instance = new VolleyHelper();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        requestQueue = Volley.newRequestQueue(context);
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            throw new IllegalArgumentException("RequestQueue is not initialized.");
        }
        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        // Unlike getRequestQueue, this returns null before init instead of throwing.
        return imageLoader;
    }
}
