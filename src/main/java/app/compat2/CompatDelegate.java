/*
 * A screen delegate that handles the back gesture.
 */
package app.compat2;

public interface CompatDelegate {
    boolean onBackPressed();
}
