package app.video.handlers;

import android.content.DialogInterface;
import android.content.UriPermission;
import android.widget.Toast;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerVideoList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/* Delete confirmation listener */
public class VideoListDeleteConfirmListener implements DialogInterface.OnClickListener {

    private final HDMXPlayerVideoList list;

    public VideoListDeleteConfirmListener(HDMXPlayerVideoList list) {
        this.list = list;
    }


    /**
     * Runs on confirm; each selected file is deleted directly, or handed to the SD card permission
     * path when direct delete fails.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Check for selected videos
        if (list.selectedVideos.isEmpty()) {
            // Inform user
            Toast.makeText(list, "No video selected, no video delete", Toast.LENGTH_SHORT).show();
        } // if
        else {
            // Paths that fail a direct delete are queued, so one SD card grant deletes them all
            list.pendingDeletePaths.clear();
            // Process all the selected items from the list
            for (int i = 0; i < list.selectedVideos.size(); i++) {
                // Extract file path
                final String path = list.selectedVideos.get(i).path;

                // Try to create file object
                File objFile;

                // An exception on one path is logged and the loop goes on to the next selection.
                try {
                    // Create file object
                    objFile = new File(path);

                    // Check for existing file object AND prevent directory delete
                    if (objFile.exists() && !objFile.isDirectory()) {
                        // Check for delete status
                        if (objFile.delete()) {
                            // Report the deleted file
                            list.fileOperator.scanFile(path, list);

                            // Delete items from adapter
                            list.videoAdapter.removeItems(new ArrayList<>(list.selectedVideos.subList(i, i + 1)));
                        } // if
                        else {
                            // Set in queue
                            list.pendingDeletePath = path;
                            list.pendingDeletePaths.add(path);

                            // Get permission list
                            List<UriPermission> permissionList = list.getContentResolver().getPersistedUriPermissions();

                            // Check for the permission existence
                            if (permissionList.size() <= 0) {
                                // Set awaiting delete status
                                list.awaitingDelete = true;

                                // Trigger another permission process
                                // only for the first queued path: one grant serves them all
                                if (list.pendingDeletePaths.size() == 1)
                                    list.showSdCardHint();
                            } // if
                            else if (list.hasSdCardPermission(permissionList)) {
                                // Trigger delete process
                                list.deleteVideoWithUri(list, permissionList.get(0).getUri(), list.pendingDeletePath);
                            } // else
                        } // else
                    } // if
                } // try
                catch (Exception e) {
                    // Print error stack
                    e.printStackTrace();
                } // catch Exception
            } // for
        } // else

        // Close action mode
        list.exitActionMode();
    } // onClick()
} // class VideoListDeleteConfirmListener
