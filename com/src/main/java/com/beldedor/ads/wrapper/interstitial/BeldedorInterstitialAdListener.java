/*
 * Callbacks an app implements for interstitial close, click and display events.
 */
package com.beldedor.ads.wrapper.interstitial;

public interface BeldedorInterstitialAdListener {

    public void onClosed();

    public void onClicked();

    public void onDisplayed();
}
