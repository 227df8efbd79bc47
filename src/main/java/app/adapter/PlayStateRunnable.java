/*
 * Moves the play-state highlight: it notifies the previously selected row and the row at position
 * with the payload "play_state_changed", then records position as the selection.
 */
package app.adapter;

import com.galsato.localvideo.hdmaxplayernew.musicFiles.contract.AbsSongAdapter;

public final class PlayStateRunnable implements Runnable {

    public final AbsSongAdapter adapter;
    public final int position;

    public PlayStateRunnable(AbsSongAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void run() {
        // This runs before selectedPosition is updated, so it refreshes the old row. The initial
        // -1 goes through toInnerPosition as it is.
        adapter.notifyItemChanged(adapter.toInnerPosition(adapter.selectedPosition), "play_state_changed");
        adapter.notifyItemChanged(adapter.toInnerPosition(position), "play_state_changed");
        adapter.selectedPosition = position;
    }
}
