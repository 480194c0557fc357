/*
 * Opens the playable-ad activity for the model given to setModel, and reports whether that model's
 * downloaded content can be shown; launch and isReady both read the same model field.
 */
package com.beldedor.playablead.scene.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.beldedor.playablead.business.ContextHolder;
import com.beldedor.playablead.scene.models.PlayableAdModel;
import com.beldedor.playablead.scene.view.BeldedorPlayableActivity;

import java.io.File;

public class PlayableAdLauncherImpl implements PlayableAdLauncher {

    private PlayableAdModel model;

    @Override
    public void setModel(PlayableAdModel model) {
        this.model = model;
    }

    public String getName() {
        // A null model gives an empty name, which isReady treats as not ready.
        return model == null ? "" : model.name;
    }

    @Override
    public void launch() {
        Context context = ContextHolder.getContext();
        // With no stored context, launch silently does nothing.
        if(context!=null){
            Bundle bundle = new Bundle();
            bundle.putParcelable("playableModel", model);
            Intent i = new Intent(context, BeldedorPlayableActivity.class);
            // The receiving activity must read the model back using both keys,
            // "playableModelBundle" and then "playableModel".
            i.putExtra("playableModelBundle", bundle);
            // Android requires this flag when starting an activity from a non-Activity context.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            // The open animation can only be turned off when launching from an Activity.
            if(context instanceof Activity){
                ((Activity)context).overridePendingTransition(0, 0);
            }
        }
    }

    @Override
    public void release() {

    }

    /**
     * Ready when the model is named, its local file exists and it has at least one entry.
     */
    @Override
    public boolean isReady() {

        boolean result = false;

        // A non-empty name also proves that model is non-null before its paths are read.
        if(!TextUtils.isEmpty(getName())){
            File file = new File(model.basePath);
            boolean fileExisted = new File(model.localPath).exists();
            result = fileExisted && (model != null && model.entries != null && model.entries.size() > 0);
        }

        return result;
    }
}
