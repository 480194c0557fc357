/*
 * Drives the rewarded-video wrapper under Robolectric against config placements whose networks use
 * StubRewardVideoAdapter, and records every listener and load callback in one list so each test
 * can assert their exact order. Posted work runs only when a test calls idle, so ads load, videos
 * end and timeouts fire at points the test picks. Each test calls placement to replace the parsed
 * config, then isReady or load, then idle, then show, because a stub adapter becomes ready only
 * once its posted load has run.
 */
package com.beldedor.ads.wrapper.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.beldedor.ads.BeldedorAdsSdk;
import com.beldedor.ads.adapter.AdAdapter;
import com.beldedor.ads.manager.config.OnlineConfig;
import com.beldedor.ads.manager.strategy.RequestStrategy;
import com.beldedor.ads.manager.strategy.RequestStrategyFactory;
import com.beldedor.ads.tool.Logger;
import com.beldedor.stubs.StubRewardVideoAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BeldedorRewardVideoWrapperTest {

  /**
   * JUnit builds a new test instance for each test, so this list starts empty every time.
   */
  private final List<String> events = new ArrayList<String>();

  private BeldedorRewardVideoWrapper wrapper;

  @Before
  public void setUp() {
    BeldedorAdsSdk.init(RuntimeEnvironment.getApplication());
    wrapper = new BeldedorRewardVideoWrapper(Robolectric.buildActivity(Activity.class).get());
    wrapper.setBeldedorVideoAdListener(new BeldedorRewardVideoAdListener() {
      public void onVideoAdReward() { events.add("reward"); }
      public void onVideoAdDontReward(String reason) { events.add("dontReward"); }
      public void onVideoAdClicked() { events.add("clicked"); }
      public void onVideoAdDisplayed() { events.add("displayed"); }
      public void onVideoAdClosed() { events.add("closed"); }
    });
  }

  /**
   * Moves the main looper's clock forward by millis and runs every task due by then, delayed ones
   * included.
   */
  private static void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  /**
   * One network entry for the stub adapter; for example, video("admob", 0) gives a video that ends
   * as soon as the looper idles.
   */
  private static String video(String name, int seconds) {
    return "{name: " + name + ", adapter: com.beldedor.stubs.StubRewardVideoAdapter, video_seconds: " + seconds + "}";
  }

  /** The rewarded video placement of the config, from its options and networks. */
  private static void placement(String options, String... networks) throws Exception {
    OnlineConfig.getInstance().parse("{placements: {REWARDVIDEO_rewarded_video: {" + options
        + ", networks: [" + String.join(",", networks) + "]}}}");
  }

  private void loadCallback() {
    wrapper.load(new BeldedorRewardVideoLoadCallback() {
      public void onLoadSuccessed() { events.add("loaded"); }
      public void onLoadFailed() { events.add("loadFailed"); }
    });
  }

  private boolean logged(String text) {
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Logger.TAG)) if (item.msg.contains(text)) return true;
    return false;
  }

  @Test
  public void loadsShowsAndRewardsAWatchedVideo() throws Exception {
    loadCallback();
    idle(5000);
    assertTrue(wrapper.isReady());

    wrapper.show("level_end");
    // Sleeps as well as idling, so wall-clock time passes too, not only the looper's clock.
    Thread.sleep(2000);
    idle(2000);
    assertEquals(Arrays.asList("loaded", "displayed", "reward", "closed"), events);
    // Each stage is logged with the placement id, the network (its colon URL-encoded as %3A) and
    // the cp placement passed to show.
    for (String key : new String[] {"_NEW_RDA_SHOW", "_NEW_RDA_SHOWOK", "_NEW_RDA_REWARDOK", "_NEW_RDA_CLOSE"}) {
      assertTrue(key, logged(key + " {__ad_id=rewarded_video, __aff_info=othernet%3Arv-2, __cp_ad_id=level_end"));
    }
  }

  @Test
  public void loadFailsWhenNoNetworkGetsReady() throws Exception {
    placement("ad_id: none");
    loadCallback();
    // No network ever gets ready, yet no failure is reported within 60 s; it comes within the next
    // 5 s.
    idle(60000);
    assertTrue(events.isEmpty());
    idle(5000);
    assertEquals(Arrays.asList("loadFailed"), events);
  }

  @Test
  public void rewardByWatchTimeOrByTheNetworksCallback() throws Exception {
    placement("ad_id: early, min_reward_watch_seconds: 30, trigger: {show_order: othernet}", video("othernet", 30), video("admob", 0));
    wrapper.isReady();
    idle(0);
    // show_order puts othernet first, and closing it at once leaves less than 30 s watched, so
    // there is no reward.
    wrapper.show("early");
    StubRewardVideoAdapter.showing.close();
    assertEquals(Arrays.asList("displayed", "dontReward", "closed"), events);

    events.clear();
    placement("ad_id: callback, min_reward_watch_seconds: 30", video("admob", 0));
    wrapper.isReady();
    idle(0);
    wrapper.show("callback");
    // This runs the admob video's 0 s end; its reward callback counts even though only 0 of the 30
    // seconds were watched.
    idle(0);
    assertEquals(Arrays.asList("displayed", "reward", "closed"), events);
  }

  @Test
  public void showAdOffRewardsAtOnceAndEmptyCpPlacementDoesNothing() throws Exception {
    placement("ad_id: off, show_ad: false");
    assertTrue(wrapper.isReady());
    // An empty cp placement gives no callback at all; a named one rewards and closes with no
    // display.
    wrapper.show("");
    assertTrue(events.isEmpty());
    wrapper.show("level_end");
    assertEquals(Arrays.asList("reward", "closed"), events);
  }

  @Test
  public void notReadyWithoutConfigPastTheCapOrBeforeTheDelay() throws Exception {
    OnlineConfig.getInstance().parse("{placements: {}}");
    assertFalse(wrapper.isReady());
    assertTrue(logged("_NEW_NT_FOUND_ADID"));

    placement("ad_id: cap1, show_cap: 1", video("othernet", 0));
    wrapper.isReady();
    idle(0);
    wrapper.show("level_end");
    idle(0);
    // With show_cap 1, one show uses up the cap: plain isReady() turns false while isReady(true,
    // false) still returns true.
    assertTrue(wrapper.isReady(true, false));
    assertFalse(wrapper.isReady());

    placement("ad_id: later, trigger: {show_delay_millis: 60000}", video("othernet", 0));
    wrapper.isReady();
    idle(0);
    // The ad has loaded, but 60000 ms of show_delay_millis have not passed on the looper clock.
    assertFalse(wrapper.isReady());
  }

  @Test
  public void peekPrefersAdmobThenShowOrderThenConfigOrder() throws Exception {
    placement("ad_id: order", video("othernet", 0), video("admob", 0), video("third", 0));
    Context context = RuntimeEnvironment.getApplication();
    RequestStrategy<AdAdapter> strategy =
        RequestStrategyFactory.create(OnlineConfig.getInstance().getAdConfig("REWARDVIDEO_rewarded_video"));
    // Nothing has loaded yet, so peek finds no ready adapter; the idle then runs the stub loads
    // posted so far.
    assertNull(strategy.peek(context, "third", true));
    idle(0);
    // With the last flag true, admob wins although third was asked for; with false, the comma list
    // is tried in order and unknown names are skipped; with null, config order decides.
    assertEquals("admob", strategy.peek(context, "third", true).getType());
    assertEquals("third", strategy.peek(context, "nothere, third", false).getType());
    assertEquals("othernet", strategy.peek(context, null, false).getType());
  }
}
