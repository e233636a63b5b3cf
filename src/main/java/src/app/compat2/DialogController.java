/*
 * The buttons of a dialog whose clicks go through one ClickDispatcher (mode 0), the messages their
 * clicks send, and the handler that then gets code 1 with the dialog.
 */
package app.compat2;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;

public class DialogController {
    public View positiveButton;
    public View negativeButton;
    public View neutralButton;
    public Message positiveMessage;
    public Message negativeMessage;
    public Message neutralMessage;
    public Handler handler;
    public DialogInterface dialog;
}
