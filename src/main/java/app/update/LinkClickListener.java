/*
 * Click handler that opens its URL with an ACTION_VIEW intent and then closes the dialog it was
 * built for.
 */
package app.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import su.xash.engine.XashActivity;

public final class LinkClickListener implements View.OnClickListener {
    public final XashActivity activity;
    public final String url;
    public final AlertDialog dialog;

    public LinkClickListener(XashActivity activity, String url, AlertDialog dialog) {
        this.activity = activity;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Activity act = activity;
        String target = url;
        // A blank URL skips the launch, but the dialog is still dismissed below.
        if (!target.trim().isEmpty()) {
            try {
                act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
            } catch (Exception e) {
                Toast.makeText(act, "Не удалось открыть ссылку", Toast.LENGTH_SHORT).show();
            }
        }
        dialog.dismiss();
    }
}
