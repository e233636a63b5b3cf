package app.coroutine;

/**
 * Callback contract that exposes its coroutine context and takes a result through resumeWith.
 */
public interface Continuation {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
