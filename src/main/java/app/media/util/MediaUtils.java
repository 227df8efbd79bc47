/*
 * Helpers for activities: a properties dialog for one media file, and hiding the soft keyboard.
 */
package app.media.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import com.galsato.localvideo.hdmaxplayernew.R;

import java.io.File;

import app.gallery.photos.MediaStoreData;

public class MediaUtils {

    /**
     * Shows the name, folder, size and date of one media file in a dialog.
     */
    public static void showFileProperties(Activity activity, MediaStoreData item) {
        // item.uri is used as a plain file path. For a file that does not exist, length and
        // lastModified are both 0, so the dialog shows a size of 0 and the epoch as the date.
        File file = new File(item.uri);
        String message = activity.getString(R.string.properties_name) + ": " + file.getName() + "\n\n"
                + activity.getString(R.string.properties_path) + ": " + file.getParent() + "\n\n"
                + activity.getString(R.string.properties_size) + ": " + Formatter.formatFileSize(activity, file.length()) + "\n\n"
                + activity.getString(R.string.properties_date) + ": " + DateFormat.format("dd MMM yyyy, HH:mm", file.lastModified());
        // The OK button has no listener, so tapping it only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.properties)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Does nothing when the input method service is not available. Flag 0 hides the keyboard with
     * no conditions.
     */
    public static void hideKeyboard(Activity activity, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }
}
