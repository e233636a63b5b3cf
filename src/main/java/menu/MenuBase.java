/*
 * A menu that belongs to a root menu and can be closed.
 */
package menu;

public class MenuBase {
    public MenuBase rootMenu;

    public MenuBase getRootMenu() {
        return this.rootMenu != null ? this.rootMenu : this;
    }

    public void close(boolean allMenusAreClosing) {
    }
}
