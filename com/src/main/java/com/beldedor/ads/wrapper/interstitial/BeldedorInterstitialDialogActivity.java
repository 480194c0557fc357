/*
 * Small dialog-style activity that shows a close tip with one OK button, and finishes when that
 * button is tapped.
 */
package com.beldedor.ads.wrapper.interstitial;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beldedor.ads.tool.Helper;

public class BeldedorInterstitialDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout, view and string ids are looked up by type and name through Helper.getResId,
        // so "ad_activity_dialog", "ad_dialog_msg", "ad_close_tip" and "ad_dialog_ok" must exist
        // in the app's resources.
        setContentView(Helper.getResId(BeldedorInterstitialDialogActivity.this,
                "layout", "ad_activity_dialog"));

        TextView textView = findViewById(Helper.getResId(
                BeldedorInterstitialDialogActivity.this,
                "id", "ad_dialog_msg"));
        textView.setText(this.getString(Helper.getResId(
                BeldedorInterstitialDialogActivity.this,
                "string", "ad_close_tip")));
        Button button = findViewById(Helper.getResId(
                BeldedorInterstitialDialogActivity.this,
                "id", "ad_dialog_ok"));
        // Tapping OK only finishes this activity and reports nothing else.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
