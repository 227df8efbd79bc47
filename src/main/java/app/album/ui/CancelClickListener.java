/*
 * Dialog button handler that only shows a short "Cancel" toast in the owning MainFragment's
 * activity and performs no other action.
 */
package app.album.ui;

import android.content.DialogInterface;
import android.widget.Toast;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public final MainFragment owner;

    public CancelClickListener(MainFragment mainFragment) {
        this.owner = mainFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Toast.makeText(this.owner.getActivity(), "Cancel", Toast.LENGTH_SHORT).show();
    }
}
