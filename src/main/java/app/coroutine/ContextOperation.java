/*
 * Fold step whose behaviour depends on opcode. Opcode 0 joins element strings for toString. Any
 * other opcode merges an element into an accumulated context, so that an element replaces any
 * earlier one with the same key.
 */
package app.coroutine;

import coroutines.ContinuationInterceptor;

import functions.Operation;

public final class ContextOperation implements Operation {

    public final int opcode;

    public ContextOperation(int opcode) {
        this.opcode = opcode;
    }

    @Override
    public final Object apply(Object acc, Object element) {
        switch (opcode) {
            case 0: {
                String accumulator = (String) acc;
                CoroutineElement elem = (CoroutineElement) element;
                // An empty accumulator means this is the first element, so no separator comes
                // before it; elements A then B give "A, B".
                return accumulator.length() == 0 ? elem.toString() : accumulator + ", " + elem;
            }
            default: {
                CoroutineContext context = (CoroutineContext) acc;
                CoroutineElement elem = (CoroutineElement) element;
                // Drop any element with the same key, so that the new element replaces it rather
                // than appearing twice.
                CoroutineContext plus = context.minusKey(elem.getKey());
                EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
                // If that removal left nothing, the element alone is the new context.
                if (plus == emptyContext) {
                    return elem;
                }
                // Keep the interceptor as the outermost element.
                ContinuationInterceptor interceptor = (ContinuationInterceptor) plus.get(CoroutineKey.INSTANCE);
                if (interceptor == null) {
                    return new CombinedContext(elem, plus);
                }
                CoroutineContext reduced = plus.minusKey(CoroutineKey.INSTANCE);
                if (reduced == emptyContext) {
                    return new CombinedContext(interceptor, elem);
                }
                // Example: accumulator [X, interceptor] plus Y gives Combined(interceptor,
                // Combined(Y, X)), which folds as X, Y, interceptor.
                return new CombinedContext(interceptor, new CombinedContext(elem, reduced));
            }
        }
    }
}
