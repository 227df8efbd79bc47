/*
 * Click handler that calls showHideConfirm on the video list screen; the clicked view is not used.
 */
package app.video.handlers;

import android.view.View;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerVideoList;

public class VideoListOptionClickListener implements View.OnClickListener {

    private final HDMXPlayerVideoList list;

    public VideoListOptionClickListener(HDMXPlayerVideoList list) {
        this.list = list;
    }


    @Override
    public void onClick(View v) {
        list.showHideConfirm();
    } // onClick
} // class VideoListOptionClickListener
