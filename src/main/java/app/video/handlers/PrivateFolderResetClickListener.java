package app.video.handlers;

import android.view.View;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerPrivateFolder;

/**
 * Clears the pending pin and leaves the screen
 */
public class PrivateFolderResetClickListener implements View.OnClickListener {
    /**
     * Parent actions context
     */
    private final HDMXPlayerPrivateFolder folder;


    /**
     * Main click listener
     *
     * @param folder Current activity reference
     */
    public PrivateFolderResetClickListener(HDMXPlayerPrivateFolder folder) {
        // Initialize parent
        this.folder = folder;
    } // PrivateFolderResetClickListener()


    /**
     * The string "null" is the marker for no pending pin, matching the check in the pin listener.
     */
    @Override
    public void onClick(View v) {
        // Reset the pending PIN code
        folder.pinStore.setPrivatePinConfirm("null");

        // Go back
        folder.onBackPressed();
    } // onClick();
} // class PrivateFolderResetClickListener
