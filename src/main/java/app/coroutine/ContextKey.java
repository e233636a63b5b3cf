/*
 * Key under which an element is stored in a coroutine context.
 */
package app.coroutine;

public interface ContextKey {
}
