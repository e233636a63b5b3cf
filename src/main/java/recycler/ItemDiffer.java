/*
 * Holds the current list of an adapter and the state of the diffs that replace it: the submitted
 * list, its read-only view, the newest diff generation, and the listeners told after each change.
 * List updates go to the adapter through the callback's DataObserver role.
 */
package recycler;

import androidx.recyclerview.widget.DiffUtil;

import app.compat.ExecutorConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import listupdate.UpdateCallback;
import widget.DataObserver;

public final class ItemDiffer {
    public final ExecutorConfig config;
    public final UpdateCallback updateCallback;
    public final List listeners = new CopyOnWriteArrayList();
    public List list;
    public List readOnlyList = Collections.EMPTY_LIST;
    public int maxScheduledGeneration;
    private List previousList = Collections.EMPTY_LIST;

    public ItemDiffer(DataObserver callback, ExecutorConfig config) {
        this.updateCallback = new UpdateCallback(callback);
        this.config = config;
    }

    public void latchList(List newList, DiffUtil.DiffResult result) {
        this.list = newList;
        this.readOnlyList = Collections.unmodifiableList(newList);
        result.dispatchUpdatesTo(this.updateCallback);
        notifyCurrentListChanged();
    }

    public void notifyCurrentListChanged() {
        List previous = this.previousList;
        this.previousList = this.readOnlyList;
        for (Object listener : new ArrayList(this.listeners)) {
            ((ItemUpdateCallback) listener).onCurrentListChanged(previous, this.readOnlyList);
        }
    }
}
