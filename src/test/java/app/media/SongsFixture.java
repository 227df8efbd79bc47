package app.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Songs on disk and in MediaStore (a provider answering like the device's), playable by MediaPlayer. */
public class SongsFixture {
    public static Object[][] rows = {};

    public static class FakeAudioProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case MediaStore.Audio.Media._ID: values[i] = row[0]; break;
                        case MediaStore.Audio.Media.TITLE: values[i] = row[1]; break;
                        case MediaStore.Audio.Media.ARTIST: values[i] = row[2]; break;
                        case MediaStore.Audio.Media.DATA: values[i] = row[3]; break;
                        case MediaStore.Audio.Media.DURATION: values[i] = 60000L; break;
                        default: values[i] = null;
                    }
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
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
            rows[i] = new Object[]{(long) (i + 1), songs[i][0], songs[i][1], file.getPath()};
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        Robolectric.setupContentProvider(FakeAudioProvider.class, MediaStore.AUTHORITY);
    }
}
