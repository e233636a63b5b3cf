/*
 * Picks the texts, link and logo for one mod dialog and passes them to DialogHelper.showDialog
 * when run. It stops early if the request's activity is finishing or destroyed. It then picks one
 * of four text sets from request.kind and isUpdate. Russian texts with the modportal link are used
 * when request.kind is 1, and English texts with the gamevault link otherwise. isUpdate chooses an
 * update prompt (dialog kind 1) or a site notice (dialog kind 3).
 */
package app.update;

import android.util.Log;

import java.util.Locale;

import su.xash.engine.XashActivity;

import dialog.DialogRequest;

public final class UpdateDialogTask implements Runnable {
    /**
     * Only the update descriptions insert this value; the notice texts ignore it.
     */
    public final String version;
    public final boolean isUpdate;
    public final DialogRequest request;

    public UpdateDialogTask(
            DialogRequest request,
            String version,
            boolean isUpdate
    ) {
        this.request = request;
        this.version = version;
        this.isUpdate = isUpdate;
    }

    @Override
    public void run() {
        // The cast requires request.activity to be an XashActivity, because DialogHelper builds
        // its views from that type.
        XashActivity activity = (XashActivity) request.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            Log.d("NoteSync", "activity went away before dialog");
            return;
        }
        String defaultLogo = "appda_logo.bin";
        int dialogKind;
        String title;
        String description;
        String linkUrl;
        String primaryLabel;
        String secondaryLabel;
        String iconAsset;
        if (request.kind == 1) {
            // Update prompts set a title but no icon, so DialogHelper draws the badge header with
            // the red kind-1 accent instead of a logo.
            if (isUpdate) {
                dialogKind = 1;
                title = "ОБНОВЛЕНИЕ МОДА!";
                description = "Вышло новое обновление мода (v" + version
                        + "), рекомендуем скачать, чтобы получить новые возможности приложения. Ваш текущий прогресс сохранится!";
                linkUrl = "https://modportal.example/";
                primaryLabel = "СКАЧАТЬ";
                secondaryLabel = "Позже";
                iconAsset = null;
            } else {
                // Notices pass an empty title, which makes DialogHelper show the message followed
                // by the link's bare host in large letters.
                dialogKind = 3;
                title = "";
                description = "Мод скачан с сайта";
                // The host is upper-cased inside the URL itself. Host names are case-insensitive,
                // and the icon check lower-cases it again.
                linkUrl = "https://" + "modportal.example".toUpperCase(Locale.ROOT);
                primaryLabel = "Сайт";
                secondaryLabel = "Играть";
                // The logo is picked by the host the link points to
                iconAsset = linkUrl.toLowerCase(Locale.ROOT).contains("gamevault")
                        ? "apkso_logo.bin"
                        : defaultLogo;
            }
        } else if (isUpdate) {
            dialogKind = 1;
            title = "NEW MOD VERSION!";
            description = "A new mod update (v" + version
                    + ") is available. Download it to enjoy new features. Your progress will be saved.";
            linkUrl = "https://gamevault.example/";
            primaryLabel = "DOWNLOAD";
            secondaryLabel = "Later";
            iconAsset = null;
        } else {
            dialogKind = 3;
            title = "";
            description = "Mod downloaded from website";
            linkUrl = "https://" + "gamevault.example".toUpperCase(Locale.ROOT);
            primaryLabel = "Website";
            secondaryLabel = "Play";
            iconAsset = linkUrl.toLowerCase(Locale.ROOT).contains("gamevault")
                    ? "apkso_logo.bin"
                    : defaultLogo;
        }
        // Labels, link and icon name pass through unchanged; DialogHelper chooses the layout from
        // kind and from whether title and icon are empty.
        DialogHelper.showDialog(activity, dialogKind, title, description, linkUrl, primaryLabel, secondaryLabel, iconAsset);
        Log.d("NoteSync", "dialog requested");
    }
}
