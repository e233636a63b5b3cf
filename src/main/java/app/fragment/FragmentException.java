/*
 * Base unchecked exception that keeps the Transition it concerns in the public fragment field.
 */
package app.fragment;

import app.compat.Transition;

public abstract class FragmentException extends RuntimeException {
    public final Transition fragment;

    public FragmentException(Transition fragment, String message) {
        super(message);
        this.fragment = fragment;
    }
}
