/*
 * Each time a checkbox is toggled, saves the inverse of its state under
 * DELETE_PHOTO_DIALOG_NOT_SHOW, so a checked box stores false. The FullScreenPhotos argument is
 * not kept.
 */
package app.gallery.photos;

import android.app.Activity;
import android.widget.CompoundButton;

import com.galsato.localvideo.hdmaxplayernew.allothers.extra.FullScreenPhotos;

public class DeletePhotoNotShowListener implements CompoundButton.OnCheckedChangeListener {

    public final Activity activity;

    public DeletePhotoNotShowListener(FullScreenPhotos fullScreenPhotos, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        AppPrefs.saveBoolean(this.activity, "DELETE_PHOTO_DIALOG_NOT_SHOW", !checkBox.isChecked());
    }

}
