/*
 * Reports a reused fragment. The report is wrapped in a FragmentReuseException and logged through
 * Log.d only when Scene.isLoggable(3) passes. Then the Transition's parent chain is walked, so
 * that each node with a view that is visible calls updateVisibility.
 */
package app.fragment;

import android.util.Log;

import app.compat.Scene;
import app.compat.Transition;

public abstract class FragmentHelper {
    public static final FragmentTarget DEFAULT_TARGET = FragmentTarget.INSTANCE;

    /**
     * Visits node itself first, then each parent until null. A null node returns at once, and
     * DEFAULT_TARGET is the only value ever returned.
     */
    public static FragmentTarget notifyAncestors(Transition node) {
        Transition current = node;
        while (true) {
            if (current == null) {
                return DEFAULT_TARGET;
            }
            if (current.view != null && current.visible) {
                current.updateVisibility();
            }
            current = current.parent;
        }
    }

    public static void logStrictModeViolation(FragmentException exception) {
        if (Scene.isLoggable(3)) {
            StringBuilder stringBuilder = new StringBuilder("StrictMode violation in ");
            // A null fragment in the exception throws NullPointerException here, but only when the
            // logging check passes.
            stringBuilder.append(exception.fragment.getClass().getName());
            Log.d("FragmentManager", stringBuilder.toString(), exception);
        }
    }

    public static final void reportFragmentReuse(Transition target, String previousId) {
        Transition transition = target;
        FragmentException violation = new FragmentReuseException(transition, "Attempting to reuse fragment " + target + " with previous ID " + previousId);
        logStrictModeViolation(violation);
        // The returned target is not used here; only the walk's side effects matter.
        notifyAncestors(transition);
    }
}
