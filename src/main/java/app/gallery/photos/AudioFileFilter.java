/*
 * Accepts a file name when it ends with "." followed by an entry of
 * MediaFileUtils.AUDIO_EXTENSIONS. The directory argument is not used.
 */
package app.gallery.photos;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Same matching as ImageFileFilter, using the audio list; case-sensitive.
 */
public class AudioFileFilter implements FilenameFilter {

    @Override
    public boolean accept(File dir, String filename) {
        for(int i = 0; i < MediaFileUtils.AUDIO_EXTENSIONS.length; i++) {
            // For example, with "mp3" in the list, "song.mp3" matches, while "song.MP3" and a bare
            // "mp3" do not.
            if (filename.endsWith("." + MediaFileUtils.AUDIO_EXTENSIONS[i])) {
                return true;
            }
        }
        return false;
    }
}
