/*
 * A FragmentException whose message is the reason passed by the caller.
 */
package app.fragment;

import app.compat.Transition;

public final class FragmentReuseException extends FragmentException {
    public FragmentReuseException(Transition fragment, String reason) {
        super(fragment, reason);
    }
}
