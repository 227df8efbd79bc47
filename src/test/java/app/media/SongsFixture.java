/*
 * Prepares songs for media tests. putSongs writes one small file per song under the app's files
 * directory and builds the matching rows. It also tells Robolectric's MediaPlayer shadow that each
 * file lasts 60 seconds, and registers FakeAudioProvider, which reuses FakeMediaProvider's column
 * mapping with audio columns.
 */
package app.media;

import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.video.data.VideoScannerTest.FakeMediaProvider;

/** Songs on disk and in MediaStore (a provider answering like the device's), playable by MediaPlayer. */
public class SongsFixture {
    /**
     * Read by FakeAudioProvider at query time, so a query sees whatever the latest putSongs call
     * set.
     */
    public static Object[][] rows = {};

    public static class FakeAudioProvider extends FakeMediaProvider {
        @Override
        protected String[] columns() {
            return new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION};
        }

        @Override
        protected Object[][] rows() {
            return SongsFixture.rows;
        }
    }

    /** Each song: {title, artist}; written as a file, listed in MediaStore in this order. */
    public static void putSongs(String[]... songs) throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Music");
        dir.mkdirs();
        rows = new Object[songs.length][];
        for (int i = 0; i < songs.length; i++) {
            File file = new File(dir, songs[i][0] + ".mp3");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0});
            }
            // The values follow the columns() order; ids start at 1, so the first song gets id 1.
            rows[i] = new Object[]{(long) (i + 1), songs[i][0], songs[i][1], file.getPath(), 60000L};
            // Zero preparation delay, and a duration matching the row's 60000 ms.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        // Registered after the rows are filled; songs with the same title share one file path, so
        // the later write replaces the earlier file.
        Robolectric.setupContentProvider(FakeAudioProvider.class, MediaStore.AUTHORITY);
    }
}
