/*
 * The settings of the game selected in the library: its launch arguments and bots, kept in the
 * game's own preferences, which launchGame reads.
 */
package su.xash.engine.ui.settings;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import app.launcher.ItemData;
import app.library.LibraryViewModel;

import com.yg.cs16.R;

public class GameSettingsFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        ItemData game = (ItemData) new ViewModelProvider(requireActivity()).get(LibraryViewModel.class).selectedGame.getValue();
        getPreferenceManager().setSharedPreferencesName(game.directory.getName());
        setPreferencesFromResource(R.xml.game_preferences, rootKey);
        requireActivity().setTitle(game.title);
    }
}
