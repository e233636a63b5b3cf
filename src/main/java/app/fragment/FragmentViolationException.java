/*
 * A FragmentException whose message comes straight from the caller.
 */
package app.fragment;

import app.compat.Transition;

public final class FragmentViolationException extends FragmentException {
    public FragmentViolationException(Transition fragment, String message) {
        super(fragment, message);
    }
}
