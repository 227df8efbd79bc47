/*
 * Dialog button handler that ends the video list's action mode; VideoListDeleteClickListener sets
 * it as the confirm dialog's negative button, so cancelling deletes nothing.
 */
package app.video.handlers;

import android.content.DialogInterface;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerVideoList;

/* Cancel dialog default listener */
public class VideoListCancelDialogListener implements DialogInterface.OnClickListener {

    private final HDMXPlayerVideoList list;

    public VideoListCancelDialogListener(HDMXPlayerVideoList list) {
        this.list = list;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Quit the mode
        list.exitActionMode();
    }
}
