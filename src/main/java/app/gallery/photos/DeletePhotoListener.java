/*
 * Dialog button callback that deletes the captured media entry through FullScreenPhotos and then
 * marks that screen as having deleted something. It also saves the inverse of the dialog's prompt
 * checkbox under "DELETE_PHOTO_DIALOG_NOT_SHOW".
 */
package app.gallery.photos;

import android.app.Activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.galsato.localvideo.hdmaxplayernew.allothers.extra.FullScreenPhotos;

public class DeletePhotoListener implements MaterialDialog.SingleButtonCallback {

    public final FullScreenPhotos photos;
    public final MediaStoreData entry;
    public final Activity hostActivity;

    public DeletePhotoListener(FullScreenPhotos photos, MediaStoreData entry, Activity hostActivity) {
        this.photos = photos;
        this.entry = entry;
        this.hostActivity = hostActivity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        photos.deletePhoto(entry);
        photos.deleted = true;

        // With the checkbox ticked, false is stored; with it unticked, true is stored.
        AppPrefs.saveBoolean(hostActivity, "DELETE_PHOTO_DIALOG_NOT_SHOW", !dialog.isPromptCheckBoxChecked());
    }
}
