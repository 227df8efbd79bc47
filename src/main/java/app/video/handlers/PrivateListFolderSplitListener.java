package app.video.handlers;

import android.content.DialogInterface;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerPrivateList;

import app.floating.storage.DurationEntry;

import java.io.File;
import java.util.ArrayList;

/**
 * Unlocks videos, sending SD card files through the permission request and others through a direct
 * unlock.
 */
public class PrivateListFolderSplitListener implements DialogInterface.OnClickListener {

    private final HDMXPlayerPrivateList list;

    public PrivateListFolderSplitListener(HDMXPlayerPrivateList list) {
        this.list = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Check for single item unlock
        if (HDMXPlayerPrivateList.unlockRequested) {
            // Reset single unlock status
            HDMXPlayerPrivateList.unlockRequested = false;

            // Single unlock adds the row the sheet was opened on; only the first item's folder
            // chooses the route for all items.
            if (list.selectedItems != null) {
                // Add item in list
                list.selectedItems.add(list.videoItems.get(list.positionMultiSelect));

                // Get selected items
                ArrayList<DurationEntry> items = list.selectedItems;

                if (items != null && !items.isEmpty()) {
                    // Get video path
                    String videoPath = items.get(0).path;

                    // Get parent path
                    list.lastFolder = String.valueOf(new File(videoPath).getParentFile());

                    // Extract storage name
                    String storage = list.extractStorageName(list.lastFolder);

                    // Decide by the storage the video is on
                    if (storage.equalsIgnoreCase(list.sdCardName)) {
                        // Trigger unlock with permission
                        list.requestUnlockPermission(items);
                    } else {
                        // Trigger normal unlock
                        list.unlockFilesOnDevice(items);
                    }
                } // if
            } // if
        } // if
        else {
            // Bulk unlock splits the selection by storage name; cachedItems holds SD card items
            // and extraItems holds the rest.
            ArrayList<DurationEntry> selectedItems = list.selectedItems;

            // Clear item list
            list.cachedItems.clear();
            // Both buckets are cleared first so earlier runs leave no items in them.
            list.extraItems.clear();

            // Process selected items
            for (int i = 0; i < selectedItems.size(); i++) {
                // Get type
                String type = list.extractStorageName(selectedItems.get(i).path);

                // Select the destination
                ArrayList<DurationEntry> destination = type.equalsIgnoreCase(list.sdCardName) ?
                        list.cachedItems : list.extraItems;

                // Insert item
                destination.add(selectedItems.get(i));
            } // for

            // Get extra folder list
            ArrayList<DurationEntry> extraItems = list.extraItems;

            // Unlock normally
            if (extraItems != null && !extraItems.isEmpty()) list.unlockFilesOnDevice(list.extraItems);


            // Get cached items
            ArrayList<DurationEntry> cachedItems = list.cachedItems;

            // Trigger permission
            if (cachedItems != null && !cachedItems.isEmpty())
                list.requestUnlockPermission(list.cachedItems);
        }

        // Reset selection status
        list.exitSelectionMode();
    } // onClick()
} // class PrivateListFolderSplitListener
