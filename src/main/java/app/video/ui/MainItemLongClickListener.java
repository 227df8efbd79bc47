/*
 * Forwards a long press on a row to the adapter's listener with the holder's current position, and
 * returns true to consume it; the listener must already be set.
 */
package app.video.ui;

import android.view.View;

public class MainItemLongClickListener implements View.OnLongClickListener {

    public final MainAdapter adapter;
    public final MainAdapter.MainViewHolder holder;

    public MainItemLongClickListener(MainAdapter adapter, MainAdapter.MainViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.listener.onItemLongClick(view, holder.getAdapterPosition());
        return true;
    }
}
