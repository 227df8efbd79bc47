/*
 * Cancel button of the video list's hide confirmation: it clears hideMode, leaves action mode and
 * hides nothing.
 */
package app.media.video.player.library.handlers;

import android.content.DialogInterface;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerVideoList;

/**
 * Cancel of the hide confirmation: leaves action mode.
 */
public class VideoListLockCancelListener implements DialogInterface.OnClickListener {

    private final HDMXPlayerVideoList list;

    public VideoListLockCancelListener(HDMXPlayerVideoList list) {
        this.list = list;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // hideMode is reset before exitActionMode runs, so that call already sees the list out of
        // hide mode.
        list.hideMode = false;
        list.exitActionMode();
    }
}
