package app.video.handlers;

import android.content.DialogInterface;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerPrivateList;

// Cancel listener leaves selection mode
public class PrivateListCancelListener implements DialogInterface.OnClickListener {

    /**
     * Leaves selection mode when the dialog is cancelled.
     */
    private final HDMXPlayerPrivateList list;

    public PrivateListCancelListener(HDMXPlayerPrivateList list) {
        this.list = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Canceling this will traverse to here, so simply exit
        list.exitSelectionMode();
    } // onClick
} // class PrivateListCancelListener
