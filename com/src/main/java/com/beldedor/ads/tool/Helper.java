/*
 * Small Android helpers for running code on the main thread and finding resources by name.
 */
package com.beldedor.ads.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Helper {

  /** Runs at once on the main thread, else posts to it. */
  public static void runOnMainThread(Runnable runnable) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      runnable.run();
    } else {
      // A new Handler on the main looper per call; the runnable runs later, after the caller
      // returns.
      new Handler(Looper.getMainLooper()).post(runnable);
    }
  }

  /** A resource's id in the app's own package, or 0. */
  public static int getResId(Context context, String type, String name) {
    return context.getResources().getIdentifier(name, type, context.getPackageName());
  }
}
