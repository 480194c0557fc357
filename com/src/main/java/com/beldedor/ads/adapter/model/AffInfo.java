/*
 * Plain holder filled by AdAdapter, which sets only network and logInfo.
 */
package com.beldedor.ads.adapter.model;

/**
 * The network of an ad and its tracking text.
 */
public class AffInfo {

  public String network;

  public String logInfo;

  public String cpPlacement;
}
