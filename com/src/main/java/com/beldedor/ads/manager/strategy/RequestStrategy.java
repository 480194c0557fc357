/*
 * Keeps one adapter slot per network entry, in config order, and fills slots by building the class
 * each entry names through reflection. load and peek both rebuild empty or destroyed slots, peek
 * then picks a ready adapter by preference, and doAfterAdapterShowed empties a shown adapter's
 * slot so it is rebuilt next time.
 */
package com.beldedor.ads.manager.strategy;

import android.content.Context;
import android.text.TextUtils;

import com.beldedor.ads.adapter.AdAdapter;
import com.beldedor.ads.adapter.model.AdNetwork;
import com.beldedor.ads.manager.config.AdConfig;
import com.beldedor.ads.tool.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds one adapter for each network of a placement, made from the adapter class that the network's
 * entry names, and hands out a ready one.
 */
public class RequestStrategy<T extends AdAdapter> {

  private final JSONArray mNetworks;

  private final List<T> mAdapters = new ArrayList<T>();

  RequestStrategy(AdConfig config) {
    mNetworks = config.getNetworks();
    // Slots start empty; their count never changes after this, since later code only sets them.
    for (int i = 0; i < mNetworks.length(); i++) mAdapters.add(null);
  }

  /** Makes and loads the adapters that are missing or gone, and loads again those not ready. */
  public void load(Context context) {
    for (int i = 0; i < mAdapters.size(); i++) {
      T adapter = mAdapters.get(i);
      if (adapter == null || !adapter.isAvailable()) {
        create(context, i);
      } else if (!adapter.isReady()) {
        adapter.load(context);
      }
    }
  }

  public void preload(Context context) {
    load(context);
  }

  /**
   * A ready adapter: AdMob first when preferred, then the networks of order (comma-separated), then
   * in config order; null if none is ready. Missing adapters are made and start loading.
   */
  public T peek(Context context, String order, boolean preferAdmob) {
    for (int i = 0; i < mAdapters.size(); i++) {
      if (mAdapters.get(i) == null || !mAdapters.get(i).isAvailable()) create(context, i);
    }
    List<String> names = new ArrayList<String>();
    if (preferAdmob) names.add(AdNetwork.ADMOB.getName());
    // Each name is trimmed before matching, so order "maio, nend" with preferAdmob gives admob,
    // maio, nend in that order.
    if (!TextUtils.isEmpty(order)) names.addAll(Arrays.asList(order.split(",")));
    for (String name : names) {
      for (T adapter : mAdapters) {
        if (adapter != null && adapter.getType().equals(name.trim()) && adapter.isReady()) return adapter;
      }
    }
    // When no preferred network is ready, the first ready adapter in config order wins.
    for (T adapter : mAdapters) {
      if (adapter != null && adapter.isReady()) return adapter;
    }
    return null;
  }

  /** Drops a shown adapter, so that the next load makes a new one. */
  public void doAfterAdapterShowed(T adapter, String requestId) {
    Logger.debug("RequestStrategy shown: " + adapter.getType() + " " + requestId);
    int index = mAdapters.indexOf(adapter);
    // The shown adapter is not destroyed here, only dropped from its slot; indexOf finds it by
    // equals.
    if (index >= 0) mAdapters.set(index, null);
  }

  @SuppressWarnings("unchecked")
  private void create(Context context, int index) {
    try {
      JSONObject network = mNetworks.getJSONObject(index);
      // The class needs a public constructor taking the JSONObject; the cast is unchecked, so only
      // AdAdapter, the erasure of T, is checked at runtime.
      T adapter = (T) Class.forName(network.getString("adapter")).getConstructor(JSONObject.class)
          .newInstance(network);
      mAdapters.set(index, adapter);
      adapter.load(context);
    } catch (Throwable t) {
      // Any failure, such as a missing adapter key or class, is logged and leaves the slot as it
      // was, so the next load or peek tries again.
      Logger.debugError("RequestStrategy can't make adapter " + index + ": " + t);
    }
  }
}
