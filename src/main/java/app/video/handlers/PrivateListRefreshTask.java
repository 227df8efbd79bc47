/*
 * Runnable that logs a given item list, then removes those items from the private list's adapter
 * when run.
 */
package app.video.handlers;

import android.util.Log;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerPrivateList;

import app.video.ui.PrivateVideoAdapter;

import java.util.ArrayList;

public class PrivateListRefreshTask implements Runnable {


    private final HDMXPlayerPrivateList list;
    /**
     * Raw ArrayList kept by reference, so whatever it holds at run time is what gets removed.
     */
    private final ArrayList items;


    public PrivateListRefreshTask(HDMXPlayerPrivateList list, ArrayList items) {
        this.list = list;
        this.items = items;
    }


    @Override
    public void run() {
        // Read at run time, not at construction, so the adapter current when the task runs is
        // used.
        PrivateVideoAdapter adapter = list.videoAdapter;
        Log.d("zzz", "run: " + items);
        adapter.removeItems(items);
    } // run
} // class PrivateListRefreshTask
