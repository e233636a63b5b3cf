/*
 * Exercises the update check that XashActivity starts, against a BuildPanel on a local port.
 * startEngine points the build_panel property at a panel that answers a given build id, starts the
 * engine screen, and waits until the panel was asked and the lookup has ended. The tests then read
 * the dialog that appeared, if any. stopPanel restores the property and the locale captured when
 * the test instance was made.
 */
package com.yg.cs16;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.update.ServerLookup;
import stubs.BuildPanel;
import su.xash.engine.XashActivity;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private final String defaultPanel = System.getProperty("build_panel");
    private final Locale defaultLocale = Locale.getDefault();
    private BuildPanel panel;

    /** Starts the engine screen against a panel answering buildId, and waits for the check. */
    private void startEngine(String buildId) throws Exception {
        panel = new BuildPanel(buildId);
        System.setProperty("build_panel", panel.url());
        // Waiting out any lookup that is still running before the activity starts keeps the later
        // wait from ending on that older check.
        AppRun.waitFor(() -> !ServerLookup.inProgress.get());
        Intent intent = new Intent(AppRun.context(), XashActivity.class).putExtra("argv", "-game valve");
        Robolectric.buildActivity(XashActivity.class, intent).setup();
        AppRun.waitFor(() -> panel.lastRequest != null && !ServerLookup.inProgress.get());
        AppRun.waitFor(() -> true);
    }

    @After
    public void stopPanel() {
        panel.stop();
        System.setProperty("build_panel", defaultPanel);
        Locale.setDefault(defaultLocale);
    }

    private static View withText(View view, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // findViewsWithText matches any text that contains the search string, ignoring case, so
        // removeIf keeps only exact matches. get(0) throws if none is left, and every match is
        // taken to be a TextView.
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(match -> !((android.widget.TextView) match).getText().toString().equals(text));
        return found.get(0);
    }

    @Test
    public void newerBuildShowsTheUpdateDialog() throws Exception {
        startEngine("buildnum 57");
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = String.join(" ", AppRun.texts(dialog.getWindow().getDecorView()));
        assertTrue(shown, shown.contains("NEW MOD VERSION!") && shown.contains("(v57)"));
        withText(dialog.getWindow().getDecorView(), "DOWNLOAD").performClick();
        Intent link = shadowOf(AppRun.context()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://gamevault.example/", link.getDataString());
        // Tapping DOWNLOAD both opens the link and dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void panelNotFoundShowsNothing() throws Exception {
        startEngine("NotFound");
        // No dialog was created at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void buildNotNewerShowsTheSiteNoticeInTheDeviceLanguage() throws Exception {
        Locale.setDefault(new Locale("ru"));
        startEngine("buildnum 1");
        // For a build that is not newer, the request body names modportal, and the notice appears
        // in Russian, the default locale set above.
        assertTrue(panel.lastRequest.contains("modportal"));
        String shown = String.join(" ", AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertTrue(shown, shown.contains("Мод скачан с сайта") && shown.contains("MODPORTAL.EXAMPLE"));
    }

    @Test
    public void panelRepliesThatAreNoBuildIdGiveNotFound() throws Exception {
        // An HTML page, a 65-character reply and an empty reply each make fetchBuildId return
        // NotFound; the reply also serves as the failure message.
        for (String reply : new String[]{"<html>57</html>", "x".repeat(65), ""}) {
            BuildPanel other = new BuildPanel(reply);
            System.setProperty("build_panel", other.url());
            assertEquals(reply, "NotFound", ServerLookup.fetchBuildId(0));
            // Each of these panels is stopped here, because stopPanel stops only the one held in
            // the field.
            other.stop();
        }
        panel = new BuildPanel(" buildnum 57 \n");
        System.setProperty("build_panel", panel.url());
        // The surrounding spaces and the newline are trimmed from a valid reply.
        assertEquals("buildnum 57", ServerLookup.fetchBuildId(1));
        assertTrue(panel.lastRequest.contains("modportal"));
    }
}
