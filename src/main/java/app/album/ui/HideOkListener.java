package app.album.ui;

import android.content.DialogInterface;

/**
 * Confirm action of the sheet's lock dialog: hides the videos of the sheet's folder the same way
 * as the multi-select hide.
 */
public class HideOkListener implements DialogInterface.OnClickListener {
    public final MainFragment owner;

    public HideOkListener(MainFragment mainFragment) {
        this.owner = mainFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.selectedPaths.clear();
        owner.selectedPaths.add(owner.folderParents.get(owner.sheetPosition));
        new HideSelectedListener(owner).onClick(dialogInterface, i);
    }
}
