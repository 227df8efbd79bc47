/*
 * Tests PhotoAlbumDetailActivity and the PhotoListFragment it hosts, using PhotoFixture to supply
 * images and status files. open starts the activity for either a MediaStore bucket ("bucket_id")
 * or a folder ("path"), then waits for the fragment's adapter, because loading runs off the main
 * thread. Selection comes from a long press or select-all, and confirmDelete runs the delete
 * action and presses the dialog's positive button. Further tests cover sharing, refreshing,
 * MediaScanner, MediaLoader and the date labels.
 */
package com.galsato.localvideo.hdmaxplayernew.allothers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.format.DateFormat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galsato.localvideo.hdmaxplayernew.R;
import com.galsato.localvideo.hdmaxplayernew.allothers.extra.FullScreenPhotos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import app.gallery.photos.MediaFileUtils;
import app.gallery.photos.MediaHolder;
import app.gallery.photos.MediaLoader;
import app.gallery.photos.MediaScanner;
import app.gallery.photos.MediaType;
import app.gallery.photos.PhotoFixture;
import app.gallery.photos.PhotoListFragment;

@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumDetailActivityTest {

    PhotoAlbumDetailActivity activity;
    PhotoListFragment fragment;

    @Before
    public void setUp() {
        PhotoFixture.setUp();
    }

    void open(String extra, String value, String name) {
        // BUCKET_NAME becomes the action bar title, as the first test asserts.
        Intent intent = new Intent().putExtra(extra, value).putExtra("BUCKET_NAME", name);
        activity = Robolectric.buildActivity(PhotoAlbumDetailActivity.class, intent).setup().get();
        fragment = (PhotoListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.photo_list_container);
        // adapter stays null until the asynchronous load has delivered its list.
        PhotoFixture.waitFor(() -> fragment.adapter != null);
    }

    void longPress(int position) {
        // A view holder exists only for a position that has been laid out on screen.
        fragment.recyclerView.findViewHolderForAdapterPosition(position).itemView.performLongClick();
    }

    void confirmDelete() {
        // Expects an action mode and a current selection; the delete only happens once the
        // confirmation dialog's positive button is pressed.
        fragment.onActionItemClicked(fragment.actionMode, new RoboMenuItem(R.id.action_delete));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void bucketPhotosAndTapOpensTheViewer() {
        // Two images in bucket 11 and one in bucket 22; the list holds only the two from bucket
        // 11, newest first, so img2 (2000) comes before img1 (1000).
        PhotoFixture.addImage(1, "11", "Camera", 1000);
        PhotoFixture.addImage(2, "11", "Camera", 2000);
        PhotoFixture.addImage(3, "22", "Other", 3000);
        open("bucket_id", "11", "Camera");

        assertEquals("Camera", activity.getSupportActionBar().getTitle());
        assertEquals(2, fragment.photos.size());
        assertTrue(fragment.photos.get(0).uri.endsWith("img2.jpg"));
        assertFalse(fragment.progressDialog.isShowing());

        // Tapping position 1 opens the viewer at that index.
        fragment.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenPhotos.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("POS", 0));
        // The viewer is handed the fragment's own list object rather than a separate list.
        assertSame(fragment.photos, MediaHolder.INSTANCE.items);
    }

    @Test
    public void deleteMediaStoreRowsTellsTheAlbumList() {
        PhotoFixture.addImage(1, "11", "Camera", 1000);
        File second = PhotoFixture.addImage(2, "11", "Camera", 2000);
        open("bucket_id", "11", "Camera");

        // Position 0 is the newest image, id 2, so the delete should leave only row 1.
        longPress(0);
        assertEquals("1 selected", fragment.actionMode.getTitle().toString());
        confirmDelete();
        PhotoFixture.waitFor(() -> PhotoFixture.ImageProvider.rows.size() == 1);

        assertEquals(1, fragment.photos.size());
        assertEquals(1L, (long) PhotoFixture.ImageProvider.rows.get(0).getAsLong("_id"));
        // The MediaStore row is removed but the file on disk is kept.
        assertTrue(second.exists());
        assertTrue(activity.itemsDeleted);
        // Back reports RESULT_OK with METHOD_NAME set, so the album list knows items were deleted.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("METHOD_NAME", false));
    }

    @Test
    public void statusesForPathAndDeleteOfPlainFiles() {
        File first = PhotoFixture.addStatus("a.jpg");
        PhotoFixture.addStatus("b.png");
        // Path mode lists the files in a folder instead of querying a bucket.
        open("path", first.getParent(), ".Statuses");
        assertEquals(2, fragment.photos.size());

        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_selectall));
        assertEquals("2 selected", fragment.actionMode.getTitle().toString());
        confirmDelete();

        assertEquals(0, fragment.photos.size());
        // For plain files the delete removes the file itself, and the action mode then closes.
        assertFalse(first.exists());
        assertNull(fragment.actionMode);
    }

    @Test
    public void shareTheSelection() {
        PhotoFixture.addImage(1, "11", "Camera", 1000);
        open("bucket_id", "11", "Camera");

        // With nothing selected, share starts no activity.
        fragment.onActionItemClicked(null, new RoboMenuItem(R.id.action_share));
        assertNull(shadowOf(activity).getNextStartedActivity());

        longPress(0);
        fragment.onActionItemClicked(fragment.actionMode, new RoboMenuItem(R.id.action_share));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uris.get(0).getScheme());
        // Shared items go out as content URIs under the app's provider authority, not as file
        // URIs.
        assertEquals("com.galsato.localvideo.hdmaxplayernew.allothers.music.playvideo.provider", uris.get(0).getAuthority());

        // a selection the list no longer holds
        fragment.selectedPositions.put(5, true);
        fragment.onActionItemClicked(null, new RoboMenuItem(R.id.action_share));
        assertEquals(activity.getString(R.string.slect_share_not), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullAndMenuRefreshShowTheNewList() {
        PhotoFixture.addImage(1, "11", "Camera", 1000);
        open("bucket_id", "11", "Camera");

        PhotoFixture.addImage(2, "11", "Camera", 2000);
        // Pull-to-refresh reloads the list and must switch the refresh indicator off when done.
        fragment.onRefresh();
        PhotoFixture.waitFor(() -> fragment.adapter.getItemCount() == 2);
        assertFalse(fragment.swipeRefreshLayout.isRefreshing());

        PhotoFixture.addImage(3, "11", "Camera", 3000);
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
        PhotoFixture.waitFor(() -> fragment.adapter.getItemCount() == 3);

        // With every row removed, a refresh has to show an empty list rather than keep the old
        // items.
        PhotoFixture.ImageProvider.rows.clear();
        fragment.onRefresh();
        PhotoFixture.waitFor(() -> fragment.adapter.getItemCount() == 0);
    }

    @Test
    public void deleteGoesOnPastARefusedRow() {
        PhotoFixture.addImage(1, "11", "Camera", 1000);
        PhotoFixture.addImage(2, "11", "Camera", 2000);
        // The provider is set to refuse a delete; with both images selected the toast counts one
        // success, and only row 1 is left.
        PhotoFixture.ImageProvider.refused = 1;
        open("bucket_id", "11", "Camera");

        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_selectall));
        confirmDelete();
        String told = "1 " + activity.getString(R.string.file_delete_success);
        PhotoFixture.waitFor(() -> told.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1L, (long) PhotoFixture.ImageProvider.rows.get(0).getAsLong("_id"));
        assertEquals(1, PhotoFixture.ImageProvider.rows.size());
    }

    @Test
    public void shareOnApi24GivesContentUris() {
        PhotoFixture.addImage(1, "11", "Camera", 1000);
        open("bucket_id", "11", "Camera");

        longPress(0);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 24 for the share call and restored in finally so later tests see
        // the real value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 24);
        try {
            fragment.onActionItemClicked(fragment.actionMode, new RoboMenuItem(R.id.action_share));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        ArrayList<Uri> uris = shadowOf(activity).getNextStartedActivity().getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uris.get(0).getScheme());
    }

    @Test
    public void scannerGoesOnPastAnEmptyPath() {
        MediaScanner scanner = new MediaScanner(RuntimeEnvironment.getApplication());
        // An empty path first; the scanner must still scan the real file, empty its queue and
        // disconnect.
        scanner.scanFile("");
        scanner.scanFile(PhotoFixture.addStatus("a.jpg").getPath());
        PhotoFixture.waitFor(() -> scanner.queue.isEmpty() && !scanner.connection.isConnected());
    }

    @Test
    public void hiddenFoldersLoadClosesItsCursor() {
        // The loader must close the cursor it opened, which the provider's last cursor records.
        new MediaLoader(RuntimeEnvironment.getApplication(), null, false, true, false, MediaType.VIDEO).loadInBackground();
        assertTrue(PhotoFixture.ImageProvider.lastCursor.isClosed());
    }

    @Test
    public void dateLabelOfAnEarlierYearShowsTheDate() {
        // A day one year and two days back is in an earlier year, so both formatters must print
        // weekday, day, month and year, not a short label.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.YEAR, -1);
        day.add(Calendar.DAY_OF_MONTH, -2);
        String full = DateFormat.format("EEEE, dd MMM yyyy", day).toString();
        assertEquals(full, MediaLoader.formatDateGroup(day.getTimeInMillis()));
        assertEquals(full, MediaFileUtils.formatDate(day.getTimeInMillis()));
    }
}
