/*
 * Stand-in for the logging class of the Volley fork the app was written against; the rest of
 * that fork is Google's Volley. Hands each line on to android.util.Log.
 */
package com.android.volley.log;

import android.util.Log;

public class DLOG {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
