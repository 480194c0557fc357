/*
 * Lists the known networks with the lowercase names that RequestStrategy.peek compares against an
 * adapter's type.
 */
package com.beldedor.ads.adapter.model;

/**
 * Network names as the config and AffInfo.network spell them.
 */
public enum AdNetwork {
  ADMOB("admob"), MAIO("maio"), NEND("nend"), PLAYABLEADS("playableads"), PLAYABLEADS_INNER("playableads_inner");

  private final String mName;

  AdNetwork(String name) {
    mName = name;
  }

  public String getName() {
    return mName;
  }
}
