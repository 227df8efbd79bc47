/*
 * Runs on the AndroidX loader framework. onStartLoading redelivers any cached list, forces a
 * background load when content changed or nothing is cached, and registers a content observer on
 * the external image table. loadInBackground builds a fresh list on a worker thread, and
 * deliverResult caches it and passes it on only while the loader is started. onStopLoading
 * cancels, and onReset and onAbandon unregister the observer so a later start registers it again.
 * The constructor flags pick the source branch, and formatDateGroup turns a timestamp into the day
 * label for MediaStore rows.
 */
package app.gallery.photos;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;

import androidx.loader.content.AsyncTaskLoader;

import pub.devrel.easypermissions.EasyPermissions;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Loads media entries from one of three sources, picked in loadInBackground(): a statuses folder, the MediaStore
 * image table, or folders that hold a .nomedia file.
 */
public class MediaLoader extends AsyncTaskLoader<List<MediaStoreData>> {

    /**
     * Every column loadInBackground() reads by name must stay listed here, because getColumnIndexOrThrow throws
     * IllegalArgumentException for a column that is not in the projection.
     */
    public static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.SIZE,
            MediaStore.Images.ImageColumns.ORIENTATION,
    };

    /**
     * Last delivered list, kept so a restart can redeliver it without reloading; null means
     * nothing is cached.
     */
    public List<MediaStoreData> items;
    /**
     * Tracks whether the observer is registered, so it is registered once and unregistered only
     * when it was registered.
     */
    public boolean observing = false;
    /**
     * Framework observer that reports content changes back to this loader, which reloads when
     * started or flags the change for the next start.
     */
    public final ForceLoadContentObserver observer = new ForceLoadContentObserver();
    public Context context;
    /**
     * Bound to the single ? placeholder of the BUCKET_ID selection; null or empty queries every
     * image.
     */
    public String[] bucketIds = null;
    /**
     * When true, each MediaStore image is decoded for its bounds, which adds a file read per row.
     */
    public final boolean readDimensions;
    /**
     * Selects the .nomedia folder scan, but only when statusesOnly is false, because that flag is
     * checked first.
     */
    public boolean scanNoMedia = false;
    public boolean statusesOnly = false;
    /**
     * Chooses the file filter in the .nomedia branch; any value other than IMAGE or AUDIO falls
     * back to the video filter.
     */
    public MediaType mediaType;

    @Override
    public void onReset() {
        cancelLoad();
        // Clearing the cache means the next start finds items null and forces a new load.
        items = null;

        if (observing) {
            observing = false;
            getContext().getContentResolver().unregisterContentObserver(observer);
        }
    }

    @Override
    public void deliverResult(List<MediaStoreData> data) {
        // Only deliver while started and not reset
        if (!isReset() && isStarted()) {
            // Only delivered results are cached, so a list finished while stopped is dropped and
            // the next start loads again.
            items = data;
            super.deliverResult(data);
        }
    }

    @Override
    public void onAbandon() {
        // Stop observing the media store
        if (observing) {
            observing = false;
            getContext().getContentResolver().unregisterContentObserver(observer);
        }
    }

    @Override
    public void onStartLoading() {
        if (items != null && !isReset()) {
            // Deliver any cached result
            deliverResult(items);
        }

        // takeContentChanged also clears the pending flag, so one change triggers one reload.
        boolean contentChanged = takeContentChanged();
        if (contentChanged || items == null) {
            forceLoad();
        }

        // Watch the media store for changes
        if (!observing) {
            // With notifyForDescendants true, changes reported on this URI and on the per-item URIs
            // below it trigger the observer.
            getContext().getContentResolver().registerContentObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    true,
                    observer
            );
            observing = true;
        }
    }

    @Override
    public void onStopLoading() {
        cancelLoad();
    }

    public MediaLoader(Context context, String[] bucketIds, boolean readDimensions, boolean scanNoMedia, boolean statusesOnly, MediaType mediaType) {
        super(context);
        this.context = context;
        this.bucketIds = bucketIds;
        this.readDimensions = readDimensions;
        this.scanNoMedia = scanNoMedia;
        this.mediaType = mediaType;
        this.statusesOnly = statusesOnly;
    }

    @Override
    public List<MediaStoreData> loadInBackground() {
        // Without storage permission the load yields null, which leaves the cache empty, so the
        // next start loads again.
        if (!EasyPermissions.hasPermissions(context, StoragePermissions.storagePermissions))
            return null;

        final Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        final String[] projection = PROJECTION;
        ArrayList<MediaStoreData> result;
        // Statuses branch: lists image files in a fixed folder under external storage, skipping
        // dot-prefixed names and hidden files.
        if (statusesOnly) {
            File directory = new File(
                    Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses");
            result = new ArrayList<>();
            try {
                if (directory.exists()) {
                    File[] files = directory.listFiles(new ImageFileFilter());

                    for (File file : files) {
                        // Skip names starting with a dot
                        if (!file.getName().startsWith("."))
                        {
                            // Row id 0 marks the item as not backed by a MediaStore row, so
                            // deletion treats it as a plain file. Both dates come from the file's
                            // modification time, with no mime type, orientation 0 and a label from
                            // MediaFileUtils.formatDate.
                            MediaStoreData item = new MediaStoreData(
                                    0,
                                    file.getPath(),
                                    file.length(),
                                    null,
                                    file.lastModified(),
                                    file.lastModified(),
                                    0,
                                    MediaFileUtils.formatDate(file.lastModified())
                            );
                            item.useFileInfoForEquality = false;
                            if (!file.isHidden())
                                result.add(item);
                        }
                    }

                }

            } catch (Exception e) {
                // Any failure ends the scan, keeping the items added before it.
                e.printStackTrace();
            }


        } else if (!scanNoMedia) {

            result = new ArrayList<MediaStoreData>();
            // Newest rows come first because results are ordered by _ID descending; with bucket
            // ids the query is limited to that bucket.
            Cursor cur = (bucketIds != null && bucketIds.length > 0) ? getContext().getContentResolver().query(uri, projection, MediaStore.Images.ImageColumns.BUCKET_ID + "=?", bucketIds, MediaStore.Files.FileColumns._ID + " DESC") : getContext().getContentResolver().query(uri, projection, null, null, MediaStore.Files.FileColumns._ID + " DESC");
            if (cur != null) {
                try {
                    final int idColumn = cur.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
                    final int dataColumn = cur.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
                    final int dateColumn = cur.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_TAKEN);
                    final int modifiedColumn = cur.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED);
                    final int mimeColumn = cur.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);
                    final int orientation = cur.getColumnIndexOrThrow(MediaStore.Files.FileColumns.ORIENTATION);
                    final int size = cur.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE);
                    while (cur.moveToNext()) {
                        long rowId = cur.getLong(idColumn);
                        long dateTaken = cur.getLong(dateColumn);
                        String mime = cur.getString(mimeColumn);
                        long dateModified = cur.getLong(modifiedColumn);
                        int orien = cur.getInt(orientation);

                        String path = cur.getString(dataColumn);
                        long rowSize = cur.getLong(size);

                        MediaStoreData item = new MediaStoreData(
                                rowId,
                                path,
                                rowSize,
                                mime,
                                dateTaken,
                                dateModified,
                                orien,
                                formatDateGroup(dateTaken)
                        );

                        // The equality flag and the dimension read both follow readDimensions;
                        // count is bumped once per decoded item.
                        boolean useFileInfoForEquality = readDimensions;
                        item.useFileInfoForEquality = useFileInfoForEquality;
                        if (useFileInfoForEquality) {
                            final File file = new File(path);

                            final BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(file.getAbsolutePath(), options);

                            item.fileInfo = new BaseMediaData.FileInfo(options.outWidth, options.outHeight, file.length(), 0);
                            item.count++;
                        }

                        // Only keep files that exist and are not empty
                        if (!TextUtils.isEmpty(path)) {
                            File file = new File(path);
                            // Missing or zero-length files are dropped even though they still have
                            // MediaStore rows; the bounds decode above has already run for them.
                            if (file.exists() && file.length() > 0) {
                                result.add(item);
                            }
                        }


                    }
                } finally {
                    // The finally block closes the cursor even when a column lookup throws.
                    cur.close();
                }

            }
        } else {
            Context context1 = getContext();
            FilenameFilter extension = mediaType == MediaType.IMAGE?
                    new ImageFileFilter(): mediaType == MediaType.AUDIO?
                    new AudioFileFilter(): new VideoFileFilter();

            result = new ArrayList<>();
            // Matches rows with no media type whose title contains .nomedia; the % wildcards in
            // the argument allow any text on either side.
            String sel = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_NONE
                    + " AND " + MediaStore.Files.FileColumns.TITLE + " LIKE ?";

            Cursor cur = context1.getContentResolver().query(
                    MediaStore.Files.getContentUri("external"),
                    new String[] { MediaStore.Files.FileColumns.DATA },
                    sel,
                    new String[] { "%.nomedia%" }, null);

            // A null cursor skips the loop and leaves the result empty.
            while (cur != null && cur.moveToNext()) {
                String nomediaFilePath = cur.getString(cur.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                if (nomediaFilePath == null) {
                    continue;
                }
                // The .nomedia file; the folder that contains it is scanned.
                File file = new File(nomediaFilePath);
                if (!file.exists()) {
                    continue;
                }
                File parentDir = file.getParentFile();
                if (parentDir==null || !parentDir.isDirectory()) {
                    continue;
                }
                // Only files passing the extension filter are listed; a folder that cannot be
                // listed gives null and is skipped.
                File[] files = parentDir.listFiles(extension);
                if (files == null || files.length <= 0) {
                    continue;
                }
                for (File s : files) {
                    if (s == null) {
                        continue;
                    }
                    // Each listed file becomes an item with row id 0, as in the statuses branch,
                    // so it is deleted as a plain file.
                    MediaStoreData item = new MediaStoreData(
                            0,
                            s.getPath(),
                            s.length(),
                            null,
                            s.lastModified(),
                            s.lastModified(),
                            0,
                            MediaFileUtils.formatDate(s.lastModified())
                    );
                    item.useFileInfoForEquality = false;
                    result.add(item);
                }
            }
            if (cur != null) {
                cur.close();
            }
        }

        return result;
    }

    /**
     * Compares the calendar day, month and year of the date with now in the default time zone. The
     * same day gives "Today " with a trailing space, the day before in the same month gives
     * "Yesterday", and two to four days earlier in the same month gives only the weekday name.
     * Anything else gives the weekday, day and month, plus the year when the year differs.
     */
    public static String formatDateGroup(long date) {

        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(date);
        Calendar now = Calendar.getInstance();

        if (now.get(Calendar.DAY_OF_MONTH) == last.get(Calendar.DAY_OF_MONTH) &&
                now.get(Calendar.MONTH) == last.get(Calendar.MONTH) &&
                now.get(Calendar.YEAR) == last.get(Calendar.YEAR)) {
            return "Today ";
        }


        // This needs the same month, so with now on March 1 and the date on February 28 the
        // difference is not 1 and the label falls through to the dated format.
        if (now.get(Calendar.DAY_OF_MONTH) - last.get(Calendar.DAY_OF_MONTH) == 1 &&
                now.get(Calendar.MONTH) == last.get(Calendar.MONTH) &&
                now.get(Calendar.YEAR) == last.get(Calendar.YEAR)) {
            return "Yesterday";
        }

        String format;
        // For example, now on the 10th and the date on the 7th gives 3, so only the weekday is
        // shown. A gap of 5, or a later date this month (a negative gap), uses the dated format.
        if ((now.get(Calendar.DAY_OF_MONTH) - last.get(Calendar.DAY_OF_MONTH)) > 1 &&
                (now.get(Calendar.DAY_OF_MONTH) - last.get(Calendar.DAY_OF_MONTH)) < 5 &&
                now.get(Calendar.YEAR) == last.get(Calendar.YEAR) &&
                now.get(Calendar.MONTH) == last.get(Calendar.MONTH)) {
            format = "EEEE";
        } else {
            if (now.get(Calendar.YEAR) == last.get(Calendar.YEAR)) {
                format = "EEEE, dd MMM";
            } else {
                format = "EEEE, dd MMM yyyy";
            }
        }

        // DateFormat formats the Calendar with its pattern letters: EEEE is the full weekday name,
        // dd the two-digit day, MMM the short month and yyyy the year.
        return DateFormat.format(format, last).toString();
    }


}
