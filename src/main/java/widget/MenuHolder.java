/*
 * A menu view: its root menu, its listeners and the callback told about submenus.
 */
package widget;

import menu.MenuBase;
import menu.MenuCallback;
import menu.MenuItemCallback;

public class MenuHolder {
    public MenuBase menu;
    public MenuCallback callback;
    public MenuHost onMenuItemClickListener;
    public MenuItemCallback menuBuilderCallback;
}
