/*
 * Told when a menu item is selected or hovered, and schedules or cancels the dispatch to a menu.
 */
package menu;

import android.view.MenuItem;

public interface MenuItemCallback {
    void onMenuItemHover(MenuBase menu);

    boolean dispatchItemSelected(MenuBase menu, MenuItem item);

    void scheduleMenuDispatch(MenuBase menu, MenuPresenter presenter);

    void cancelMenuDispatch(MenuBase menu, MenuItem item);
}
