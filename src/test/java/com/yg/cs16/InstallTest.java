/*
 * Tests how launching a game fetches its missing libraries from the stub download server. Before
 * each test, My Mod's libserver.so is served, a root with the mymod folder is created, and the
 * library is started. The tests then check three outcomes. A successful download installs the
 * library, records a sha256 entry in gamelib_metadata, leaves no zip in the cache and starts the
 * engine. An archive with a wrong checksum installs nothing and shows a SHA-256 mismatch. A game
 * missing from the manifest ends in an error dialog.
 */
package com.yg.cs16;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.GameLibServer;
import su.xash.engine.XashActivity;

@RunWith(RobolectricTestRunner.class)
public class InstallTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private File served;
    private GameLibServer server;
    private RecyclerView list;

    @Before
    public void serveMyMod() throws Exception {
        served = temp.newFolder("served");
        // serveMyMod also points gamelib_server at this server, so the launcher downloads from it.
        server = AppRun.serveMyMod(served);
        File root = temp.newFolder("xash");
        AppRun.game(root, "mymod", "game \"My Mod\"\n");
        list = LibraryTest.start(root);
    }

    private void launch() {
        AppRun.card(list, "My Mod").findViewById(R.id.launchButton).performClick();
    }

    @After
    public void stopServer() {
        // The server is stopped after each test, so the next test can start its own.
        server.stop();
    }

    @Test
    public void missingLibrariesAreDownloadedInstalledAndLaunched() throws Exception {
        launch();
        // The download runs off the main thread, so the test waits. peekNextStartedActivity leaves
        // the intent in place for getNextStartedActivity to take.
        AppRun.waitFor(() -> shadowOf(AppRun.context()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(AppRun.context()).getNextStartedActivity();
        assertEquals(XashActivity.class.getName(), intent.getComponent().getClassName());
        // mymod is matched by no package, so its argv has no -dll option.
        assertEquals("-game mymod -console -log", intent.getStringExtra("argv"));
        File installed = new File(AppRun.context().getFilesDir(), "gamelibs/mymod/libserver.so");
        assertArrayEquals("server code".getBytes(), Files.readAllBytes(installed.toPath()));
        assertTrue(AppRun.context().getSharedPreferences("gamelib_metadata", 0).contains("mymod_sha256"));
        // The downloaded archive must not remain in the cache once it is installed.
        assertEquals(0, AppRun.context().getCacheDir().list((dir, name) -> name.endsWith(".zip")).length);
    }

    @Test
    public void archiveWithWrongChecksumInstallsNothing() throws Exception {
        // Appending bytes to the served archive changes its SHA-256, so the downloaded file no
        // longer matches the expected checksum.
        File archive = new File(served, "mymod-" + Build.SUPPORTED_ABIS[0] + ".zip");
        Files.write(archive.toPath(), "not the archive".getBytes(), java.nio.file.StandardOpenOption.APPEND);
        launch();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                        .contains(AppRun.context().getString(R.string.game_libs_download_failed)));
        Dialog failed = ShadowDialog.getLatestDialog();
        assertTrue(String.join(" ", AppRun.texts(failed.getWindow().getDecorView())).contains("SHA-256 mismatch"));
        assertNull(shadowOf(AppRun.context()).getNextStartedActivity());
        // A failed install leaves neither the final folder nor the .part folder behind.
        assertFalse(new File(AppRun.context().getFilesDir(), "gamelibs/mymod").exists());
        assertFalse(new File(AppRun.context().getFilesDir(), "gamelibs/mymod.part").exists());
        assertFalse(AppRun.context().getSharedPreferences("gamelib_metadata", 0).contains("mymod_sha256"));
    }

    @Test
    public void gameMissingFromTheManifestEndsInTheErrorState() throws Exception {
        // A second folder is added to the same root, and the library is started again so that it
        // lists the new game.
        AppRun.game(new File(temp.getRoot(), "xash"), "other", "game \"Other\"\n");
        list = LibraryTest.start(new File(temp.getRoot(), "xash"));
        AppRun.card(list, "Other").findViewById(R.id.launchButton).performClick();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && String.join(" ", AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())).contains("No game libraries for other"));
        // No activity starts, so the engine was not launched.
        assertNull(shadowOf(AppRun.context()).getNextStartedActivity());
    }
}
