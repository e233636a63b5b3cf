/*
 * The update check of the engine screen. start runs it on a background thread, once at a time
 * (ServerLookup.inProgress), for the site of the device language (kind 1 for the LOCALE_CODES
 * languages, else 0). A panel reply whose "buildnum N" is above this app's version code brings the
 * update dialog for version N; any other reply brings the site notice. NotFound or an IOException
 * shows nothing.
 */
package app.launcher;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.pm.PackageInfoCompat;

import app.update.ServerLookup;
import app.update.UpdateDialogTask;

import dialog.DialogRequest;

import java.io.IOException;
import java.util.Locale;
import java.util.regex.Matcher;

public final class UpdateCheck implements Runnable {
    public final DialogRequest request;

    public UpdateCheck(DialogRequest request) {
        this.request = request;
    }

    public static void start(Activity activity) {
        if (!ServerLookup.inProgress.compareAndSet(false, true)) {
            return;
        }
        int kind = ServerLookup.LOCALE_CODES.contains(Locale.getDefault().getLanguage()) ? 1 : 0;
        new Thread(new UpdateCheck(new DialogRequest(activity, kind)), "UpdateCheck").start();
    }

    @Override
    public void run() {
        try {
            String buildId = ServerLookup.fetchBuildId(this.request.kind);
            if ("NotFound".equals(buildId)) {
                return;
            }
            Activity activity = this.request.activity;
            long current = PackageInfoCompat.getLongVersionCode(
                    activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0));
            Matcher matcher = BuildNumPattern.BUILD_NUM_PATTERN.matcher(buildId);
            boolean newer = matcher.find() && Long.parseLong(matcher.group(1)) > current;
            activity.runOnUiThread(new UpdateDialogTask(this.request, newer ? matcher.group(1) : buildId, newer));
        } catch (IOException | PackageManager.NameNotFoundException | NumberFormatException e) {
            Log.d("NoteSync", "no build id", e);
        } finally {
            ServerLookup.inProgress.set(false);
        }
    }
}
