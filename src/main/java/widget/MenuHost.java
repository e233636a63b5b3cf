/*
 * Receives the items selected in an action menu view.
 */
package widget;

public interface MenuHost {
}
