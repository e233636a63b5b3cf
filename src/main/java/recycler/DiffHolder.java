/*
 * The two lists of one background diff and the differ they belong to.
 */
package recycler;

import java.util.List;

public final class DiffHolder {
    public final ItemDiffer differ;
    public final List oldList;
    public final List newList;

    public DiffHolder(ItemDiffer differ, List oldList, List newList) {
        this.differ = differ;
        this.oldList = oldList;
        this.newList = newList;
    }
}
