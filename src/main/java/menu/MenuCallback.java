/*
 * Told when a submenu is chosen and when a menu opens or closes.
 */
package menu;

public interface MenuCallback {
    boolean onSubMenuSelected(MenuBase menu);

    void onMenuVisibilityChanged(MenuBase menu, boolean isVisible);
}
