/*
 * A single click listener shared by several targets, where the mode fixes how the target is cast
 * and used. Mode 0 handles a DialogController's buttons, mode 1 finishes an ActionMode, and
 * mode 2 collapses a Toolbar's expanded action view. Mode 3 performs a
 * Preference's click, and any other mode dismisses an AlertDialog.
 */
package app.compat2;

import android.app.AlertDialog;
import android.os.Message;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;

public final class ClickDispatcher implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ClickDispatcher(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                DialogController controller = (DialogController) this.target;
                Message message = null;
                Message positiveMessage;
                Message negativeMessage;
                Message neutralMessage;
                // The message is sent only for the button that was clicked, and only if a message
                // is configured for it. Message.obtain sends a copy, so the stored template
                // remains usable for later clicks.
                if (view == controller.positiveButton && (positiveMessage = controller.positiveMessage) != null) {
                    message = Message.obtain(positiveMessage);
                } else if (view == controller.negativeButton && (negativeMessage = controller.negativeMessage) != null) {
                    message = Message.obtain(negativeMessage);
                } else if (view == controller.neutralButton && (neutralMessage = controller.neutralMessage) != null) {
                    message = Message.obtain(neutralMessage);
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // After every click, including one on a button with no message, the controller's
                // handler is sent code 1 with the dialog as its object.
                controller.handler.obtainMessage(1, controller.dialog).sendToTarget();
                break;
            case 1:
                ((ActionMode) this.target).finish();
                break;
            case 2:
                // With no expanded item, the click has no effect.
                ((Toolbar) this.target).collapseActionView();
                break;
            case 3:
                ((Preference) this.target).performClick();
                break;
            default:
                ((AlertDialog) this.target).dismiss();
                break;
        }
    }
}
