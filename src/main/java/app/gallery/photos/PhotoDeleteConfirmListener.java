package app.gallery.photos;

import android.app.Activity;

import com.galsato.localvideo.hdmaxplayernew.allothers.extra.FullScreenPhotos;

import f.a.a.b;
import f.a.a.g_2;

/**
 * Confirm callback for the photo delete dialog: deletes first, then stores the checkbox state.
 */
public class PhotoDeleteConfirmListener implements g_2.f_2 {

    public final FullScreenPhotos photos;
    public final Activity activity;

    public PhotoDeleteConfirmListener(FullScreenPhotos photos, Activity activity) {
        this.photos = photos;
        this.activity =activity;
    }

    @Override
    public void a(g_2 confirmDialog, b which) {
        photos.deletePhoto();
        // Saved inverted, so a ticked box stores false under "PHOTO_DELETE_DIALOG".
        boolean isChecked = confirmDialog.f();

        AppPrefs.saveBoolean(this.activity, "PHOTO_DELETE_DIALOG", !isChecked);

    }
}
