/*
 * Computes the difference of two lists on the background executor through a kind 20 CompatWrapper,
 * then, on the main executor, applies the new list if no later list was submitted meanwhile.
 */
package recycler;

import androidx.recyclerview.widget.DiffUtil;

import app.compat.CompatWrapper;

import java.util.List;

public final class DiffRunnable implements Runnable {
    public final ItemDiffer differ;
    public final List oldList;
    public final List newList;
    /**
     * The differ's generation when this diff was scheduled, compared later on the main executor to
     * spot stale results.
     */
    public final int generation;

    public DiffRunnable(ItemDiffer differ, List oldList, List newList, int generation) {
        this.differ = differ;
        this.oldList = oldList;
        this.newList = newList;
        this.generation = generation;
    }

    @Override
    public void run() {
        // The kind 20 CompatWrapper over a DiffHolder answers the diff questions; the anonymous
        // DiffUtil.Callback below only forwards its four methods to it.
        DiffCallback callback = new CompatWrapper(20, new DiffHolder(this.differ, this.oldList, this.newList));
        // calculateDiff runs synchronously on whatever thread runs this runnable, so the
        // comparison itself never touches the main executor.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return callback.getOldListSize();
            }

            @Override
            public int getNewListSize() {
                return callback.getNewListSize();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return callback.areItemsTheSame(oldPosition, newPosition);
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return callback.areContentsTheSame(oldPosition, newPosition);
            }
        });
        this.differ.config.mainExecutor.execute(() -> {
            // A later submission raises maxScheduledGeneration past this generation, so the older
            // result is discarded; for example, generation 3 against a maximum of 4 does nothing.
            if (this.differ.maxScheduledGeneration == this.generation) {
                this.differ.latchList(this.newList, result);
            }
        });
    }
}
