/*
 * Ends selection mode on the private list through exitSelectionMode, the same call the cancel,
 * dismiss, delete and unlock dialog handlers finish with.
 */
package app.video.handlers;

import android.view.View;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerPrivateList;

/* Close button click listener */
public class PrivateListCloseClickListener implements View.OnClickListener {

    private final HDMXPlayerPrivateList list;

    public PrivateListCloseClickListener(HDMXPlayerPrivateList list) {
        this.list = list;
    }


    @Override
    public void onClick(View v) {
        list.exitSelectionMode();
    }
} // class PrivateListCloseClickListener
