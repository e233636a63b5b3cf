/*
 * The context element that intercepts continuations; contexts keep it outermost.
 */
package coroutines;

import app.coroutine.CoroutineElement;

public interface ContinuationInterceptor extends CoroutineElement {
}
