/*
 * A single element of a coroutine context, which is also a context on its own.
 */
package app.coroutine;

public interface CoroutineElement extends CoroutineContext {
    ContextKey getKey();
}
