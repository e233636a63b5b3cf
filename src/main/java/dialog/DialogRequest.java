/*
 * The activity a mod dialog is shown over, and its kind: 1 for the LOCALE_CODES languages, 0 for
 * the others.
 */
package dialog;

import android.app.Activity;

public final class DialogRequest {
    public final Activity activity;
    public final int kind;

    public DialogRequest(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }
}
