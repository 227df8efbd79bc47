/*
 * Cancel button of the lock dialog kept in MainFragment.hideDialog: it closes that dialog and
 * leaves action mode, and nothing is hidden.
 */
package app.album.ui;

import android.content.DialogInterface;

/**
 * Closes the sheet's lock dialog and ends action mode.
 */
public class HideCancelListener implements DialogInterface.OnClickListener {
    public final MainFragment owner;

    public HideCancelListener(MainFragment mainFragment) {
        this.owner = mainFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // hideDialog must already be set on the owner, since this dereferences it before leaving
        // action mode.
        owner.hideDialog.dismiss();
        this.owner.exitActionMode();
    }
}
