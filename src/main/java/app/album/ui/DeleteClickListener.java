/*
 * Confirms a delete from a dialog, with the action string choosing the target. "action" deletes
 * every path in the owner's selectedPaths, and "Bottom" deletes the folder at sheetPosition in
 * folderParents. Action mode is exited afterwards; a caught exception shows an error toast and
 * skips that exit.
 */
package app.album.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import app.video.util.MessageUtil;

import java.util.Objects;

public class DeleteClickListener implements DialogInterface.OnClickListener {
    public final MainFragment owner;
    public final String action;

    public DeleteClickListener(MainFragment mainFragment, String str) {
        this.owner = mainFragment;
        this.action = str;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {


        MainFragment mainActivity = owner;
        String str = action;
        Objects.requireNonNull(owner);
        try {
            // The comparisons ignore case. Any other action string deletes nothing but still exits
            // action mode.
            if (str.equalsIgnoreCase("action")) {
                if (mainActivity.selectedPaths.isEmpty()) {
                    Toast.makeText(mainActivity.getActivity(), "No video selected, no video delete", Toast.LENGTH_SHORT).show();
                } else {
                    for (int index = 0; index < mainActivity.selectedPaths.size(); index++) {
                        mainActivity.deleteItem(mainActivity.selectedPaths.get(index));
                    }
                }
            } else if (str.equalsIgnoreCase("Bottom")) {
                mainActivity.deleteItem(mainActivity.folderParents.get(mainActivity.sheetPosition));
            }
            this.owner.exitActionMode();
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtil.showToast(mainActivity.getActivity(), "Some Error Occurs");
        }
    }
}
