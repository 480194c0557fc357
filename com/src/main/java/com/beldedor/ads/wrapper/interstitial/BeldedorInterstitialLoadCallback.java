/*
 * Callback reporting, per placement name, whether an interstitial load succeeded or failed.
 */
package com.beldedor.ads.wrapper.interstitial;

public interface BeldedorInterstitialLoadCallback {

    public void onLoadSuccessed(String placement);

    public void onLoadFailed(String placement);
}
