/*
 * Hands the list updates that DiffUtil dispatches on to a DataObserver.
 */
package listupdate;

import androidx.recyclerview.widget.ListUpdateCallback;

import widget.DataObserver;

/**
 * Each DiffUtil callback maps onto the observer's matching item-range notice, passing the same
 * arguments in the same order.
 */
public final class UpdateCallback implements ListUpdateCallback {
    public final DataObserver observer;

    public UpdateCallback(DataObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onInserted(int position, int count) {
        this.observer.onItemRangeInserted(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        this.observer.onItemRangeRemoved(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        // A move carries two positions and no count, and both go to the observer unchanged.
        this.observer.onItemRangeMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        // The payload is passed on as given, including null.
        this.observer.onItemRangeChangedPayload(position, count, payload);
    }
}
