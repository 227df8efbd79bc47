package app.video.handlers;

import android.content.DialogInterface;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerPrivateList;

// Dismiss the dialog and leave selection mode
public class PrivateListDismissDialogListener implements DialogInterface.OnClickListener {

    /**
     * Used by the unlock dialog; it closes that dialog and leaves selection mode.
     */
    private final HDMXPlayerPrivateList list;

    public PrivateListDismissDialogListener(HDMXPlayerPrivateList list) {
        this.list = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismiss the dialog
        list.unlockDialog.dismiss();

        // Leave selection mode
        list.exitSelectionMode();
    } // onClick()
} // class PrivateListDismissDialogListener
