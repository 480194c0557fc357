/*
 * Tests the exit wrapper against the stub exit adapter: callbacks and tracking keys for one shown
 * ad, a fresh ad after close, a missing placement, and a click key chosen by style.
 */
package com.beldedor.ads.wrapper.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.beldedor.ads.BeldedorAdsSdk;
import com.beldedor.ads.manager.config.OnlineConfig;
import com.beldedor.ads.tool.Logger;
import com.beldedor.stubs.StubExitAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BeldedorExitWrapperTest {

    private final List<String> events = new ArrayList<String>();

    private BeldedorExitWrapper wrapper;

    @Before
    public void setUp() {
        // Re-init reloads the asset config, undoing any placements an earlier test parsed.
        BeldedorAdsSdk.init(RuntimeEnvironment.getApplication());
        // The stub's static showing field lives across tests, so it is cleared.
        StubExitAdapter.showing = null;
        wrapper = new BeldedorExitWrapper(RuntimeEnvironment.getApplication());
        wrapper.setBeldedorExitAdListener(new BeldedorExitAdListener() {
            public void onCancel() { events.add("cancel"); }
            public void onExit() { events.add("exit"); }
            public void onClicked() { events.add("clicked"); }
            public void onDisplayed() { events.add("displayed"); }
            public void onClickedMore() { events.add("clickedMore"); }
        });
    }

    private boolean logged(String text) {
        // Searches every SDK log line so far for the text.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Logger.TAG)) if (item.msg.contains(text)) return true;
        return false;
    }

    @Test
    public void showsPassesTapsAndTakesAFreshAdAfterClose() {
        assertTrue(wrapper.isReady());
        wrapper.show();
        StubExitAdapter shown = StubExitAdapter.showing;
        shown.clickAd();
        shown.clickMore();
        shown.exit();
        assertEquals(Arrays.asList("displayed", "clicked", "clickedMore", "exit"), events);
        // After exit the shown adapter must be invalid, so the wrapper can't reuse it.
        assertFalse(shown.isValid());
        for (String key : new String[] {"_NEW_ETA_SHOW", "_NEW_ETA_SHOWOK", "_NEW_ETA_CLICK_LIST", "_NEW_ETA_CLICK_MORE"}) {
            // Each key logs with params sorted by the TreeMap, so __ad_id comes first, then
            // __aff_info.
            assertTrue(key, logged(key + " {__ad_id=exit_main, __aff_info=othernet%3Aexit-1"));
        }

        assertTrue(wrapper.isReady());
        wrapper.show();
        // The strategy rebuilds the invalid slot, so the second show displays a different adapter.
        assertNotSame(shown, StubExitAdapter.showing);
        StubExitAdapter.showing.cancel();
        assertEquals("cancel", events.get(events.size() - 1));
    }

    @Test
    public void notConfigured() throws Exception {
        // An empty placements object leaves no EXIT key.
        OnlineConfig.getInstance().parse("{placements: {}}");
        assertFalse(wrapper.isReady());
        wrapper.show();
        assertTrue(events.isEmpty());
        // The missing placement is reported in the log instead of through any listener call.
        assertTrue(logged("_NEW_NT_FOUND_ADID {__ad_id=exit_ads, __ad_type=exit_ads}"));
    }

    @Test
    public void clickKeyFollowsTheStyle() throws Exception {
        // One network with style interstitial replaces the asset placement for this test.
        OnlineConfig.getInstance().parse("{placements: {EXIT_exit_ads: {ad_id: int_style, networks: "
                + "[{name: othernet, adapter: com.beldedor.stubs.StubExitAdapter, style: interstitial}]}}}");
        assertTrue(wrapper.isReady());
        wrapper.show();
        StubExitAdapter.showing.clickAd();
        // With style interstitial the click key ends in _INT, where the first test's placement
        // gave _CLICK_LIST.
        assertTrue(logged("_NEW_ETA_CLICK_INT {__ad_id=int_style"));
    }
}
