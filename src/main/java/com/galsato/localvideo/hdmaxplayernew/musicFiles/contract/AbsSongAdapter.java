/*
 * Binds MediaItem rows to title and artist views, mapping each adapter row to a data position
 * before reading items. Taps go from the holder to onItemSelected, which converts the row and
 * passes the data position on to a NotifyRunnable. The row whose data position equals
 * selectedPosition is drawn activated.
 */
package com.galsato.localvideo.hdmaxplayernew.musicFiles.contract;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsato.localvideo.hdmaxplayernew.R;

import app.adapter.BaseMediaAdapter;
import app.adapter.NotifyRunnable;
import app.media.MediaItem;

/**
 * Song rows. A tap plays the list from that song; selectedPosition (a data position) is the row
 * shown as playing.
 */
public class AbsSongAdapter extends BaseMediaAdapter<AbsSongAdapter.SongHolder, MediaItem> {

    public AbsSongAdapter(Context context) {
        super(context);
    }

    public class SongHolder extends BaseMediaAdapter<SongHolder, MediaItem>.ClickableHolder<MediaItem> {
        public final TextView title;
        public final TextView artist;

        public SongHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.song_title);
            artist = itemView.findViewById(R.id.song_artist);
        }

        @Override
        public void bind(MediaItem item) {
            title.setText(item.title);
            artist.setText(item.artistName);
        }

        @Override
        public void onClick(View v) {
            // Passes the adapter position; conversion to a data position happens once, in
            // onItemSelected.
            onItemSelected(getAdapterPosition());
        }
    }

    @Override
    public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongHolder(LayoutInflater.from(context).inflate(R.layout.item_song, parent, false));
    }

    @Override
    public void onBindViewHolder(SongHolder holder, int position) {
        // Rows and data positions can differ, so items is indexed with the converted position.
        int dataPosition = toDataPosition(position);
        holder.bind(items.get(dataPosition));
        // The activated state marks the playing row; every other row is reset, since holders are
        // reused.
        holder.itemView.setActivated(dataPosition == selectedPosition);
    }

    @Override
    public void onItemSelected(int position) {
        // The runnable is run at once on the calling thread with the data position and true.
        new NotifyRunnable(this, toDataPosition(position), true).run();
    }

    /**
     * Intentionally left empty: item changes need no extra work here.
     */
    @Override
    public void onItemsChanged() {
    }
}
