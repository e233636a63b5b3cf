/*
 * A toolbar's menu item listener that hands items to its action bar's window callback.
 */
package app.compat2;

import android.view.Window;

import widget.ToolbarMenuItemListener;

public final class ToolbarHostImpl implements ToolbarMenuItemListener {
    public final ActionBarHost actionBar;

    public ToolbarHostImpl(Window.Callback windowCallback) {
        this.actionBar = new ActionBarHost(windowCallback);
    }

    public static final class ActionBarHost {
        public final Window.Callback windowCallback;

        public ActionBarHost(Window.Callback windowCallback) {
            this.windowCallback = windowCallback;
        }
    }
}
