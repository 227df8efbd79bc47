/*
 * Passes the clicked view to showPopUp on the private list screen, the same effect as
 * PrivateListMenuClickListener.
 */
package app.video.handlers;

import android.view.View;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerPrivateList;

public class PrivateListOverflowClickListener implements View.OnClickListener {


    private final HDMXPlayerPrivateList list;

    public PrivateListOverflowClickListener(HDMXPlayerPrivateList list) {
        this.list = list;
    }


    @Override
    public void onClick(View v) {
        list.showPopUp(v);
    }
} // class PrivateListOverflowClickListener
