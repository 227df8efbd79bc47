/*
 * Handles the button press on the photo delete confirmation dialog. It first deletes the photo
 * through FullScreenPhotos, then saves the inverse of the dialog's prompt checkbox under
 * PHOTO_DELETE_DIALOG, so a checked box stores false.
 */
package app.gallery.photos;

import android.app.Activity;

import com.galsato.localvideo.hdmaxplayernew.allothers.extra.FullScreenPhotos;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class PhotoDeleteConfirmListener implements MaterialDialog.SingleButtonCallback {

    public final FullScreenPhotos photos;
    public final Activity activity;

    public PhotoDeleteConfirmListener(FullScreenPhotos photos, Activity activity) {
        this.photos = photos;
        this.activity =activity;
    }

    @Override
    public void onClick(MaterialDialog confirmDialog, DialogAction which) {
        photos.deletePhoto();
        boolean isChecked = confirmDialog.isPromptCheckBoxChecked();

        AppPrefs.saveBoolean(this.activity, "PHOTO_DELETE_DIALOG", !isChecked);

    }
}
