/*
 * Writes SDK messages to the log under one tag, which the tests and the example filter on; each
 * method only picks the level.
 */
package com.beldedor.ads.tool;

import android.util.Log;

public class Logger {

  public static final String TAG = "BeldedorAds";

  public static void debug(String msg) {
    // String.valueOf lets a null message log as null.
    Log.d(TAG, String.valueOf(msg));
  }

  public static void info(String msg) {
    Log.i(TAG, String.valueOf(msg));
  }

  public static void warn(String msg) {
    Log.w(TAG, String.valueOf(msg));
  }

  public static void error(String msg) {
    Log.e(TAG, String.valueOf(msg));
  }

  public static void debugWarn(String msg) {
    Log.w(TAG, String.valueOf(msg));
  }

  public static void debugError(String msg) {
    Log.e(TAG, String.valueOf(msg));
  }
}
