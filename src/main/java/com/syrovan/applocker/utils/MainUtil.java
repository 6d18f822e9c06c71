/*
 * Process-wide holder for the "app_locker" preferences file. init must run before any getter or
 * setter, because until then preferences is null and every call throws NullPointerException.
 */
package com.syrovan.applocker.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's own settings: one SharedPreferences, opened by init from the splash. */
public class MainUtil {
    private static final MainUtil instance = new MainUtil();
    private SharedPreferences preferences;

    public static void init(Context context) {
        // A repeated call only reassigns the field; the single instance is created once, when the
        // class loads.
        instance.preferences = context.getSharedPreferences("app_locker", Context.MODE_PRIVATE);
    }

    public static MainUtil getInstance() {
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // already sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
