/*
 * Stands in for MediaStore images during the photo tests. ImageProvider serves rows from a static
 * list, addImage writes a small file and adds its matching row, and waitFor pumps the main looper
 * until background loaders finish. setUp must run first in each test: the rows and the refused id
 * are static and would otherwise carry over from earlier tests, and setUp also registers the
 * provider under the MediaStore authority and grants storage read and write.
 */
package app.gallery.photos;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Images in MediaStore (one row an image, as the device has them) and on disk, for the photo tests. */
public class PhotoFixture {

    public static class ImageProvider extends ContentProvider {
        /**
         * Shared by every provider instance and by the fixture; a query returns rows in insertion
         * order, or in reverse order.
         */
        public static final List<ContentValues> rows = new ArrayList<>();
        /**
         * Id whose delete throws SecurityException; setUp resets it to 0, so unless a test changes
         * it, only a row with id 0 is refused.
         */
        public static long refused;
        /**
         * The cursor handed out by the latest query, kept so that a test can inspect it
         * afterwards.
         */
        public static Cursor lastCursor;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            List<ContentValues> found = new ArrayList<>();
            for (ContentValues row : rows) {
                // Only a null selection, meaning all rows, or exactly "bucket_id=?" with its first
                // argument is understood; any other selection matches nothing.
                if (selection == null || (selection.equals("bucket_id=?") && row.getAsString("bucket_id").equals(args[0]))) {
                    found.add(row);
                }
            }
            // No real sorting happens: an order ending in DESC only reverses insertion order, so
            // rows must be added in ascending order of the sort key for a DESC query to come back
            // sorted.
            if (order != null && order.endsWith("DESC")) {
                Collections.reverse(found);
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : found) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return lastCursor = cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            long id = ContentUris.parseId(uri);
            if (id == refused) {
                throw new SecurityException("no access to " + uri);
            }
            boolean removed = rows.removeIf(row -> row.getAsLong("_id") == id);
            // The change is announced on the images URI even when no row matched; the result is 1
            // if the row existed and 0 otherwise.
            getContext().getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
            return removed ? 1 : 0;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    public static void setUp() {
        ImageProvider.rows.clear();
        ImageProvider.refused = 0;
        Robolectric.setupContentProvider(ImageProvider.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** An image file in DCIM/bucketName and its MediaStore row. */
    public static File addImage(long id, String bucketId, String bucketName, long dateTaken) {
        File file = write(new File(Environment.getExternalStorageDirectory(), "DCIM/" + bucketName), "img" + id + ".jpg");
        ContentValues row = new ContentValues();
        row.put("_id", id);
        row.put("bucket_id", bucketId);
        row.put("bucket_display_name", bucketName);
        row.put("datetaken", dateTaken);
        // MediaStore keeps date_modified in seconds but datetaken in milliseconds, so 1500000 ms
        // becomes 1500.
        row.put("date_modified", dateTaken / 1000);
        row.put("mime_type", "image/jpeg");
        row.put("_data", file.getPath());
        // Always 4, the length that write gives every file.
        row.put("_size", file.length());
        row.put("orientation", 0);
        ImageProvider.rows.add(row);
        return file;
    }

    public static File addStatus(String name) {
        // Writes the file only; status files get no MediaStore row.
        return write(new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses"), name);
    }

    static File write(File dir, String name) {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3, 4});
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return file;
    }

    /** Runs the main looper until the condition holds; loaders work on their own threads. */
    public static void waitFor(BooleanSupplier condition) {
        // Up to 250 rounds, each an idle followed by a 20 ms sleep, which is roughly five seconds
        // before the test fails. The condition is checked after each idle so that posted results
        // are delivered first.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached");
    }
}
