/*
 * Forwards a click on a video row to the adapter's listener with the holder's adapter position
 * taken at click time; it does nothing while no listener is set.
 */
package app.video.ui;

import android.view.View;

public class VideoItemClickListener implements View.OnClickListener {

    public final VideoAdapter adapter;
    public final VideoAdapter.VideoViewHolder holder;

    public VideoItemClickListener(VideoAdapter adapter, VideoAdapter.VideoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null)
            adapter.listener.onItemClick(view, holder.getAdapterPosition());
    }
}
