/*
 * Holds the settings object that OnlineConfig.parse hands over and reads each setting with a
 * default.
 */
package com.beldedor.ads.manager.settings;

import com.beldedor.ads.adapter.model.AdType;

import org.json.JSONObject;

/**
 * The settings of the config file, with their defaults.
 */
public class SettingsManager {

  private static final SettingsManager sInstance = new SettingsManager();

  private JSONObject mSettings = new JSONObject();

  public static SettingsManager getInstance() {
    return sInstance;
  }

  public void setSettings(JSONObject settings) {
    // Null becomes an empty object, so the getters always fall back to their defaults.
    mSettings = settings == null ? new JSONObject() : settings;
  }

  public boolean isReadyLogEnabled() {
    return mSettings.optBoolean("ready_log", false);
  }

  /** How long after SDK init isReady may start loads, e.g. REWARDVIDEO_auto_load_period_millis. */
  public long getAutoLoadPeriod(AdType type) {
    // With no setting, REWARDVIDEO reads REWARDVIDEO_auto_load_period_millis and gets 10 * 60 *
    // 1000 = 600000 ms, ten minutes.
    return mSettings.optLong(type + "_auto_load_period_millis", 10 * 60 * 1000);
  }
}
