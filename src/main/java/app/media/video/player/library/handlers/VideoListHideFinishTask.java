package app.media.video.player.library.handlers;

import android.view.View;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerVideoList;

import java.util.ArrayList;

import app.floating.storage.DurationEntry;

/**
 * Runs after the hidden videos were renamed: takes their rows out of the list.
 */
public class VideoListHideFinishTask implements Runnable {

    private final HDMXPlayerVideoList list;
    private final ArrayList<DurationEntry> items;

    public VideoListHideFinishTask(HDMXPlayerVideoList list, ArrayList<DurationEntry> items) {
        this.list = list;
        this.items = items;
    }


    @Override
    public void run() {
        list.videoAdapter.removeItems(items);
        // leaves action mode and redraws the rows
        list.exitActionMode();
        list.progressBar.setVisibility(View.GONE);
    }
}
