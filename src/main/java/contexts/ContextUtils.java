/*
 * Combining of coroutine contexts: the other context's elements are folded into this one, each
 * replacing an element with the same key (ContextOperation, opcode 1).
 */
package contexts;

import app.coroutine.CombinedContext;
import app.coroutine.ContextOperation;
import app.coroutine.CoroutineContext;
import app.coroutine.CoroutineElement;
import app.coroutine.EmptyCoroutineContext;

public final class ContextUtils {
    public static CoroutineContext plusElement(CoroutineElement element, CoroutineContext context) {
        return plus(element, context);
    }

    public static CoroutineContext plusCombined(CombinedContext combined, CoroutineContext context) {
        return plus(combined, context);
    }

    private static CoroutineContext plus(CoroutineContext self, CoroutineContext context) {
        return context == EmptyCoroutineContext.INSTANCE ? self : (CoroutineContext) context.fold(self, new ContextOperation(1));
    }
}
