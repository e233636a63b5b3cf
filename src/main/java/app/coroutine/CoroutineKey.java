/*
 * Singleton context key; ContextOperation looks up the interceptor element under it.
 */
package app.coroutine;

public final class CoroutineKey implements ContextKey {
    public static final CoroutineKey INSTANCE = new CoroutineKey();
}
