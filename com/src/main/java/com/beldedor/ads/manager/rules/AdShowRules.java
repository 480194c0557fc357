/*
 * Counts shows per ad id in memory for the life of the process, so placements sharing an ad id
 * share one count.
 */
package com.beldedor.ads.manager.rules;

import com.beldedor.ads.manager.config.AdConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the shows of each placement against its show cap.
 */
public class AdShowRules {

  private static final Map<String, Integer> sShows = new HashMap<String, Integer>();

  public static boolean canShow(AdConfig config) {
    // A cap of 0 or less means no cap; with cap 2, the second recordShow makes 2 < 2 fail, so
    // canShow turns false.
    return config.getShowCap() <= 0 || shows(config) < config.getShowCap();
  }

  public static void recordShow(AdConfig config) {
    sShows.put(config.getAdId(), shows(config) + 1);
  }

  private static int shows(AdConfig config) {
    Integer shows = sShows.get(config.getAdId());
    return shows == null ? 0 : shows;
  }
}
