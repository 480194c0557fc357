/*
 * Runs the host app's integration as one Robolectric test, driving the SDK the way an app would:
 * init, a reward video, an exit ad, the install-referrer broadcast, the close-tip dialog and a
 * playable ad. Every step prints its callbacks and return values, and printEvents adds the
 * tracking and analysis log lines logged since the previous step.
 */
package com.beldedor.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.aly.analysis.core.AnalysisManager;
import com.aly.analysis.util.LogUtils;
import com.aly.analysis.util.preferences.PreferencesHelper;
import com.beldedor.ads.BeldedorAdsSdk;
import com.beldedor.ads.tool.Helper;
import com.beldedor.ads.tool.Logger;
import com.beldedor.ads.wrapper.exit.BeldedorExitAdListener;
import com.beldedor.ads.wrapper.exit.BeldedorExitWrapper;
import com.beldedor.ads.wrapper.interstitial.BeldedorInterstitialDialogActivity;
import com.beldedor.ads.wrapper.video.BeldedorRewardVideoAdListener;
import com.beldedor.ads.wrapper.video.BeldedorRewardVideoLoadCallback;
import com.beldedor.ads.wrapper.video.BeldedorRewardVideoWrapper;
import com.beldedor.playablead.business.ContextHolder;
import com.beldedor.playablead.scene.launcher.PlayableAdLauncherImpl;
import com.beldedor.playablead.scene.models.PlayableAdModel;
import com.beldedor.playablead.scene.view.BeldedorPlayableActivity;
import com.beldedor.stubs.StubExitAdapter;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.List;

/**
 * The host app's part, run under Robolectric: it starts the SDK as an app does, with the config in
 * its assets, and prints what each call gives back.
 */
@RunWith(RobolectricTestRunner.class)
public class HostApp {

  public static void main(String[] args) {
    // Running the class through JUnitCore lets the Robolectric runner set up the Android
    // environment; the exit code is 0 only when the test passed.
    Result result = JUnitCore.runClasses(HostApp.class);
    for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  /**
   * Index of the next ShadowLog entry to print, so each printEvents call prints only new lines.
   */
  private int mLogsPrinted;

  private static void print(String line) {
    System.out.println(line);
  }

  /** Prints the SDK's tracking events and analysis reports logged since the last call. */
  private void printEvents() {
    List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
    for (; mLogsPrinted < logs.size(); mLogsPrinted++) {
      ShadowLog.LogItem item = logs.get(mLogsPrinted);
      // Tracking events start with "track "; analysis reports carry the LogUtils tag.
      if (item.msg.startsWith("track ") || item.tag.equals(LogUtils.TAG)) print("    " + item.msg);
    }
  }

  /** Time passes: the real clock that the SDK reads, and the main looper. */
  private static void pass(long millis) throws InterruptedException {
    // Sleep advances the real clock the SDK's init timestamp was taken from; idleFor then runs
    // main-looper work due within the same span.
    Thread.sleep(millis);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  @Test
  public void run() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // SDK init reads the config from assets; AnalysisManager init readies PreferencesHelper, which
    // the referrer step reads back.
    BeldedorAdsSdk.init(app);
    AnalysisManager.getInstance().init(app);
    ContextHolder.setContext(app);
    // A started activity to hand to the wrappers.
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    BeldedorRewardVideoWrapper video = BeldedorRewardVideoWrapper.getInstance(activity);
    video.setBeldedorVideoAdListener(new BeldedorRewardVideoAdListener() {
      public void onVideoAdReward() { print("video: reward the user"); }
      public void onVideoAdDontReward(String reason) { print("video: no reward, " + reason); }
      public void onVideoAdClicked() { print("video: clicked"); }
      public void onVideoAdDisplayed() { print("video: displayed"); }
      public void onVideoAdClosed() { print("video: closed"); }
    });
    video.load(new BeldedorRewardVideoLoadCallback() {
      public void onLoadSuccessed() { print("video: loaded"); }
      public void onLoadFailed() { print("video: load failed"); }
    });
    // Five seconds pass, so the load has time to work and its main-looper callbacks run before
    // isReady is asked.
    pass(5000);
    print("video isReady: " + video.isReady());
    video.show("level_end");
    printEvents();
    // Two more seconds pass before printing, so events posted after show also appear.
    pass(2000);
    printEvents();

    BeldedorExitWrapper exit = BeldedorExitWrapper.getInstance(activity);
    exit.setBeldedorExitAdListener(new BeldedorExitAdListener() {
      public void onCancel() { print("exit ad: cancel"); }
      public void onExit() { print("exit ad: exit the app"); }
      public void onClicked() { print("exit ad: clicked"); }
      public void onDisplayed() { print("exit ad: displayed"); }
      public void onClickedMore() { print("exit ad: clicked more"); }
    });
    print("exit isReady: " + exit.isReady());
    exit.show();
    // StubExitAdapter.showing holds the adapter that show displayed; exit plays the user's exit
    // tap, ending in onExit.
    StubExitAdapter.showing.exit();
    printEvents();

    app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
        .putExtra("referrer", "pid%3Dabc%26c%3Dx%26clickid%3D7"));
    // The broadcast reaches the receiver only once the main looper idles.
    shadowOf(Looper.getMainLooper()).idle();
    // Values are read back through PreferencesHelper; any missing one prints as null.
    print("install referrer stored: receive_reffer=" + PreferencesHelper.get("receive_reffer")
        + " reffer=" + PreferencesHelper.get("reffer") + " pid_c=" + PreferencesHelper.get("pid_c"));
    printEvents();

    Activity dialog = Robolectric.buildActivity(BeldedorInterstitialDialogActivity.class).setup().get();
    TextView tip = dialog.findViewById(Helper.getResId(dialog, "id", "ad_dialog_msg"));
    print("close-tip dialog: " + tip.getText());

    File index = new File(app.getFilesDir(), "playable/index.html");
    // The playable folder must exist before FileWriter creates index.html in it.
    index.getParentFile().mkdirs();
    try (FileWriter writer = new FileWriter(index)) {
      writer.write("<html><body>Tap to play</body></html>");
    }
    PlayableAdModel model = new PlayableAdModel();
    model.name = "demo_playable";
    // basePath is the folder and localPath the page file itself, with index.html listed as its
    // entry.
    model.basePath = index.getParent();
    model.localPath = index.getPath();
    model.entries.add("index.html");
    PlayableAdLauncherImpl launcher = new PlayableAdLauncherImpl();
    launcher.setModel(model);
    print("playable ad isReady: " + launcher.isReady());
    // launch starts an activity that Robolectric only records, so the next lines take its intent
    // and build BeldedorPlayableActivity from it.
    launcher.launch();
    Intent started = shadowOf(app).getNextStartedActivity();
    Activity playable = Robolectric.buildActivity(BeldedorPlayableActivity.class, started).setup().get();
    // The content root must hold the WebView as its first child; the cast fails otherwise.
    WebView webView = (WebView) ((ViewGroup) playable.findViewById(android.R.id.content)).getChildAt(0);
    // The shadow WebView remembers the last URL it was asked to load, which shows what page the
    // activity opened.
    print("playable ad launched: " + started.getComponent().getShortClassName()
        + " loads " + shadowOf(webView).getLastLoadedUrl());
  }
}
