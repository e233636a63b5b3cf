package com.yg.cs16;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.update.ServerLookup;
import stubs.BuildPanel;
import stubs.GameLibServer;
import su.xash.engine.XashActivity;

/**
 * The start: runs the app under Robolectric, with the download server and the build panel of
 * stubs/ on local ports, and prints what its screens show (README: mvn -q test -Dtest=StartApp).
 * -Dgames=folder names the game folder; without it one is made for the run, holding Blue Shift (run
 * by the engine package) and My Mod, whose libraries the download server serves. -Dtap=title taps that card's launch button
 * and prints the screen that follows; the build panel answers -Dbuild (default "buildnum 2").
 * The library screen is also drawn into target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private static void print(String screen, java.util.List<String> texts) {
        System.out.println("== " + screen + " ==");
        texts.forEach(System.out::println);
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void start() throws Exception {
        File root = new File(System.getProperty("games", temp.getRoot() + "/xash"));
        if (System.getProperty("games") == null) {
            AppRun.game(root, "bshift", "game \"Blue Shift\"\ngamedll \"dlls\\bshift.dll\"\n");
            AppRun.game(root, "mymod", "game \"My Mod\"\n");
        }
        GameLibServer libraries = AppRun.serveMyMod(temp.newFolder("served"));
        BuildPanel panel = new BuildPanel(System.getProperty("build", "buildnum 2"));
        System.setProperty("build_panel", panel.url());
        try {
            RecyclerView list = LibraryTest.start(root);
            Activity activity = (Activity) list.getContext();
            print("Library screen", AppRun.texts(activity));
            View screen = activity.getWindow().getDecorView();
            list.requestLayout();
            AppRun.waitFor(() -> true);
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream("target/start-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            String tap = System.getProperty("tap");
            if (tap == null) {
                return;
            }
            AppRun.card(list, tap).findViewById(R.id.launchButton).performClick();
            AppRun.waitFor(() -> shadowOf(AppRun.context()).peekNextStartedActivity() != null
                    || shownDialog() != null && shownDialog().findViewById(android.R.id.button1).getVisibility() == View.VISIBLE);
            Intent next = shadowOf(AppRun.context()).getNextStartedActivity();
            if (next == null) {
                print("Dialog", AppRun.texts(shownDialog().getWindow().getDecorView()));
                return;
            }
            XashActivity engine = Robolectric.buildActivity(XashActivity.class, next).setup().get();
            AppRun.waitFor(() -> panel.lastRequest != null && !ServerLookup.inProgress.get());
            AppRun.waitFor(() -> true);
            print("Engine screen", AppRun.texts(engine));
            if (shownDialog() != null) {
                print("Dialog", AppRun.texts(shownDialog().getWindow().getDecorView()));
            }
        } finally {
            libraries.stop();
            panel.stop();
        }
    }
}
