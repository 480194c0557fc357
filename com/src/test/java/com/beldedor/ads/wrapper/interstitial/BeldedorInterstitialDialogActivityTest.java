/*
 * Starts the close-tip dialog activity and checks its message and that the OK button finishes it.
 */
package com.beldedor.ads.wrapper.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.beldedor.ads.tool.Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BeldedorInterstitialDialogActivityTest {

    @Test
    public void showsTheCloseTipAndOkFinishes() {
        BeldedorInterstitialDialogActivity activity =
                Robolectric.buildActivity(BeldedorInterstitialDialogActivity.class).setup().get();

        // Views are found by resource name through Helper.getResId, which looks in the app's own
        // package.
        TextView message = activity.findViewById(Helper.getResId(activity, "id", "ad_dialog_msg"));
        assertEquals("You can close this ad now.", message.getText().toString());

        activity.findViewById(Helper.getResId(activity, "id", "ad_dialog_ok")).performClick();
        // isFinishing is true once finish has been called, even before the activity is destroyed.
        assertTrue(activity.isFinishing());
    }
}
