/*
 * Keeps the backing list and item count for a RecyclerView adapter. setItems swaps the whole list,
 * runs the subclass hook onItemsChanged, then asks for a full redraw.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<VH extends ItemViewHolder, I> extends RecyclerView.Adapter<VH> {
    public final List<I> items = new ArrayList<>();

    /**
     * A null list is not an error: it leaves the adapter empty before the hook and the redraw run.
     */
    public final void setItems(List<I> songs){
        items.clear();
        if(songs != null)
            items.addAll(songs);
        onItemsChanged();
        notifyDataSetChanged();
    }

    /**
     * Identity mapping unless a subclass overrides it. PlayStateRunnable passes data positions
     * through here before notifying rows.
     */
    public int toInnerPosition(int pos){
        return pos;
    }
    public int toDataPosition(int inner){
        return inner;
    }

    public abstract void onItemsChanged();

    @Override
    public int getItemCount() {
        return items.size();
    }
}
