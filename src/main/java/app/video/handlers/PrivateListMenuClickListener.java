/*
 * Hands the clicked view to showPopUp on the private list screen; PrivateListOverflowClickListener
 * makes the identical call.
 */
package app.video.handlers;

import android.view.View;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerPrivateList;

public class PrivateListMenuClickListener implements View.OnClickListener {

    private final HDMXPlayerPrivateList list;

    public PrivateListMenuClickListener(HDMXPlayerPrivateList list) {
        this.list = list;
    } // PrivateListMenuClickListener()


    /**
     * The view is passed on unchanged, so the menu logic receives the exact view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // Show app pop-up menu
        list.showPopUp(v);
    } // onClick()
} // class PrivateListMenuClickListener
