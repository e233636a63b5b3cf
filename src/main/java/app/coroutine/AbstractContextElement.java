/*
 * Base for a single element that is also a context on its own. get and minusKey compare only
 * against its one key, and fold applies the operation once.
 */
package app.coroutine;

import contexts.ContextUtils;

import functions.Operation;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractContextElement implements CoroutineElement {
    public final ContextKey key;

    public AbstractContextElement(ContextKey key) {
        this.key = key;
    }

    @Override
    public final Object fold(Object initial, Operation operation) {
        return operation.apply(initial, this);
    }

    @Override
    public CoroutineElement get(ContextKey key) {
        key.getClass();
        // Keys are matched with Intrinsics.areEqual, so two distinct but equal key objects also
        // match.
        if (Intrinsics.areEqual(getKey(), key)) {
            return this;
        }
        return null;
    }

    @Override
    public final ContextKey getKey() {
        return this.key;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        // Combining starts from this single element and is done by ContextUtils.plusElement.
        return ContextUtils.plusElement(this, context);
    }

    @Override
    public CoroutineContext minusKey(ContextKey key) {
        key.getClass();
        // Removing its own key leaves the empty context; any other key leaves this element
        // unchanged.
        return Intrinsics.areEqual(getKey(), key) ? EmptyCoroutineContext.INSTANCE : this;
    }
}
