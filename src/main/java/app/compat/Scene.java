/*
 * The fragment host's logging switch.
 */
package app.compat;

import androidx.fragment.app.FragmentManager;

public class Scene {
    public static boolean isLoggable(int level) {
        return FragmentManager.isLoggingEnabled(level);
    }
}
