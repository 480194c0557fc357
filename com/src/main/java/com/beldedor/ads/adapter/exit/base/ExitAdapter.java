/*
 * Base of exit-ad adapters: it copies its style, tracking text and network into an AdInfo at
 * construction and carries its own exit listener besides the base one.
 */
package com.beldedor.ads.adapter.exit.base;

import com.beldedor.ads.adapter.AdAdapter;
import com.beldedor.ads.adapter.exit.ExitListener;

import org.json.JSONObject;

/**
 * An exit ad; once closed it is no longer valid, and the request strategy replaces it.
 */
public abstract class ExitAdapter extends AdAdapter {

  protected ExitListener mExitListener;

  private final AdInfo mAdInfo = new AdInfo();

  protected ExitAdapter(JSONObject config) {
    super(config);
    // optString gives an empty style when the entry has none.
    mAdInfo.style = config.optString("style");
    mAdInfo.affInfo = getAffInfo().logInfo;
    mAdInfo.network = getType();
  }

  public AdInfo getAdInfo() {
    return mAdInfo;
  }

  public boolean isValid() {
    return isAvailable();
  }

  /**
   * Destroying makes isAvailable false, so RequestStrategy's next load or peek builds a fresh
   * adapter in this slot.
   */
  public void notifyClosed() {
    destroy();
  }

  public void setExitListener(ExitListener listener) {
    mExitListener = listener;
  }

  public static class AdInfo {

    /** "list" or another style, from the network entry. */
    public String style;

    public String affInfo;

    public String network;
  }
}
