package app.video.handlers;

import android.content.DialogInterface;
import android.widget.Toast;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerPrivateList;

import app.video.util.MessageUtil;

import java.io.File;

/**
 * Confirms deletion of private videos, either the whole selection or one long-pressed item.
 */
public class PrivateListDeleteConfirmListener implements DialogInterface.OnClickListener {


    private final HDMXPlayerPrivateList list;
    private final boolean singleSelect;

    public PrivateListDeleteConfirmListener(HDMXPlayerPrivateList list, boolean singleSelect) {
        this.list = list;
        this.singleSelect = singleSelect;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // In single mode the sheet's row position is used as the index into videoItems, replacing
        // any earlier selection.
        if (singleSelect) { // if single (long click) selected
            try {
                if (list.selectedItems != null) {
                    if (list.privateItems != null && !list.privateItems.isEmpty()) {
                        list.selectedItems.clear();
                        list.selectedItems.add(list.videoItems.get(list.positionMultiSelect));
                    } // if
                } // if
            } // try
            catch (Exception e) {
                e.printStackTrace();
                MessageUtil.showToast(list, "Some error occurs ");
                return;
            } // catch Exception

        } // if single
        // Indexes passed to removeFromPrivateList and unlockSdCardFile are selection indexes, not
        // adapter positions.
        if (list.selectedItems != null && !list.selectedItems.isEmpty()) {
            for (int i = 0; i < list.selectedItems.size(); i++) {
                // Extract file path
                String path = list.selectedItems.get(i).path;

                // Try to create file object
                File objFile;
                try {
                    objFile = new File(path);
                    // Check for prevention of directory delete
                    if (!objFile.isDirectory()) {
                        // Check for delete status
                        if (objFile.delete()) {
                            // Delete item from the list
                            list.removeFromPrivateList(i);
                            // Report the deleted file
                            list.fileUnlocker.scanFile(path, list);
                            // Mark that a file was deleted
                            HDMXPlayerPrivateList.unlockSucceeded = true;
                        } // if
                        else {
                            // Consider for system permission
                            list.positionMultiSelect = i;
                            // Failed direct deletes are retried through the SD card unlock path,
                            // keyed by the selection index.
                            list.unlockSdCardFile(path, i);
                        } // else
                    } // if
                } // try
                catch (Exception e) {
                    // Print error stack
                    e.printStackTrace();
                } // catch Exception
            } // for loop

            // Check whether any file was deleted
            if (HDMXPlayerPrivateList.unlockSucceeded) {
                // Reset status
                HDMXPlayerPrivateList.unlockSucceeded = false;

                // Commit private video changes
                list.storage.setPrivateVideos(list.privateItems);

                // Update adapter item list
                list.videoAdapter.removeItems(list.selectedItems);

                // Show visual status
                MessageUtil.showSnackbar(list, list.recyclerView, "Video is deleted");
            } // if deleted
        } // if selected
        else {
            // Inform user
            Toast.makeText(list, "No video selected, no video delete", Toast.LENGTH_SHORT).show();
        } // else

        // Close action mode
        list.exitSelectionMode();
    } // onClick()
} // class PrivateListDeleteConfirmListener
