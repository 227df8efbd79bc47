/*
 * Accepts names that end in a dot plus a listed extension, so "a.png" passes and a bare "png"
 * fails. The directory argument is not used.
 */
package app.gallery.photos;

import java.io.File;
import java.io.FilenameFilter;

public class ImageExtensionFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        for (int i = 0; i < ImageExtensions.EXTENSIONS.length; i++) {
            String extension = ImageExtensions.EXTENSIONS[i];
            if (name.endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }
}
