/*
 * Click handler that clears the shared static unlockRequested flag and then calls showUnlockDialog
 * on the private list screen.
 */
package app.video.handlers;

import android.view.View;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerPrivateList;

// Selection action listener -> unlock
public class PrivateListActionClickListener implements View.OnClickListener {

    private final HDMXPlayerPrivateList list;

    public PrivateListActionClickListener(HDMXPlayerPrivateList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        // Static, so the reset is seen by PrivateListFolderSplitListener, which takes its
        // multi-item branch when this flag is false.
        HDMXPlayerPrivateList.unlockRequested = false;
        list.showUnlockDialog();
    } // onClick()
} // class PrivateListActionClickListener
