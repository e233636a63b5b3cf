/*
 * The crash logs screen: the report read from the crash directory, and buttons to send it, share
 * it as a zip, or delete the logs after asking.
 */
package su.xash.engine.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.compat.CompatWrapper;
import app.launcher.DialogClickHandler;
import app.storage.CrashReporter;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.yg.cs16.R;

import su.xash.engine.MainActivity;

public class CrashLogsFragment extends Fragment {
    /**
     * reloadLogs refills this container. Its parent is also where requireView looks for the
     * buttons.
     */
    public LinearLayout content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crash_logs, container, false);
        this.content = view.findViewById(R.id.crashContent);
        // This wrapper serves the three buttons. reloadLogs builds a fresh one each time it runs,
        // so it reads the directory again.
        CompatWrapper logs = new CompatWrapper(0, CrashReporter.getCrashDir((MainActivity) requireActivity()));
        view.findViewById(R.id.sendButton).setOnClickListener(v -> CrashReporter.sendCrashReport(requireContext(), logs));
        view.findViewById(R.id.shareButton).setOnClickListener(v -> CrashReporter.shareCrashReport(requireContext(), logs));
        // Deleting asks first. Only the positive button acts, through DialogClickHandler, which
        // receives the logs and this fragment.
        view.findViewById(R.id.deleteButton).setOnClickListener(v -> new MaterialAlertDialogBuilder(requireContext())
                .setMessage(R.string.crash_delete_message)
                .setPositiveButton(R.string.crash_delete, new DialogClickHandler(logs, 1, this))
                .setNegativeButton(android.R.string.cancel, null)
                .show());
        // reloadLogs needs content to be assigned already, and the buttons inflated, so it runs
        // last.
        reloadLogs();
        return view;
    }

    /** Reads the crash directory again and shows its report. */
    public void reloadLogs() {
        CompatWrapper logs = new CompatWrapper(0, CrashReporter.getCrashDir((MainActivity) requireActivity()));
        String report = logs.getCrashReport();
        // Removing all views first means repeated reloads replace the shown text instead of
        // stacking copies.
        this.content.removeAllViews();
        this.content.addView(CrashReporter.createScrollableText(requireContext(),
                report.isEmpty() ? getString(R.string.crash_no_logs) : report));
        // The buttons are enabled only when some log file has content. With an empty directory all
        // three are disabled, which CrashLogsTest checks for the share button.
        boolean hasLogs = !logs.getLogFilesWithContent().isEmpty();
        for (int id : new int[]{R.id.sendButton, R.id.shareButton, R.id.deleteButton}) {
            ((Button) requireView(id)).setEnabled(hasLogs);
        }
    }

    private View requireView(int id) {
        // The buttons are found under the parent of content, so they must sit inside that parent
        // in the layout.
        return ((View) this.content.getParent()).findViewById(id);
    }
}
