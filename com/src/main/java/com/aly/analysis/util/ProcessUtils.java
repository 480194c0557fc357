/*
 * Tells whether the current process is the app's main one, using the static
 * Application.getProcessName that the platform added in API level 28.
 */
package com.aly.analysis.util;

import android.app.Application;
import android.content.Context;

public class ProcessUtils {

    /** True when this process is the app's main one, named as its package. */
    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }
}
