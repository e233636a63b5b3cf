/*
 * Presents a menu.
 */
package menu;

public interface MenuPresenter {
}
