/*
 * Listener of an ItemDiffer, told after each change of its current list.
 */
package recycler;

import java.util.List;

public final class ItemUpdateCallback {
    public final ItemAdapter adapter;

    public ItemUpdateCallback(ItemAdapter adapter) {
        this.adapter = adapter;
    }

    public void onCurrentListChanged(List previous, List current) {
    }
}
