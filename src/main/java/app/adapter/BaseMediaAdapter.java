/*
 * Base for adapters of MediaItem lists. It keeps a context and the selected row's position, and
 * supplies a row holder that sends long clicks back to the adapter.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import app.media.MediaItem;
import app.util.AdapterConstants;

abstract public class BaseMediaAdapter<VH extends ItemViewHolder, I extends MediaItem> extends BaseListAdapter<VH, I> {

    public Context context;

    public String logTag = "AbsMediaAdapter";

    /**
     * -1 means no row is selected yet. PlayStateRunnable overwrites it after refreshing the old
     * and new rows.
     */
    public int selectedPosition = -1;

    public class ClickableHolder<I extends MediaItem> extends ItemViewHolder<I> implements View.OnClickListener, View.OnLongClickListener{

        public ClickableHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }

        @Override
        public boolean onLongClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row's layout is
            // pending, and onItemLongClick receives that value unchanged.
            return onItemLongClick(this, getAdapterPosition());
        }
    }

    public abstract void onItemSelected(int position);

    /**
     * Returns true for every long click, so it counts as consumed and no plain click follows it.
     */
    public boolean onItemLongClick(ItemViewHolder vh, int pos){
        final int result = AdapterConstants.value;
        return true;
    }

    public BaseMediaAdapter(Context c){
        this.context = c;
    }
}
