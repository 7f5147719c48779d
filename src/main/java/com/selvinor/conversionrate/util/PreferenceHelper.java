/*
 * Singleton over one private preferences file, opened through RT.application, so the first ins()
 * call must come after that field is set. Each store or remove call makes its own edit and saves
 * it with apply(), which writes to disk in the background.
 */
package com.selvinor.conversionrate.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvinor.conversionrate.runtime.RT;

/**
 * The app's shared preferences. Each store is written at once; commit() writes any pending edit.
 */
public class PreferenceHelper {

    private static PreferenceHelper instance;

    private final SharedPreferences preferences;

    private PreferenceHelper() {
        preferences = RT.application.getSharedPreferences("conversionrate", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceHelper ins() {
        if (instance == null) {
            instance = new PreferenceHelper();
        }
        return instance;
    }

    public String getStringShareData(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void storeShareStringData(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBooleanShareData(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void storeBooleanShareData(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public void commit() {
        // Commits a fresh edit that has no changes of its own; the stored values were already
        // handed over by the apply() calls above.
        preferences.edit().commit();
    }
}
