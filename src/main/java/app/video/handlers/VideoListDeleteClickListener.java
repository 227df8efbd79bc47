package app.video.handlers;

import android.view.View;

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
        d.b.c.g_2.a builder = new d.b.c.g_2.a(videoList);
        // Title, message, a delete button that confirms and a cancel button that leaves action
        // mode, then the dialog is built and shown.
        builder.g(R.string.delete_dialog);
        builder.b(R.string.delete_message);
        builder.e(R.string.del, new VideoListDeleteConfirmListener(videoList));
        builder.c(R.string.cancel, new VideoListCancelDialogListener(videoList));
        builder.a().show();
    } // onClick()
} // class VideoListDeleteClickListener
