/*
 * Dismisses the rename dialog when its cancel button is pressed, leaving the file and the list's
 * pendingPath as they were.
 */
package app.media.video.player.library.handlers;

import android.content.DialogInterface;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerVideoList;

/**
 * Cancel button of the rename dialog.
 */
public class VideoListRenameCancelListener implements DialogInterface.OnClickListener {

    private final HDMXPlayerVideoList list;

    public VideoListRenameCancelListener(HDMXPlayerVideoList list) {
        this.list = list;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the dialog is closed here, so the rename listener never runs and nothing on disk
        // changes.
        dialog.dismiss();
    }
}
