/*
 * Context of two or more elements, stored as a left-leaning chain: element is the newest entry and
 * left holds the rest, down to a last plain element. Lookup and removal walk from the newest entry
 * leftward. fold visits the leftmost element first. Equality compares element sets by key
 * regardless of nesting.
 */
package app.coroutine;

import contexts.ContextUtils;

import functions.Operation;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class CombinedContext implements CoroutineContext, Serializable {
    /**
     * The element added last, checked first by get and minusKey.
     */
    public final CoroutineElement element;
    /**
     * The rest of the chain: either another CombinedContext or a single element, never an empty
     * context when minusKey built it.
     */
    public final CoroutineContext left;

    public CombinedContext(CoroutineElement element, CoroutineContext left) {
        this.element = element;
        this.left = left;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return ContextUtils.plusCombined(this, context);
    }

    @Override
    public final int hashCode() {
        // Sum of the parts, so the result depends on the elements and not on the order they were
        // combined in.
        return this.left.hashCode() + this.element.hashCode();
    }

    @Override
    public final String toString() {
        // With elements A then B, the text is "[A, B]".
        return "[" + ((String) fold("", new ContextOperation(0))) + "]";
    }

    @Override
    public final Object fold(Object initial, Operation operation) {
        // The left side is folded before this element, so the operation sees elements oldest
        // first.
        return operation.apply(this.left.fold(initial, operation), this.element);
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CombinedContext) {
                CombinedContext combined = (CombinedContext) other;
                // Counting starts at 2, for this node's element and the final non-combined left;
                // each further CombinedContext in the chain adds 1.
                int count = 2;
                CombinedContext current = combined;
                while (true) {
                    CoroutineContext left = current.left;
                    current = left instanceof CombinedContext ? (CombinedContext) left : null;
                    if (current == null) {
                        break;
                    }
                    count++;
                }
                CombinedContext self = this;
                int selfCount = 2;
                while (true) {
                    CoroutineContext left = self.left;
                    self = left instanceof CombinedContext ? (CombinedContext) left : null;
                    if (self == null) {
                        break;
                    }
                    selfCount++;
                }
                // Equal sizes and each element found under its key in the other context together
                // mean the two hold the same elements.
                if (selfCount != count) {
                    return false;
                }
                // Every element of this context must be found in the other one.
                CombinedContext current2 = this;
                boolean allMatch;
                while (true) {
                    CoroutineElement currentElement = current2.element;
                    if (!Intrinsics.areEqual(combined.get(currentElement.getKey()), currentElement)) {
                        allMatch = false;
                        break;
                    }
                    CoroutineContext left = current2.left;
                    if (!(left instanceof CombinedContext)) {
                        // The final left of a chain is a plain element, so it is checked the same
                        // way.
                        CoroutineElement lastElement = (CoroutineElement) left;
                        allMatch = Intrinsics.areEqual(combined.get(lastElement.getKey()), lastElement);
                        break;
                    }
                    current2 = (CombinedContext) left;
                }
                if (allMatch) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final CoroutineElement get(ContextKey key) {
        key.getClass();
        CombinedContext combined = this;
        do {
            // Each element answers only for its own key, so the first non-null result is the
            // newest matching element.
            CoroutineElement result = combined.element.get(key);
            if (result != null) {
                return result;
            }
            CoroutineContext left = combined.left;
            if (!(left instanceof CombinedContext)) {
                // The final left answers for itself; it returns null when no element has the key.
                return left.get(key);
            }
            combined = (CombinedContext) left;
        } while (true);
    }

    @Override
    public final CoroutineContext minusKey(ContextKey key) {
        key.getClass();
        // A key matching this node's element removes it; the rest of the chain is returned without
        // being searched.
        CoroutineElement element = this.element.get(key);
        CoroutineContext left = this.left;
        if (element != null) {
            return left;
        }
        CoroutineContext reduced = left.minusKey(key);
        // Nothing was removed further left, so this same instance is returned.
        if (reduced == left) {
            return this;
        }
        if (reduced == EmptyCoroutineContext.INSTANCE) {
            // Only this element is left, so it is returned on its own instead of a one-element
            // chain.
            return this.element;
        }
        // Example: removing key K from [A, K, B] gives Combined(B, A), rebuilt around the
        // shortened left.
        return new CombinedContext(this.element, reduced);
    }
}
