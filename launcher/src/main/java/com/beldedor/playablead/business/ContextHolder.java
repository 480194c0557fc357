/*
 * Keeps one process-wide Context in a static field; getContext returns null until setContext is
 * called, and each call replaces the last value.
 */
package com.beldedor.playablead.business;

import android.content.Context;

/**
 * The context that playable ads are launched from; the host app sets it.
 */
public class ContextHolder {

    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        sContext = context;
    }
}
