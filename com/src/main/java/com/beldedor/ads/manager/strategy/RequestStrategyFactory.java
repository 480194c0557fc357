/*
 * Caches one RequestStrategy per AdConfig object. AdConfig declares no equals, so the key is the
 * object itself, and each new parse brings new AdConfig objects and so new strategies with empty
 * slots.
 */
package com.beldedor.ads.manager.strategy;

import com.beldedor.ads.adapter.AdAdapter;
import com.beldedor.ads.manager.config.AdConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * One strategy a placement config, so that its loaded adapters outlive each wrapper call.
 */
public class RequestStrategyFactory {

  private static final Map<AdConfig, RequestStrategy<?>> sStrategies = new HashMap<AdConfig, RequestStrategy<?>>();

  @SuppressWarnings("unchecked")
  public static synchronized <T extends AdAdapter> RequestStrategy<T> create(AdConfig config) {
    RequestStrategy<?> strategy = sStrategies.get(config);
    if (strategy == null) {
      strategy = new RequestStrategy<T>(config);
      sStrategies.put(config, strategy);
    }
    // The cast is unchecked; asking with another T for the same config returns the same strategy.
    return (RequestStrategy<T>) strategy;
  }
}
