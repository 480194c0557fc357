/*
 * Base of every network adapter: built from one network entry of a placement, it fixes its network
 * name, tracking text and a random request id at construction, and stays available until destroy.
 * RequestStrategy makes subclasses by reflection, loads them, and treats an unavailable one as
 * gone.
 */
package com.beldedor.ads.adapter;

import android.content.Context;

import com.beldedor.ads.adapter.model.AffInfo;

import org.json.JSONObject;

import java.util.UUID;

/**
 * One network's ad, made by the request strategy from its network entry in the config: loads, says
 * when it is ready, shows and reports its events to the listener.
 */
public abstract class AdAdapter {

  /** The network entry of the config: name, adapter class and the adapter's own values. */
  protected final JSONObject mConfig;

  protected BaseAdListener mAdListener;

  /**
   * Random per instance, so a replacement adapter for the same network gets a new id.
   */
  private final String mRequestId = UUID.randomUUID().toString();

  private final AffInfo mAffInfo = new AffInfo();

  private boolean mDestroyed;

  protected AdAdapter(JSONObject config) {
    mConfig = config;
    mAffInfo.network = getType();
    // For name admob and unit_id u1, logInfo is admob:u1; a missing unit_id leaves admob: because
    // optString gives an empty string.
    mAffInfo.logInfo = getType() + ":" + config.optString("unit_id");
  }

  public abstract void load(Context context);

  public abstract boolean isReady();

  public abstract void show();

  /** Called just before show(). */
  public void prepareShow() {
  }

  public boolean isAvailable() {
    return !mDestroyed;
  }

  public void destroy() {
    mDestroyed = true;
  }

  public void setAdListener(BaseAdListener listener) {
    mAdListener = listener;
  }

  /** The network name, as AdNetwork spells it. */
  public String getType() {
    return mConfig.optString("name");
  }

  public String getRequestId() {
    return mRequestId;
  }

  public AffInfo getAffInfo() {
    return mAffInfo;
  }

  public int getResType() {
    return mConfig.optInt("res_type");
  }
}
