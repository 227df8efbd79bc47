/*
 * Forwards a click on a row's more button through onItemClick, passing the button as the view and
 * the holder's current position; it does nothing while no listener is set.
 */
package app.video.ui;

import android.view.View;

public class MainMoreClickListener implements View.OnClickListener {

    public final MainAdapter adapter;
    public final MainAdapter.MainViewHolder holder;

    public MainMoreClickListener(MainAdapter adapter, MainAdapter.MainViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null)
            adapter.listener.onItemClick(view, holder.getAdapterPosition());
    }
}
