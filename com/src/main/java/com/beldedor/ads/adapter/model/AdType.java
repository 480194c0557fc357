/*
 * Names the ad formats; SettingsManager builds setting keys from them.
 */
package com.beldedor.ads.adapter.model;

/**
 * Ad formats; the name prefixes a placement's key in the config, e.g. REWARDVIDEO_rewarded_video.
 */
public enum AdType {
  REWARDVIDEO, EXIT
}
