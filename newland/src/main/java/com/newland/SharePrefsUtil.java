/*
 * Stores boolean flags in a private preferences file. init must run first: until then preferences
 * is null, and getValue or putValue throws NullPointerException.
 */
package com.newland;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags of the TOMS client kept in the app's SharedPreferences, so that they outlive the process.
 */
public class SharePrefsUtil {

    private static final String PREFS_NAME = "toms_client_api";

    private SharedPreferences preferences;

    public void init(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean getValue(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putValue(String key, boolean value) {
        // apply writes to disk in the background, but the new value is visible to getValue at
        // once.
        preferences.edit().putBoolean(key, value).apply();
    }
}
