package app.video.handlers;

import android.view.View;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerVideoList;

/**
 * Video list refresh click listener
 */
public class VideoListRefreshClickListener implements View.OnClickListener {
    /**
     * Runtime video list context
     */
    private final HDMXPlayerVideoList videoList;


    /**
     * Main constructor
     *
     * @param videoList Main video list context
     */
    public VideoListRefreshClickListener(HDMXPlayerVideoList videoList) {
        // Initialize parent, main video list
        this.videoList = videoList;
    } // VideoListRefreshClickListener()


    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View view) {
        // Finish action mode
        videoList.exitActionMode();
    } // onClick()
} // class VideoListRefreshClickListener
