/*
 * Drives the settings screens through MainActivity. Per-game settings change the argv handed to
 * the engine. The game-data folder check accepts a folder that holds games, refuses media and game
 * folders with a toast, and asks before it uses an empty one. shown finds the fragment now on top
 * of the nav host, and pick feeds a storage tree URI to that check.
 */
package com.yg.cs16;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.preference.EditTextPreference;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import gamedata.GameDataPickerKt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import su.xash.engine.MainActivity;
import su.xash.engine.ui.settings.GameSettingsFragment;
import su.xash.engine.ui.settings.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Returns the newest fragment of the nav host's child manager; pending transactions run first,
     * so a navigation that was just requested is already in the list.
     */
    static Fragment shown(RecyclerView list) {
        MainActivity activity = (MainActivity) list.getContext();
        AppRun.waitFor(() -> true);
        androidx.fragment.app.FragmentManager fragments = activity.getSupportFragmentManager().findFragmentById(R.id.navHost).getChildFragmentManager();
        fragments.executePendingTransactions();
        return fragments.getFragments().get(fragments.getFragments().size() - 1);
    }

    @Test
    public void gameArgumentsChangeWhatTheEngineReceives() throws Exception {
        File root = temp.newFolder("xash");
        AppRun.game(root, "czero", "game \"Condition Zero\"\n");
        LaunchTest.installClient("su.xash.cs16client", "/lib");
        RecyclerView list = LibraryTest.start(root);
        AppRun.card(list, "Condition Zero").findViewById(R.id.settingsButton).performClick();
        GameSettingsFragment settings = (GameSettingsFragment) shown(list);
        ((EditTextPreference) settings.findPreference("arguments")).setText("+map de_dust2");
        ((MainActivity) list.getContext()).getNavController().popBackStack();
        // This is called only for its waiting and its pending transactions, so the library is back
        // on top before the card is launched.
        shown(list);
        // The typed text follows the arguments the launch builds for czero, separated by one
        // space.
        assertEquals("-game czero -dll @yapb +map de_dust2", LaunchTest.launch(list, "Condition Zero").getStringExtra("argv"));
    }

    private SettingsFragment pick(RecyclerView list, String path) {
        MainActivity activity = (MainActivity) list.getContext();
        activity.getNavController().navigate(R.id.settingsFragment);
        SettingsFragment settings = (SettingsFragment) shown(list);
        // The tree URI names the primary external storage volume, so path is relative to
        // Environment.getExternalStorageDirectory().
        Uri uri = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:" + path);
        // The pre-increment stores the bumped expectedMode in the fragment and passes that same
        // value to checkLocation.
        GameDataPickerKt.checkLocation(settings, LifecycleOwnerKt.getLifecycleScope(settings), activity, uri, ++settings.expectedMode);
        long end = System.currentTimeMillis() + 2000;
        // The condition turns true once 2000 ms of wall time have passed, giving the check
        // launched in the fragment's lifecycle scope time to save its result or show it.
        AppRun.waitFor(() -> System.currentTimeMillis() > end);
        return settings;
    }

    @Test
    public void pickedFoldersAreCheckedBeforeTheyAreUsed() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        File games = new File(storage, "games");
        AppRun.game(games, "valve", "game \"Half-Life\"\n");
        new File(storage, "DCIM").mkdirs();
        new File(storage, "empty").mkdirs();
        // The library starts on a folder that does not exist, so each game_path asserted below
        // comes from a pick.
        RecyclerView list = LibraryTest.start(new File(storage, "none"));

        pick(list, "games");
        assertEquals(games.getAbsolutePath(), AppRun.context().getSharedPreferences("app_preferences", 0).getString("game_path", null));

        pick(list, "DCIM");
        assertEquals(AppRun.context().getString(R.string.game_data_location_media_directory), ShadowToast.getTextOfLatestToast());

        // A game folder itself is refused, and the toast asks for the folder above it.
        pick(list, "games/valve");
        assertEquals(AppRun.context().getString(R.string.game_data_location_select_parent), ShadowToast.getTextOfLatestToast());

        SettingsFragment settings = pick(list, "empty");
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(AppRun.context().getString(R.string.game_data_location_use_anyway)));
        // button1 is the dialog's positive button, so this takes the use-anyway choice.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        AppRun.waitFor(() -> true);
        assertEquals(new File(storage, "empty").getAbsolutePath(),
                AppRun.context().getSharedPreferences("app_preferences", 0).getString("game_path", null));
        assertEquals(null, settings.currentDialog);
    }
}
