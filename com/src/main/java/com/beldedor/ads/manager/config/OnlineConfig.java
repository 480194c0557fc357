/*
 * Loads the shipped config file at SDK init and answers placement lookups by key for the wrappers.
 * parse builds the whole new map before swapping it in, so a failed parse leaves the old
 * placements and settings in place, while a successful one replaces both.
 */
package com.beldedor.ads.manager.config;

import android.content.Context;

import com.beldedor.ads.manager.settings.SettingsManager;
import com.beldedor.ads.tool.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds the placements of the config file, keyed as the wrappers build the keys
 * (e.g. REWARDVIDEO_rewarded_video), and hands its settings to SettingsManager.
 */
public class OnlineConfig {

  /** The config file that the host app ships in its assets. */
  public static final String FILE = "beldedor_ads_config.json";

  /** When set, the wrappers use their *_local_default placements. */
  public static boolean useLocalDefault;

  private static final OnlineConfig sInstance = new OnlineConfig();

  public boolean onlineConfigLoaded;

  public boolean localConfigLoaded;

  /**
   * Replaced whole by parse, never edited in place.
   */
  private Map<String, AdConfig> mConfigs = new HashMap<String, AdConfig>();

  public static OnlineConfig getInstance() {
    return sInstance;
  }

  /** The placement's config, or null when the config file has none. */
  public AdConfig getAdConfig(String key) {
    return mConfigs.get(key);
  }

  /** Reads the config file from the app's assets; localConfigLoaded tells whether it could. */
  public void loadLocal(Context context) {
    try {
      InputStream in = context.getAssets().open(FILE);
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      // Copies the asset in 4096-byte chunks until read signals the end.
      for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
      in.close();
      parse(out.toString("UTF-8"));
      // Only reached when parse succeeds; any failure to open, read or parse leaves it false and
      // is only logged.
      localConfigLoaded = true;
    } catch (Exception e) {
      Logger.error("config " + FILE + " not loaded: " + e.getMessage());
    }
  }

  /** Replaces the placements and settings with those of the config text. */
  public void parse(String json) throws JSONException {
    JSONObject root = new JSONObject(json);
    // getJSONObject throws when placements is missing, so the text must have it; settings may be
    // absent.
    JSONObject placements = root.getJSONObject("placements");
    Map<String, AdConfig> configs = new HashMap<String, AdConfig>();
    for (Iterator<String> keys = placements.keys(); keys.hasNext(); ) {
      String key = keys.next();
      configs.put(key, new AdConfig(placements.getJSONObject(key)));
    }
    mConfigs = configs;
    // A missing settings object resets SettingsManager to its defaults.
    SettingsManager.getInstance().setSettings(root.optJSONObject("settings"));
  }
}
