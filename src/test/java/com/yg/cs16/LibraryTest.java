/*
 * Checks that the library screen lists the games found in the configured game folder. start points
 * the app at a folder, launches MainActivity under Robolectric, waits for the library view model's
 * scan and lays out the list so its cards exist; the tests then count and read those cards.
 */
package com.yg.cs16;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import su.xash.engine.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    static RecyclerView start(File gamePath) {
        AppRun.useGamePath(gamePath);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        app.library.LibraryViewModel viewModel = new androidx.lifecycle.ViewModelProvider(activity).get(app.library.LibraryViewModel.class);
        // The scan job is set during startup, so the null check keeps the wait going until the job
        // exists and then until it completes.
        AppRun.waitFor(() -> viewModel.scanJob != null && viewModel.scanJob.isCompleted());
        AppRun.waitFor(() -> true);
        // Plain ints act as MeasureSpecs of mode UNSPECIFIED; measuring and laying out make the
        // RecyclerView create the item views that AppRun.texts reads.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void startShowsTheGamesOfTheGameFolder() throws Exception {
        File root = temp.newFolder("xash");
        AppRun.game(root, "valve", "game \"Half-Life\"\ngamedll \"dlls\\hl.dll\"\n");
        AppRun.game(root, "cstrike", "game \"Counter-Strike\"\nversion \"1.6\"\n");
        // This folder has no game description, and the expected count of 2 shows that it is
        // skipped.
        new File(root, "notagame").mkdirs();
        RecyclerView list = start(root);
        assertEquals(2, list.getAdapter().getItemCount());
        List<String> texts = AppRun.texts(list);
        assertTrue(texts.toString(), texts.contains("Counter-Strike") && texts.contains("Half-Life"));
    }

    @Test
    public void missingGameFolderShowsAnEmptyList() {
        RecyclerView list = start(new File(temp.getRoot(), "missing"));
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
