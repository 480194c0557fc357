/*
 * Checks that an unknown placement key gives null and that show caps are counted per ad id.
 */
package com.beldedor.ads.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.beldedor.ads.manager.config.AdConfig;
import com.beldedor.ads.manager.config.OnlineConfig;
import com.beldedor.ads.manager.rules.AdShowRules;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigRulesTest {

  @Test
  public void missingPlacementAndShowCap() throws Exception {
    OnlineConfig.getInstance().parse("{placements: {REWARDVIDEO_rewarded_video: {ad_id: cap2, show_cap: 2},"
        + " EXIT_exit_ads: {ad_id: nocap}}}");
    // Only the parsed keys exist, so the local-default key is absent.
    assertNull(OnlineConfig.getInstance().getAdConfig("REWARDVIDEO_local_default"));

    AdConfig capped = OnlineConfig.getInstance().getAdConfig("REWARDVIDEO_rewarded_video");
    AdShowRules.recordShow(capped);
    // One show recorded against cap 2: 1 < 2, still allowed.
    assertTrue(AdShowRules.canShow(capped));
    AdShowRules.recordShow(capped);
    // Second show: 2 < 2 fails.
    assertFalse(AdShowRules.canShow(capped));

    AdConfig uncapped = OnlineConfig.getInstance().getAdConfig("EXIT_exit_ads");
    for (int i = 0; i < 3; i++) AdShowRules.recordShow(uncapped);
    // No show_cap reads as 0, so any number of shows passes.
    assertTrue(AdShowRules.canShow(uncapped));
  }
}
