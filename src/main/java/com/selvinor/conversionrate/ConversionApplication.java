package com.selvinor.conversionrate;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.selvinor.conversionrate.runtime.RT;
import com.selvinor.conversionrate.util.VolleyHelper;
import com.selvinor.conversionrate.util.VolleyNativeHelper;

public class ConversionApplication extends Application {

    private static Handler mainHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        mainHandler = new Handler(Looper.getMainLooper());
        RT.application = this;
        VolleyHelper.getInstance().init(this);
        VolleyNativeHelper.getInstance().init(this);
        RT.ins().init();
    }

    /**
     * Runs the task on the main thread: posted to the main looper, so it runs after the caller
     * returns even when called from the main thread.
     */
    public static void runOnUiThread(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
