/*
 * A submenu: the item that opens it and the menu it hangs from.
 */
package menu;

import android.view.MenuItem;

public class SubMenuItem extends MenuBase {
    public MenuItem item;
    public MenuBase parentMenu;
}
