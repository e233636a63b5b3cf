/*
 * Receives the ranges of a list that were inserted, removed, moved or changed.
 */
package widget;

public interface DataObserver {
    void onItemRangeInserted(int position, int count);

    void onItemRangeRemoved(int position, int count);

    void onItemRangeMoved(int fromPosition, int toPosition);

    void onItemRangeChangedPayload(int position, int count, Object payload);
}
