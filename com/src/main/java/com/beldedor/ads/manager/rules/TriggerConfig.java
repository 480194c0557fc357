/*
 * Reads a placement's trigger JSON on each call; a missing show_delay_millis is 0.
 */
package com.beldedor.ads.manager.rules;

import org.json.JSONObject;

/**
 * A placement's trigger: how long after SDK init it may show, and its preferred networks.
 */
public class TriggerConfig {

  private final JSONObject mJson;

  public TriggerConfig(JSONObject json) {
    mJson = json;
  }

  public long getShowDelayMillis() {
    return mJson.optLong("show_delay_millis");
  }

  /** Network names, comma-separated, or null. */
  public String getShowOrder() {
    return mJson.optString("show_order", null);
  }
}
