/*
 * Writes analysis messages at debug level under one tag; a null message prints as null.
 */
package com.aly.analysis.util;

import android.util.Log;

public class LogUtils {

    public static final String TAG = "AlyAnalysis";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
