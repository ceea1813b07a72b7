/*
 * Eager singleton over the private SharedPreferences file "drink". It looks the file up through
 * AppContext on every call, so it only works after AppContext.onCreate has stored the context.
 */
package com.belviren.drink.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belviren.drink.AppContext;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class PreferenceUtils {
    private static final PreferenceUtils instance = new PreferenceUtils();

    public static PreferenceUtils getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return AppContext.getContext().getSharedPreferences("drink", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // already sees the new value.
        preferences().edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
