package app.video.handlers;

import android.view.View;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerVideoList;

/**
 * Back button click listener
 */
public class VideoListBackClickListener implements View.OnClickListener {
    /**
     * Main parent context
     */
    private final HDMXPlayerVideoList videoList;


    /**
     * Main constructor
     *
     * @param videoList Runtime video list context
     */
    public VideoListBackClickListener(HDMXPlayerVideoList videoList) {
        // Initialize parent
        this.videoList = videoList;
    } // VideoListBackClickListener()


    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {
        // Trigger back press
        videoList.onBackPressed();
    } // onClick()
} // class VideoListBackClickListener
