/*
 * Wraps one private preferences file shared by the analysis code; init must run first, since put
 * and get use the static field that only init sets.
 */
package com.aly.analysis.util.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The analysis core's SharedPreferences.
 */
public class PreferencesHelper {

    public static final String NAME = "aly_analysis";

    private static SharedPreferences sPreferences;

    public static boolean isInitialized() {
        return sPreferences != null;
    }

    public static void init(Context context) {
        sPreferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // following get already sees it.
        sPreferences.edit().putString(key, value).apply();
    }

    public static String get(String key) {
        return sPreferences.getString(key, null);
    }
}
