/*
 * Forwards a click on a row's container to the adapter's listener, with the holder's adapter
 * position read at click time; with no listener set, the click does nothing.
 */
package app.video.ui;

import android.view.View;

public class MainItemClickListener implements View.OnClickListener {

    public final MainAdapter adapter;
    public final MainAdapter.MainViewHolder holder;

    public MainItemClickListener(MainAdapter adapter, MainAdapter.MainViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null)
            adapter.listener.onItemClick(view, holder.getAdapterPosition());
    }
}
