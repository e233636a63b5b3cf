/*
 * Context with no elements: get returns null, fold returns the initial value unchanged, minusKey
 * returns this, and plus returns the other context as it is.
 */
package app.coroutine;

import java.io.Serializable;

import functions.Operation;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        // getClass() is called only so that a null argument throws NullPointerException.
        context.getClass();
        return context;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }

    @Override
    public final Object fold(Object initial, Operation operation) {
        return initial;
    }

    @Override
    public final CoroutineElement get(ContextKey key) {
        key.getClass();
        return null;
    }

    @Override
    public final CoroutineContext minusKey(ContextKey key) {
        key.getClass();
        return this;
    }
}
