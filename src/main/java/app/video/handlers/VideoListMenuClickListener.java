package app.video.handlers;

import android.view.View;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerVideoList;

/**
 * Default pop-up menu event click listener
 * to assign proper event on external menu
 */
public class VideoListMenuClickListener implements View.OnClickListener {
    /**
     * Packs runtime calling context
     */
    private final HDMXPlayerVideoList videoList;


    /**
     * Main constructor
     *
     * @param videoList Execution context for this listener
     */
    public VideoListMenuClickListener(HDMXPlayerVideoList videoList) {
        // Initialize parent
        this.videoList = videoList;
    } // VideoListMenuClickListener()


    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {
        // Show app pop-up menu
        videoList.showPopUp(v);
    } // onClick()
} // class VideoListMenuClickListener
