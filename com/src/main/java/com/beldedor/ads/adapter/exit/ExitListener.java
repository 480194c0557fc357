/*
 * Callbacks an exit adapter fires, covering the user's exit or cancel choice, taps and display.
 */
package com.beldedor.ads.adapter.exit;

/**
 * What an exit adapter reports.
 */
public interface ExitListener {

  public void onExit();

  public void onCancel();

  public void onClicked();

  public void onClosed();

  public void onDisplayed();

  public void onClickMore();
}
