/*
 * The buttons of a dialog whose clicks go through one ClickDispatcher (mode 0), the messages their
 * clicks send, and the handler that then gets code 1 with the dialog; and its scrolling content,
 * whose indicators show while it can scroll further (DeferredTask modes 0 and 1).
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
    public View scrollView;
    public View listView;

    public static void updateScrollIndicators(View content, View top, View bottom) {
        if (top != null) {
            top.setVisibility(content.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
        }
        if (bottom != null) {
            bottom.setVisibility(content.canScrollVertically(1) ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
