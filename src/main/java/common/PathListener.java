/*
 * Told when the user asks to pick a path.
 */
package common;

public interface PathListener {
    void onPathSelected();
}
