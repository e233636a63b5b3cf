/*
 * The launcher settings: the game data location. Picking a folder runs GameDataLocationChecker
 * with this screen as its GameDataPicker; a folder it accepts becomes game_path in
 * app_preferences, and the library rescans it.
 */
package su.xash.engine.ui.settings;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import app.library.LibraryViewModel;

import com.yg.cs16.R;

import gamedata.GameDataPicker;
import gamedata.GameDataPickerKt;

import java.io.File;

public class SettingsFragment extends PreferenceFragmentCompat implements GameDataPicker {
    /**
     * The counter rises by one on each picked folder. selectLocation acts only on the latest mode,
     * so an older check that finishes late is dropped. For example, after two picks the second
     * check carries mode 2, and a late selectLocation with mode 1 returns without saving.
     */
    public int expectedMode;
    public Dialog currentDialog;
    public GamePathPreference gamePath;
    public final ActivityResultLauncher<android.net.Uri> treePicker = registerForActivityResult(
            new ActivityResultContracts.OpenDocumentTree(), uri -> {
                // A null uri means the picker was closed without a choice, so nothing is checked.
                if (uri != null) {
                    // The counter is incremented before it is passed, so this check's mode equals
                    // the new expectedMode.
                    GameDataPickerKt.checkLocation(this, LifecycleOwnerKt.getLifecycleScope(this), requireContext(), uri, ++this.expectedMode);
                }
            });

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The preferences file is set before the XML is loaded, so game_path is read from and
        // written to app_preferences.
        getPreferenceManager().setSharedPreferencesName("app_preferences");
        setPreferencesFromResource(R.xml.preferences, rootKey);
        this.gamePath = findPreference("game_path");
        // The summary is null until a folder has been accepted.
        this.gamePath.setSummary(getPreferenceManager().getSharedPreferences().getString("game_path", null));
        // Launching with null opens the folder picker without a starting folder.
        this.gamePath.pathListener = () -> this.treePicker.launch(null);
    }

    @Override
    public int getExpectedMode() {
        return this.expectedMode;
    }

    @Override
    public Context getDialogContext() {
        return requireContext();
    }

    @Override
    public Dialog getCurrentDialog() {
        return this.currentDialog;
    }

    @Override
    public void setCurrentDialog(Dialog dialog) {
        this.currentDialog = dialog;
    }

    @Override
    public void showMessage(int messageRes, Object... formatArgs) {
        // The message is formatted with its arguments and shown as a long toast.
        Toast.makeText(requireContext(), getString(messageRes, formatArgs), Toast.LENGTH_LONG).show();
    }

    @Override
    public void selectLocation(File location, int mode) {
        // A result whose mode does not match comes from a superseded pick and is ignored.
        if (mode != this.expectedMode) {
            return;
        }
        // apply writes asynchronously, but the summary and the shared library view model are
        // updated at once, so the rescan runs right away.
        getPreferenceManager().getSharedPreferences().edit().putString("game_path", location.getAbsolutePath()).apply();
        this.gamePath.setSummary(location.getAbsolutePath());
        new ViewModelProvider(requireActivity()).get(LibraryViewModel.class).refreshLibrary();
    }
}
