/*
 * Wraps one placement's JSON and reads each value on every call, falling back to a default when a
 * key is missing.
 */
package com.beldedor.ads.manager.config;

import com.beldedor.ads.manager.rules.TriggerConfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One placement of the config file: ad id, show_ad, minimum reward watch time, trigger, show cap
 * and its networks, each with name, adapter class and that adapter's own values.
 */
public class AdConfig {

  private final JSONObject mJson;

  public AdConfig(JSONObject json) {
    mJson = json;
  }

  public String getAdId() {
    return mJson.optString("ad_id");
  }

  public boolean isShowAd() {
    // A missing show_ad counts as true.
    return mJson.optBoolean("show_ad", true);
  }

  /** Null when the placement has no trigger. */
  public TriggerConfig getTriggerConfig() {
    JSONObject trigger = mJson.optJSONObject("trigger");
    // Each call builds a new TriggerConfig over the same JSON object.
    return trigger == null ? null : new TriggerConfig(trigger);
  }

  public long getMinRewardWatchSeconds() {
    return mJson.optLong("min_reward_watch_seconds");
  }

  /** Shows allowed for this placement; 0 when it has no cap. */
  public int getShowCap() {
    return mJson.optInt("show_cap");
  }

  public JSONArray getNetworks() {
    JSONArray networks = mJson.optJSONArray("networks");
    // An empty array means RequestStrategy holds no adapters and peek returns null.
    return networks == null ? new JSONArray() : networks;
  }
}
