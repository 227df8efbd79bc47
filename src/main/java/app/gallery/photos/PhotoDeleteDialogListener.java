/*
 * Each time a checkbox is toggled, writes the inverse of its state to both PHOTO_DELETE_DIALOG and
 * DELETE_PHOTO_DIALOG_NOT_SHOW, so after a toggle here the two keys hold the same value. The
 * FullScreenPhotos argument is not kept.
 */
package app.gallery.photos;

import android.app.Activity;
import android.widget.CompoundButton;

import com.galsato.localvideo.hdmaxplayernew.allothers.extra.FullScreenPhotos;

public class PhotoDeleteDialogListener implements CompoundButton.OnCheckedChangeListener {


    public final Activity activity;


    public PhotoDeleteDialogListener(FullScreenPhotos fullScreenPhotos, Activity activity) {
        this.activity = activity;
    }


    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        AppPrefs.saveBoolean(this.activity, "PHOTO_DELETE_DIALOG", !checkBox.isChecked());
        AppPrefs.saveBoolean(this.activity, "DELETE_PHOTO_DIALOG_NOT_SHOW", !checkBox.isChecked());

    }

}
