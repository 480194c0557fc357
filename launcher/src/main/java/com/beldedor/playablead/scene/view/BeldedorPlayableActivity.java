/*
 * Reads the PlayableAdModel from the intent's "playableModelBundle" extra and loads its localPath
 * into a full-screen WebView with JavaScript and file access turned on.
 */
package com.beldedor.playablead.scene.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.beldedor.playablead.scene.models.PlayableAdModel;

/**
 * Shows a playable ad's local file in a WebView; back finishes it.
 */
public class BeldedorPlayableActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("playableModelBundle");
        // The bundle needs the app's class loader before getParcelable, or unparceling cannot find
        // the PlayableAdModel class.
        bundle.setClassLoader(PlayableAdModel.class.getClassLoader());
        PlayableAdModel model = bundle.getParcelable("playableModel");

        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        setContentView(webView);
        webView.loadUrl("file://" + model.localPath);
    }
}
