/*
 * Callbacks an app implements to hear about its exit ad events.
 */
package com.beldedor.ads.wrapper.exit;

public interface BeldedorExitAdListener {

    public void onCancel();

    public void onExit();

    public void onClicked();

    public void onDisplayed();

    public void onClickedMore();
}
