/*
 * A fold step: takes the accumulated value and the next element, gives the new accumulated value.
 */
package functions;

public interface Operation {
    Object apply(Object acc, Object element);
}
