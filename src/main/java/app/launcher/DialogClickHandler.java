/*
 * Handles a dialog button click in one of two ways, chosen by kind. Kind 0 reads an ItemData and a
 * Context, picks a download address from the game directory's name and opens it with a VIEW
 * intent. Any other kind deletes the directory held by a CompatWrapper and then calls the
 * fragment's reloadLogs.
 */
package app.launcher;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.compat.CompatWrapper;

import java.io.File;

import kotlin.io.FilesKt;

import su.xash.engine.ui.settings.CrashLogsFragment;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final Object primary;
    public final Object secondary;
    public final int kind;

    public DialogClickHandler(Object primary, int kind, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is ignored, so every button wired to this listener does the same
        // thing.
        switch (kind) {
            case 0:
                ItemData itemData = (ItemData) this.primary;
                Context context = (Context) this.secondary;
                String dirName = itemData.directory.getName();
                String url;
                // Matching ignores case, so a directory named "CStrike" or "CZERO" picks the first
                // address, and any name other than the three listed picks the last one.
                if (dirName.equalsIgnoreCase("cstrike") || dirName.equalsIgnoreCase("czero")) {
                    url = "https://downloads.example/continuous/cs-client-android.apk";
                } else if (dirName.equalsIgnoreCase("tfc")) {
                    url = "https://downloads.example/continuous/tf-client-android.apk";
                } else {
                    url = "https://downloads.example/continuous/engine-android.apk";
                }
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // VIEW intent for this Uri.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                break;
            default:
                CompatWrapper logs = (CompatWrapper) this.primary;
                CrashLogsFragment crashLogsFragment = (CrashLogsFragment) this.secondary;
                // reloadLogs runs only after the deletion returns normally; an exception from it skips it.
                FilesKt.deleteRecursively((File) logs.holder);
                crashLogsFragment.reloadLogs();
                break;
        }
    }
}
