/*
 * One menu in a dispatcher's list.
 */
package menu;

public final class MenuDispatchEntry {
    public final MenuBase menu;

    public MenuDispatchEntry(MenuBase menu) {
        this.menu = menu;
    }
}
