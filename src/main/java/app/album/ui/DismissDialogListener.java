/*
 * Dialog button handler that dismisses the owner's hideDialog and then exits action mode;
 * hideDialog must be non-null by the time a button fires.
 */
package app.album.ui;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public final MainFragment owner;

    public DismissDialogListener(MainFragment mainFragment) {
        this.owner = mainFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        owner.hideDialog.dismiss();
        this.owner.exitActionMode();
    }
}
