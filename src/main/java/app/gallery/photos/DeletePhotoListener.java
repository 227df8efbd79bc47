package app.gallery.photos;

import android.app.Activity;

import com.galsato.localvideo.hdmaxplayernew.allothers.extra.FullScreenPhotos;

public class DeletePhotoListener implements f.a.a.g_2.f_2 {

    public final FullScreenPhotos photos;
    public final MediaStoreData entry;
    public final Activity hostActivity;

    public DeletePhotoListener(FullScreenPhotos photos, MediaStoreData entry, Activity hostActivity) {
        this.photos = photos;
        this.entry = entry;
        this.hostActivity = hostActivity;
    }

    @Override
    public void a(f.a.a.g_2 dialog, f.a.a.b action) {
        photos.deletePhoto(entry);
        photos.deleted = true;

        AppPrefs.saveBoolean(hostActivity, "DELETE_PHOTO_DIALOG_NOT_SHOW", !dialog.f());
    }
}
