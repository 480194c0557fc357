/*
 * Keeps the analysis core's single shared instance and its context; init must run before any
 * preference read or write, because it is what readies PreferencesHelper.
 */
package com.aly.analysis.core;

import android.content.Context;

import com.aly.analysis.util.preferences.PreferencesHelper;

/**
 * The analysis core's start: the host app calls init with its context.
 */
public class AnalysisManager {

    private static final AnalysisManager sInstance = new AnalysisManager();

    private Context mContext;

    public static AnalysisManager getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        // The application context is kept rather than the one passed in, so an activity handed to
        // init is not held.
        mContext = context.getApplicationContext();
        PreferencesHelper.init(mContext);
    }

    public Context getContext() {
        return mContext;
    }
}
