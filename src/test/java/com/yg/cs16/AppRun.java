package com.yg.cs16;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Test helpers: game folders made for a run, and waiting on the app's threads. */
public final class AppRun {
    public static android.app.Application context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Points game_path at dir and grants all-files access. */
    public static void useGamePath(File dir) {
        // lifecycle keeps the first Application in a static factory; each test has its own
        try {
            java.lang.reflect.Field instance = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ShadowEnvironment.addExternalDir(dir.getParent());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        context().getSharedPreferences("app_preferences", 0).edit().putString("game_path", dir.getAbsolutePath()).commit();
    }

    public static File game(File root, String folder, String liblist) throws IOException {
        File dir = new File(root, folder);
        dir.mkdirs();
        Files.write(new File(dir, "liblist.gam").toPath(), liblist.getBytes(StandardCharsets.UTF_8));
        return dir;
    }

    /**
     * Starts the stub download server on served, serving My Mod's libserver.so for this device's
     * ABI, and points gamelib_server at it.
     */
    public static stubs.GameLibServer serveMyMod(File served) throws Exception {
        File abi = new File(served, "mymod/" + android.os.Build.SUPPORTED_ABIS[0]);
        abi.mkdirs();
        Files.write(new File(abi, "libserver.so").toPath(), "server code".getBytes(StandardCharsets.UTF_8));
        stubs.GameLibServer server = new stubs.GameLibServer(served);
        context().getSharedPreferences("app_preferences", 0).edit().putString("gamelib_server", server.url()).commit();
        return server;
    }

    /** Runs the main looper until the condition holds, for up to 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the visible views under view, depth first. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The card of the list whose texts include title. */
    public static View card(androidx.recyclerview.widget.RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no card " + title + " in " + texts(list) + " of " + list.getAdapter().getItemCount() + "/" + list.getChildCount());
    }
}
