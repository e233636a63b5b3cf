/*
 * RecyclerView adapter over ItemViewHolders.
 */
package recycler;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
}
