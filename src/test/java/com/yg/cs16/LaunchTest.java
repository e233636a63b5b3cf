/*
 * Tests the launch button of library cards. Each test creates game folders with liblist.gam files,
 * optionally installs a fake client package, starts the library and clicks a card. The tests read
 * the started intent's argv, package and gamelibdir extras. They cover the engine receiving its
 * arguments, the branches that choose arguments per game, and a cstrike game without its client,
 * which shows a dialog instead of launching.
 */
package com.yg.cs16;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import su.xash.engine.XashActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * The fake package has a nativeLibraryDir, which the launch intent is expected to pass on as
     * gamelibdir.
     */
    static void installClient(String packageName, String libDir) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nativeLibraryDir = libDir;
        shadowOf(AppRun.context().getPackageManager()).installPackage(info);
    }

    /**
     * Clicks the card's launch button and idles the main looper once. Returns the started intent,
     * or null if nothing was started.
     */
    static Intent launch(RecyclerView list, String title) {
        AppRun.card(list, title).findViewById(R.id.launchButton).performClick();
        AppRun.waitFor(() -> true);
        return shadowOf(AppRun.context()).getNextStartedActivity();
    }

    @Test
    public void launchOpensTheEngineWithTheGameArguments() throws Exception {
        File root = temp.newFolder("xash");
        AppRun.game(root, "czero", "game \"Condition Zero\"\n");
        // With cs16client installed, Condition Zero launches on that package and its library
        // folder.
        installClient("su.xash.cs16client", "/data/app/cs16client/lib");
        Intent intent = launch(LibraryTest.start(root), "Condition Zero");
        assertEquals(XashActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("su.xash.cs16client", intent.getStringExtra("package"));
        assertEquals("/data/app/cs16client/lib", intent.getStringExtra("gamelibdir"));
        XashActivity engine = Robolectric.buildActivity(XashActivity.class, intent).setup().get();
        // The engine activity is built from the launch intent and shows the argv text, including
        // -dll @yapb for czero.
        assertTrue(AppRun.texts(engine).contains("-game czero -dll @yapb -console -log"));
    }

    @Test
    public void launchBranchesPickTheirArguments() throws Exception {
        File root = temp.newFolder("xash");
        // The gamedll line is what ties bshift to its DLL name.
        AppRun.game(root, "bshift", "game \"Blue Shift\"\ngamedll \"dlls\\bshift.dll\"\n");
        AppRun.game(root, "mymod", "game \"My Mod\"\n");
        AppRun.game(root, "tfc", "game \"Team Fortress Classic\"\n");
        installClient("su.xash.tf15client", "/data/app/tf15client/lib");
        // Creating mymod's local libserver.so up front gives mymod its local libraries, and no
        // download server is set up in this test.
        File libs = new File(AppRun.context().getFilesDir(), "gamelibs/mymod");
        libs.mkdirs();
        new File(libs, "libserver.so").createNewFile();
        RecyclerView list = LibraryTest.start(root);
        // a folder matched by its DLL name runs on the engine package
        Intent bshift = launch(list, "Blue Shift");
        assertEquals("-game bshift -dll @hl -console -log", bshift.getStringExtra("argv"));
        assertNull(bshift.getStringExtra("package"));
        // a folder matched by no package launches with its local libraries
        assertEquals("-game mymod -console -log", launch(list, "My Mod").getStringExtra("argv"));
        // a folder served by its own client package runs with that package's libraries
        assertEquals("/data/app/tf15client/lib", launch(list, "Team Fortress Classic").getStringExtra("gamelibdir"));
    }

    @Test
    public void cstrikeWithoutClientAsksToInstallIt() throws Exception {
        File root = temp.newFolder("xash");
        AppRun.game(root, "cstrike", "game \"Counter-Strike\"\n");
        // Without the cs16client package no activity starts, and the launcher shows the
        // game_apk_required dialog instead.
        assertNull(launch(LibraryTest.start(root), "Counter-Strike"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(dialog.getWindow().getDecorView()).contains(AppRun.context().getString(R.string.game_apk_required)));
    }
}
