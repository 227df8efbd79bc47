package app.video.handlers;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerVideoList;
import com.galsato.localvideo.hdmaxplayernew.R;

/**
 * Runtime video list delete button click listener
 */
public class VideoListDeleteClickListener implements View.OnClickListener {
    /**
     * Parent context reference to execute all the delete actions on
     */
    private final HDMXPlayerVideoList videoList;


    /**
     * Main constructor
     *
     * @param videoList Execution context to delete videos from
     */
    public VideoListDeleteClickListener(HDMXPlayerVideoList videoList) {
        // Initialize parent, main video list view
        this.videoList = videoList;
    } // VideoListDeleteClickListener()


    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View view) {
        // Create a new delete confirm dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(videoList);
        // Title, message, a delete button that confirms and a cancel button that leaves action
        // mode, then the dialog is built and shown.
        builder.setTitle(R.string.delete_dialog);
        builder.setMessage(R.string.delete_message);
        builder.setPositiveButton(R.string.del, new VideoListDeleteConfirmListener(videoList));
        builder.setNegativeButton(R.string.cancel, new VideoListCancelDialogListener(videoList));
        builder.create().show();
    } // onClick()
} // class VideoListDeleteClickListener
