/*
 * Starts the ad SDK: init keeps the application context, stamps the init time, and reads the
 * config from assets on the calling thread; calling it again restamps and reloads.
 */
package com.beldedor.ads;

import android.content.Context;

import com.beldedor.ads.manager.config.OnlineConfig;

/**
 * The SDK's start: the host app calls init once with its context; the config file is read from the
 * app's assets.
 */
public class BeldedorAdsSdk {

  private static Context sContext;

  private static long sInitTimestamp;

  public static void init(Context context) {
    sContext = context.getApplicationContext();
    sInitTimestamp = System.currentTimeMillis();
    OnlineConfig.getInstance().loadLocal(sContext);
  }

  public static Context getContext() {
    return sContext;
  }

  public static long getInitTimestamp() {
    return sInitTimestamp;
  }
}
