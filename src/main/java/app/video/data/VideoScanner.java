/*
 * Queries MediaStore for every external video, newest added first, and appends one LabelEntry per
 * row with a file path to the caller's list. The list is not cleared first, so calling twice on
 * the same list doubles its entries.
 */
package app.video.data;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

import app.video.model.LabelEntry;

/**
 * Reads the device's videos from MediaStore.
 */
public class VideoScanner {

    public void scan(Context context, ArrayList<LabelEntry> videos) {
        // The loop reads these columns by index, so their order here fixes 0 as id, 1 as path, 2
        // as title, 3 as size and 4 as duration.
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.TITLE, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION};
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the list untouched.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(1);
            // Rows without a file path are skipped, since the entry and its folder name both come
            // from it.
            if (path == null) {
                continue;
            }
            LabelEntry entry = new LabelEntry(String.valueOf(cursor.getLong(0)), cursor.getString(2), path,
                    String.valueOf(cursor.getLong(3)), null, String.valueOf(cursor.getLong(4)), null, null);
            entry.path = path;
            File parent = new File(path).getParentFile();
            // folderName is the last directory of the path, e.g. /sdcard/Movies/a.mp4 gives
            // Movies; a path with no parent gives an empty name.
            entry.folderName = parent == null ? "" : parent.getName();
            videos.add(entry);
        }
        cursor.close();
    }
}
