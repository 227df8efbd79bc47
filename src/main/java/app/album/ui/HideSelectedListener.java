/*
 * Hides the folders chosen in action mode. Selected paths are cut down to folder names and matched
 * against the scanned entries, and the matches are split by storage: entries on the SD card go to
 * hideVideosWithAccess and the rest to hideVideos. The owner's hiddenVideos, selectedVideos and
 * lockedVideos lists are reused as scratch space and cleared first, and selectedPaths is rewritten
 * in place. Action mode is exited even after an exception is caught.
 */
package app.album.ui;

import android.content.DialogInterface;

import app.video.util.MessageUtil;

import java.io.File;
import java.util.Objects;

public class HideSelectedListener implements DialogInterface.OnClickListener {
    public final MainFragment owner;

    public HideSelectedListener(MainFragment mainFragment) {
        this.owner = mainFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        MainFragment mainActivity = owner;
        Objects.requireNonNull(owner);
        try {
            mainActivity.hiddenVideos.clear();
            int count = 0;
            // Replace each selected path with its file name
            for (int index = 0; index < mainActivity.selectedPaths.size(); index++) {
                // count holds index back until each original entry has been taken from the head.
                // For [a/x, b/y], the first pass gives [b/y, x], the second gives [x, y], and a
                // third pass takes y again, which has no slash and so stays y.
                count++;
                mainActivity.selectedPaths.add(mainActivity.selectedPaths.get(index).substring(mainActivity.selectedPaths.get(index).lastIndexOf("/") + 1));
                mainActivity.selectedPaths.remove(index);
                if (count < mainActivity.selectedPaths.size()) {
                    index--;
                }
            }
            for (int ii = 0; ii < mainActivity.scannedVideos.size(); ii++) {
                // Matching is by folder name against each entry's folderName field. The label holds the
                // full path.
                if (mainActivity.selectedPaths.contains(mainActivity.scannedVideos.get(ii).folderName)) {
                    mainActivity.hiddenVideos.add(mainActivity.scannedVideos.get(ii));
                    String.valueOf(new File(mainActivity.scannedVideos.get(ii).label).getParentFile());
                }
            }
            // The two result lists are cleared only when both exist.
            if (!(mainActivity.lockedVideos == null || mainActivity.selectedVideos == null)) {
                mainActivity.selectedVideos.clear();
                mainActivity.lockedVideos.clear();
            }
            for (int i2 = 0; i2 < mainActivity.hiddenVideos.size(); i2++) {
                // An entry whose label's storage id equals sdCardId, ignoring case, goes to
                // selectedVideos for hideVideosWithAccess. Every other entry goes to lockedVideos.
                if (mainActivity.getStorageId(mainActivity.hiddenVideos.get(i2).label).equalsIgnoreCase(mainActivity.sdCardId)) {
                    mainActivity.selectedVideos.add(mainActivity.hiddenVideos.get(i2));
                } else {
                    mainActivity.lockedVideos.add(mainActivity.hiddenVideos.get(i2));
                }
            }
            if (mainActivity.selectedVideos != null && !mainActivity.selectedVideos.isEmpty()) {
                mainActivity.hideVideosWithAccess(mainActivity.selectedVideos);
            }
            if (mainActivity.lockedVideos != null && !mainActivity.lockedVideos.isEmpty()) {
                mainActivity.hideVideos(mainActivity.lockedVideos);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtil.showToast(mainActivity.getActivity(), "Some Error Occurs");
        }
        this.owner.exitActionMode();
    }
}
