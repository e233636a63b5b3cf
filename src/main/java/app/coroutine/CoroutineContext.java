package app.coroutine;

import functions.Operation;

/**
 * Context contract: fold over elements, look up or remove an element by key, and combine two
 * contexts.
 */
public interface CoroutineContext {
    Object fold(Object initial, Operation operation);

    CoroutineElement get(ContextKey key);

    CoroutineContext minusKey(ContextKey key);

    CoroutineContext plus(CoroutineContext context);
}
