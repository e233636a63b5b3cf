/*
 * Drives the crash logs screen inside the main activity. Crash files are written under
 * filesDir/crashes, the library is started, and the screen is opened through the navigation
 * controller. One test checks the shown report, the zip shared through a chooser, and deletion
 * after confirming. The other checks that sharing is disabled when there are no crash files.
 */
package com.yg.cs16;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import su.xash.engine.MainActivity;
import su.xash.engine.ui.settings.CrashLogsFragment;

@RunWith(RobolectricTestRunner.class)
public class CrashLogsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * The screen is opened on the activity that owns the list, and SettingsTest.shown returns the
     * fragment that is displayed.
     */
    private CrashLogsFragment open(RecyclerView list) {
        ((MainActivity) list.getContext()).getNavController().navigate(R.id.crashLogsFragment);
        return (CrashLogsFragment) SettingsTest.shown(list);
    }

    @Test
    public void crashLogsAreShownSharedAndDeleted() throws Exception {
        // The files are written before the app starts, so the screen reads them when it first
        // opens.
        File crashes = new File(AppRun.context().getFilesDir(), "crashes");
        crashes.mkdirs();
        Files.write(new File(crashes, "crash.log").toPath(), "boom at 42".getBytes());
        Files.write(new File(crashes, "sysinfo.txt").toPath(), "sdk 35".getBytes());
        RecyclerView list = LibraryTest.start(temp.getRoot());
        CrashLogsFragment screen = open(list);
        String shown = String.join("\n", AppRun.texts(screen.content));
        // The system info file is expected after a "--- System info ---" header line, following
        // the crash log text.
        assertTrue(shown, shown.contains("boom at 42") && shown.contains("--- System info ---\nsdk 35"));

        screen.requireView().findViewById(R.id.shareButton).performClick();
        // Sharing starts a chooser. Its EXTRA_INTENT holds the share intent, whose stream is the
        // zip that is read back here to collect its entry names.
        Intent chooser = shadowOf(AppRun.context()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        List<String> entries = new ArrayList<>();
        try (InputStream zip = AppRun.context().getContentResolver().openInputStream((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM));
             ZipInputStream entriesOf = new ZipInputStream(zip)) {
            for (ZipEntry entry; (entry = entriesOf.getNextEntry()) != null; ) {
                entries.add(entry.getName());
            }
        }
        // The zip must hold exactly these two entries, in this order.
        assertEquals(List.of("crash.log", "sysinfo.txt"), entries);

        screen.requireView().findViewById(R.id.deleteButton).performClick();
        // A condition that is already true just idles the main looper once, so the confirmation
        // dialog gets shown.
        AppRun.waitFor(() -> true);
        // button1 is the dialog's positive button, the delete action.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        AppRun.waitFor(() -> true);
        assertFalse(new File(crashes, "crash.log").exists());
        // After deletion the screen has been reloaded and shows the no-logs text.
        assertTrue(AppRun.texts(screen.content).contains(AppRun.context().getString(R.string.crash_no_logs)));
    }

    @Test
    public void screenOpensWithoutCrashFiles() throws Exception {
        CrashLogsFragment screen = open(LibraryTest.start(temp.getRoot()));
        // With no crash files, reloadLogs leaves the share button disabled.
        assertFalse(screen.requireView().findViewById(R.id.shareButton).isEnabled());
    }
}
