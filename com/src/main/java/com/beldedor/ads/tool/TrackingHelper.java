/*
 * Builds one tracking event fluently and logs it as track, then the key, then the params.
 */
package com.beldedor.ads.tool;

import java.util.Map;
import java.util.TreeMap;

/**
 * One tracking event: its key and params, written to the log.
 */
public class TrackingHelper {

  private String mKey;

  /**
   * A TreeMap, so params print sorted by key, e.g. __ad_id before __aff_info, which the tests
   * match on; a repeated key keeps the last value.
   */
  private final Map<String, String> mParams = new TreeMap<String, String>();

  public static TrackingHelper build() {
    return new TrackingHelper();
  }

  public TrackingHelper setKey(String key) {
    mKey = key;
    return this;
  }

  public TrackingHelper addParams(Map<String, String> params) {
    mParams.putAll(params);
    return this;
  }

  public void log() {
    Logger.info("track " + mKey + " " + mParams);
  }

  public void error(String message) {
    Logger.error("track error " + message);
  }
}
