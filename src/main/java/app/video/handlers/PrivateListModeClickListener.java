/*
 * Click handler that opens the private list's delete confirmation through showDeleteDialog.
 */
package app.video.handlers;

import android.view.View;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerPrivateList;

// Selection mode click listener -> delete
public class PrivateListModeClickListener implements View.OnClickListener {

    private final HDMXPlayerPrivateList list;

    public PrivateListModeClickListener(HDMXPlayerPrivateList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        // When PrivateListDeleteConfirmListener gets singleSelect false, it deletes the current
        // selectedItems instead of replacing them with one row.
        list.showDeleteDialog(false);
    } // onClick()
} // class PrivateListModeClickListener
