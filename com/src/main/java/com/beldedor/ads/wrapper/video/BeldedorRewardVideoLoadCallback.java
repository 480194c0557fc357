/*
 * Callback for the outcome of a rewarded video load request.
 */
package com.beldedor.ads.wrapper.video;

public interface BeldedorRewardVideoLoadCallback {
  /**
   * load 成功
   */
  public void onLoadSuccessed();
  
  /**
   * load失败
   */
  public void onLoadFailed();

}
