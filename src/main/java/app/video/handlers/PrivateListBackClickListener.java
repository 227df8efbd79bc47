/*
 * Forwards a view click to the private list screen's onBackPressed, so this button takes the same
 * route as a back press.
 */
package app.video.handlers;

import android.view.View;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerPrivateList;

public class PrivateListBackClickListener implements View.OnClickListener {


    private final HDMXPlayerPrivateList list;

    public PrivateListBackClickListener(HDMXPlayerPrivateList list) {
        this.list = list;
    }


    @Override
    public void onClick(View v) {
        // Traverse to back press
        list.onBackPressed();
    } // onClick()
} // class PrivateListBackClickListener
