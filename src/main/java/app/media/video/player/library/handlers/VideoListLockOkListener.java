package app.media.video.player.library.handlers;

import android.content.DialogInterface;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerVideoList;

/**
 * OK of the hide confirmation: hides the selected videos (the sheet puts its row there).
 */
public class VideoListLockOkListener implements DialogInterface.OnClickListener {

    private final HDMXPlayerVideoList list;

    public VideoListLockOkListener(HDMXPlayerVideoList list) {
        this.list = list;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        list.hideMode = false;
        list.hideVideos(list.selectedVideos);
    }
}
