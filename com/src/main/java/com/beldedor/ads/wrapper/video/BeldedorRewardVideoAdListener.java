package com.beldedor.ads.wrapper.video;

/**
 * Callbacks for one rewarded video; on close, either reward or don't-reward, then closed.
 */
public interface BeldedorRewardVideoAdListener {
  
  /**
   * 播放结束，向用户发奖励
   */
  public void onVideoAdReward();
  
  /**
   * 播放结束，但不满足发奖励条件
   */
  public void onVideoAdDontReward(String reason);
  
  /**
   * Called when an ad is clicked
   */
  public void onVideoAdClicked();
  
  /**
   * 视频广告展示了
   */
  public void onVideoAdDisplayed();
  
  /**
   * 广告视频被关闭了
   */
  public void onVideoAdClosed();
}
