/*
 * Filename filter that accepts a name ending in a dot plus one of the image extensions in
 * MediaFileUtils.
 */
package app.gallery.photos;

import java.io.File;
import java.io.FilenameFilter;

public class ImageFileFilter implements FilenameFilter {

    @Override
    public boolean accept(File dir, String filename) {
        for(int i = 0; i < MediaFileUtils.IMAGE_EXTENSIONS.length; i++) {
                // The match is case-sensitive, so "a.jpg" passes and "a.JPG" does not.
                if (filename.endsWith("." + MediaFileUtils.IMAGE_EXTENSIONS[i])) {
                    return true;
                }
        }
        return false;
    }
}
