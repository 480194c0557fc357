/*
 * Tests the playable-ad launcher against real files in the app's files dir. A model with a name,
 * entries and an existing localPath is ready, and launching it opens BeldedorPlayableActivity on
 * that file; a model missing any one of these is not ready.
 */
package com.beldedor.playablead.scene.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Parcel;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.beldedor.playablead.business.ContextHolder;
import com.beldedor.playablead.scene.models.PlayableAdModel;
import com.beldedor.playablead.scene.view.BeldedorPlayableActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlayableAdLauncherImplTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private PlayableAdModel model(String name, String localPath, String... entries) {
        PlayableAdModel model = new PlayableAdModel();
        model.name = name;
        model.basePath = app.getFilesDir().getPath();
        model.localPath = localPath;
        model.entries.addAll(Arrays.asList(entries));
        return model;
    }

    private String existingFile() throws Exception {
        File file = new File(app.getFilesDir(), "index.html");
        // createNewFile does nothing when the file already exists, so repeated calls return the
        // same path.
        file.createNewFile();
        return file.getPath();
    }

    @Test
    public void launchesAndShowsTheReadyModel() throws Exception {
        // The started intent is read from the app's shadow below, so the holder is given the app
        // before launch.
        ContextHolder.setContext(app);
        PlayableAdLauncherImpl launcher = new PlayableAdLauncherImpl();
        launcher.setModel(model("demo", existingFile(), "index.html"));
        assertTrue(launcher.isReady());

        launcher.launch();
        // Round-trips the started intent through a Parcel so the model is really written and
        // rebuilt through its CREATOR, as it would be between processes, instead of the same
        // object being handed back.
        Parcel parcel = Parcel.obtain();
        shadowOf(app).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        Activity activity = Robolectric.buildActivity(BeldedorPlayableActivity.class, received).setup().get();

        // The WebView is the activity's only content view, so it is child 0 of the content frame.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file://" + existingFile(), shadowOf(webView).getLastLoadedUrl());
        PlayableAdModel shown = activity.getIntent().getBundleExtra("playableModelBundle").getParcelable("playableModel");
        assertEquals("demo", shown.name);
        assertEquals(app.getFilesDir().getPath(), shown.basePath);
    }

    @Test
    public void notReadyWithoutFileEntriesOrName() throws Exception {
        PlayableAdLauncherImpl launcher = new PlayableAdLauncherImpl();
        // A launcher with no model reports an empty name, not null, and is not ready.
        assertEquals("", launcher.getName());
        assertFalse(launcher.isReady());

        // Each model lacks one thing (the file on disk, any entry, or a name), and any one of
        // these keeps it not ready.
        launcher.setModel(model("demo", existingFile() + ".missing", "index.html"));
        assertFalse(launcher.isReady());
        launcher.setModel(model("demo", existingFile()));
        assertFalse(launcher.isReady());
        launcher.setModel(model(null, existingFile(), "index.html"));
        assertFalse(launcher.isReady());
    }
}
