/*
 * Runs VideoScanner against a fake MediaStore provider and checks how each row becomes a
 * LabelEntry: the id as text, the title as name, the path also copied into label, the size in
 * icon, the duration in target, and the parent folder name. FakeMediaProvider answers any query
 * with all its rows, ignoring the URI, selection and sort order. It picks values by column name,
 * so a caller may request the columns in any order. SongsFixture extends it for audio.
 */
package app.video.data;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.video.model.LabelEntry;

@RunWith(RobolectricTestRunner.class)
public class VideoScannerTest {

    /** MediaStore as the device has it: one row a video, in the columns that are asked for. */
    public static class FakeMediaProvider extends ContentProvider {
        /**
         * Static, so it is set before the provider is registered and is read by every instance;
         * subclasses may serve another array through rows().
         */
        public static Object[][] rows = {};

        /** The column that each place of a row holds. */
        protected String[] columns() {
            return new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE,
                    MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION};
        }

        protected Object[][] rows() {
            return rows;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            List<String> columns = Arrays.asList(columns());
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows()) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Maps each requested column to its place in columns(); a column the fake does
                    // not know comes back null instead of failing.
                    int column = columns.indexOf(projection[i]);
                    values[i] = column < 0 ? null : row[column];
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

    @Test
    public void mediaStoreRowsBecomeEntries() {
        // The second row has no path, and the test expects the scanner to skip it, leaving one
        // entry.
        FakeMediaProvider.rows = new Object[][]{
                {7L, "/storage/emulated/0/Movies/Trips/beach.mp4", "beach", 1048576L, 90000L},
                {8L, null, "lost", 1L, 1L},
        };
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);

        ArrayList<LabelEntry> videos = new ArrayList<>();
        new VideoScanner().scan(RuntimeEnvironment.getApplication(), videos);

        assertEquals(1, videos.size());
        LabelEntry video = videos.get(0);
        assertEquals("7", video.id);
        assertEquals("beach", video.name);
        assertEquals("/storage/emulated/0/Movies/Trips/beach.mp4", video.path);
        assertEquals(video.path, video.label);
        // The size 1048576 and the duration 90000 come back as decimal text.
        assertEquals("1048576", video.icon);
        assertEquals("90000", video.target);
        // Trips is the directory that directly holds beach.mp4.
        assertEquals("Trips", video.folderName);
    }
}
