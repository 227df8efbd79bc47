/*
 * Filename filter that accepts names ending in a dot plus any video extension from MediaFileUtils;
 * matching is case-sensitive.
 */
package app.gallery.photos;

import java.io.File;
import java.io.FilenameFilter;

public class VideoFileFilter implements FilenameFilter {

    @Override
    public boolean accept(File dir, String filename) {
        for(int i = 0; i < MediaFileUtils.VIDEO_EXTENSIONS.length; i++) {
            if (filename.endsWith("." + MediaFileUtils.VIDEO_EXTENSIONS[i])) {
                return true;
            }
        }
        return false;
    }
}
