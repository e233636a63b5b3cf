/*
 * The menu host of a toolbar: the toolbar, its menu providers and its own item listener.
 */
package support;

import androidx.appcompat.widget.Toolbar;

import java.util.concurrent.CopyOnWriteArrayList;

import widget.MenuHost;
import widget.ToolbarMenuItemListener;

public final class ToolbarHolder implements MenuHost {
    public final Toolbar toolbar;
    public final CopyOnWriteArrayList menuProviders = new CopyOnWriteArrayList();
    public ToolbarMenuItemListener listener;

    public ToolbarHolder(Toolbar toolbar) {
        this.toolbar = toolbar;
    }
}
