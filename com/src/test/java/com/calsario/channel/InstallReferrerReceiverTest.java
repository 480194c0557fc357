/*
 * Sends the install-referrer broadcast the way the system does and checks what the receiver stores
 * in the analysis preferences and logs.
 */
package com.calsario.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.aly.analysis.core.AnalysisManager;
import com.aly.analysis.util.LogUtils;
import com.aly.analysis.util.preferences.PreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private SharedPreferences preferences;

    @Before
    public void setUp() {
        // Init readies the analysis preferences before any broadcast arrives; the test then reads
        // the same file by name, and mode 0 is MODE_PRIVATE.
        AnalysisManager.getInstance().init(app);
        preferences = app.getSharedPreferences(PreferencesHelper.NAME, 0);
    }

    /** Sent as the system sends it, to the receiver that the manifest declares. */
    private void send(String referrer) {
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
        if (referrer != null) intent.putExtra("referrer", referrer);
        app.sendBroadcast(intent);
        // The broadcast is delivered on the main looper, so it must idle before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storesAndReportsTheReferrer() {
        send("pid%3Dabc%26c%3Dx%26clickid%3D7");

        // receive_reffer is set to 1, reffer keeps the referrer text as sent, and pid_c holds the
        // combined value.
        assertEquals("1", preferences.getString("receive_reffer", null));
        assertEquals("pid%3Dabc%26c%3Dx%26clickid%3D7", preferences.getString("reffer", null));
        assertEquals("abc%2Cx%2C7", preferences.getString("pid_c", null));
        // The first log under the analysis tag must carry the stored pid_c.
        assertTrue(ShadowLog.getLogsForTag(LogUtils.TAG).get(0).msg.contains("pid_c=abc%2Cx%2C7"));
    }

    @Test
    public void parsingBranches() {
        send(null);
        // With no referrer extra nothing is stored, not even receive_reffer.
        assertFalse(preferences.contains("receive_reffer"));

        // a pair without '=' and an empty pid are skipped
        send("c%3Dx%26clickid%26pid%3D");
        assertEquals("unkown%2Cx%2C", preferences.getString("pid_c", null));
    }
}
