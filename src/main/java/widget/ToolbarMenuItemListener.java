/*
 * A toolbar's own menu item listener.
 */
package widget;

public interface ToolbarMenuItemListener {
}
