package com.beldedor.stubs;

import android.content.Context;

import com.beldedor.ads.adapter.exit.base.ExitAdapter;

import org.json.JSONObject;

/**
 * STAND-IN: an exit ad network, not a real one. It acts as the network its config entry names, in
 * the "style" the entry gives: ready after load; show() reports displayed; the other methods are
 * the user's taps on the shown ad.
 */
public class StubExitAdapter extends ExitAdapter {

  /** The exit ad on screen, for the user's taps. */
  public static StubExitAdapter showing;

  private boolean mReady;

  public StubExitAdapter(JSONObject config) {
    super(config);
  }

  @Override
  public void load(Context context) {
    mReady = true;
  }

  @Override
  public boolean isReady() {
    return mReady && isValid();
  }

  @Override
  public void show() {
    showing = this;
    mExitListener.onDisplayed();
  }

  public void exit() {
    mExitListener.onExit();
    mExitListener.onClosed();
  }

  public void cancel() {
    mExitListener.onCancel();
    mExitListener.onClosed();
  }

  public void clickAd() {
    mExitListener.onClicked();
  }

  public void clickMore() {
    mExitListener.onClickMore();
  }
}
