package com.beldedor.stubs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.beldedor.ads.adapter.AdAdapter;

import org.json.JSONObject;

/**
 * STAND-IN: a rewarded-video ad network, not a real one. It acts as the network its config entry
 * names: ready once its load reaches the main looper; show() reports opened, then rewarded and
 * closed when "video_seconds" of its entry have passed; close() is the user closing it early.
 */
public class StubRewardVideoAdapter extends AdAdapter {

  /** The video on screen, for the user's close. */
  public static StubRewardVideoAdapter showing;

  private final Handler mHandler = new Handler(Looper.getMainLooper());

  private boolean mReady;

  private final Runnable mVideoEnd = new Runnable() {
    @Override
    public void run() {
      mAdListener.onAdRewarded();
      mAdListener.onAdClosed();
    }
  };

  public StubRewardVideoAdapter(JSONObject config) {
    super(config);
  }

  @Override
  public void load(Context context) {
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        mReady = true;
      }
    });
  }

  @Override
  public boolean isReady() {
    return mReady && isAvailable();
  }

  @Override
  public void show() {
    mReady = false;
    showing = this;
    mAdListener.onAdOpened();
    mHandler.postDelayed(mVideoEnd, mConfig.optLong("video_seconds") * 1000);
  }

  public void close() {
    mHandler.removeCallbacks(mVideoEnd);
    mAdListener.onAdClosed();
  }
}
