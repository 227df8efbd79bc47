/*
 * Starts playback of an adapter's whole item list from a given position. Then, 50 ms later, it
 * posts a PlayStateRunnable so the previously selected row and the new row redraw their play
 * state.
 */
package app.adapter;

import android.os.Handler;

import com.galsato.localvideo.hdmaxplayernew.musicFiles.contract.AbsSongAdapter;

import app.player.PlaybackHelper;

public final class NotifyRunnable implements Runnable {

    public final AbsSongAdapter adapter;
    public final int position;
    public final boolean animate;

    public NotifyRunnable(AbsSongAdapter adapter, int position, boolean animate) {
        this.adapter = adapter;
        this.position = position;
        this.animate = animate;
    }

    @Override
    public final void run() {
        final AbsSongAdapter songAdapter = adapter;
        final int position = this.position;
        final boolean animate = this.animate;
        PlaybackHelper.playAll(songAdapter.items, position, animate);

        // new Handler() binds to the calling thread's Looper, so run must execute on a thread that
        // has one, such as the main thread.
        final Handler h = new Handler();
        h.postDelayed(new PlayStateRunnable(songAdapter, position), 50);
    }
}
