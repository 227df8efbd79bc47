/*
 * Dialog button handler that ends the owning MainFragment's action mode through exitActionMode,
 * whichever dialog or button fired it.
 */
package app.album.ui;

import android.content.DialogInterface;

public class CloseDialogListener implements DialogInterface.OnClickListener {
    public final MainFragment owner;

    public CloseDialogListener(MainFragment mainFragment) {
        this.owner = mainFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        this.owner.exitActionMode();
    }
}
