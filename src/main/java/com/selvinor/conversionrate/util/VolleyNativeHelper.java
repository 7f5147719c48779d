/*
 * Holds one Volley RequestQueue behind a lazily created singleton. getInstance uses double-checked
 * locking on a volatile field, so only one helper is built even when several threads call it. init
 * must be called with a Context before getRequestQueue, which throws IllegalArgumentException
 * while the queue is unset.
 */
package com.selvinor.conversionrate.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyNativeHelper {

    private static volatile VolleyNativeHelper instance;

    private RequestQueue requestQueue;

    private VolleyNativeHelper() {
        requestQueue = null;
    }

    public static VolleyNativeHelper getInstance() {
        if (instance == null) {
            synchronized (VolleyNativeHelper.class) {
                if (instance == null) {
                    instance = new VolleyNativeHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Each call builds a new queue and replaces the stored reference with it.
     */
    public void init(Context context) {
        // init requestQueue
        requestQueue = Volley.newRequestQueue(context);
    }

    public RequestQueue getRequestQueue() {
        // assert requestQueue can't be null.
        if (requestQueue == null) {
            throw new IllegalArgumentException("RequestQueue is not initialized.");
        }
        return requestQueue;
    }
}
