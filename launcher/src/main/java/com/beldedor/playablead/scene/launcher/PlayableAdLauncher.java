/*
 * Contract for showing one PlayableAdModel: set the model, check isReady, launch it and release
 * it.
 */
package com.beldedor.playablead.scene.launcher;

import com.beldedor.playablead.scene.models.PlayableAdModel;

public interface PlayableAdLauncher {

    void setModel(PlayableAdModel model);

    void launch();

    void release();

    boolean isReady();
}
