package app.video.handlers;

import android.view.View;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerVideoList;

import app.video.util.MessageUtil;

/**
 * All the event actions to perform after the rename action
 */
public class VideoListRenameFinishTask implements Runnable {
    /**
     * Global runtime video list context to execute all the actions of class
     */
    private final HDMXPlayerVideoList list;


    /**
     * Default constructor to register activity component
     *
     * @param videoList Runtime video list context
     */
    public VideoListRenameFinishTask(HDMXPlayerVideoList videoList) {
        // Initialize parent
        this.list = videoList;
    } // VideoListRenameFinishTask()


    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        // Scan folder
        list.scanFolder();

        // Reload video files
        list.loadVideos();

        // Reset recycler view updated item list
        list.setupRecycler();

        // Refresh adapter views
        list.videoAdapter.notifyDataSetChanged();

        // Hide progress for new UI to be shown
        list.progressBar.setVisibility(View.GONE);

        // Show rename success message
        MessageUtil.showSnackbar(list, list.recyclerView, "Video is Renamed");
    } // run()
} // class VideoListRenameFinishTask
