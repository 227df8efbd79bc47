/*
 * Renames the folder at sheetPosition in folderParents to the text in nameInput when the dialog
 * button is pressed. Blank input, or a name equal to the current folder name ignoring case, does
 * nothing. Folders whose storage id matches sdCardId go through prepareSdCardRename and others
 * through renameFile, and errors are printed and shown as a toast.
 */
package app.album.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import app.video.util.MessageUtil;

import java.io.File;
import java.util.Objects;

public class RenameClickListener implements DialogInterface.OnClickListener {
    public final MainFragment owner;
    public final EditText nameInput;

    public RenameClickListener(MainFragment mainFragment, EditText editText) {
        this.owner = mainFragment;
        this.nameInput = editText;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        MainFragment mainActivity = this.owner;
        String obj = this.nameInput.getText().toString();
        Objects.requireNonNull(owner);
        try {
            String str = mainActivity.folderParents.get(mainActivity.sheetPosition);
            String name = new File(mainActivity.folderParents.get(mainActivity.sheetPosition)).getName();
            // The blank check trims but the comparison and the new name do not. For example,
            // "pics" is skipped for folder Pics, while " Pics" is passed on with its leading
            // space.
            if (obj.trim().length() != 0 && !obj.equalsIgnoreCase(name)) {

                try {
                    // The full folder path is passed along with the raw typed name.
                    if (mainActivity.getStorageId(str).equalsIgnoreCase(mainActivity.sdCardId)) {
                        mainActivity.prepareSdCardRename(str, obj);
                    } else {
                        mainActivity.renameFile(str, obj);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    MessageUtil.showToast(mainActivity.getActivity(), "Some Error Occurs");
                }


            }

        } catch (Exception e) {
            e.printStackTrace();
            MessageUtil.showToast(mainActivity.getActivity(), "Some Error Occurs");
        }

    }
}
