/*
 * Dialog listener that starts the stored ItemData's start call with the stored Context and apk
 * name when any button is pressed.
 */
package app.launcher;

import android.content.Context;
import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final ItemData installer;
    public final Context context;
    public final String apkName;

    public ConfirmClickListener(ItemData installer, Context context, String apkName) {
        this.installer = installer;
        this.context = context;
        this.apkName = apkName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String apkName = this.apkName;
        // The dialog and the button index are ignored, and the last two arguments are always null.
        installer.start(context, apkName, null, null);
    }
}
