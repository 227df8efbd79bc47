package app.media.video.player.library.handlers;

import android.view.View;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerVideoList;

/**
 * Toolbar overflow icon of the video list: opens the list's pop-up menu.
 */
public class VideoListMoreClickListener implements View.OnClickListener {

    private final HDMXPlayerVideoList videoList;

    public VideoListMoreClickListener(HDMXPlayerVideoList videoList) {
        this.videoList = videoList;
    }


    @Override
    public void onClick(View v) {
        videoList.showPopUp(v);
    }
}
