/*
 * Callbacks an adapter fires on its listener while its ad is on screen.
 */
package com.beldedor.ads.adapter;

/**
 * What an adapter reports while its ad is shown.
 */
public interface BaseAdListener {

  public void onAdRewarded();

  public void onAdOpened();

  public void onAdClosed();

  public void onAdClicked();
}
