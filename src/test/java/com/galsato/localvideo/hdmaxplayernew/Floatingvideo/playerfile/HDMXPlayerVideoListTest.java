/*
 * Exercises HDMXPlayerVideoList, the list of videos in one folder, against files written under the
 * app's external files directory and a fake MediaStore whose rows the test sets through
 * FakeMediaProvider.rows. open() fills four rows, registers the fake under the MediaStore
 * authority and launches the list for folder Trips; only the rows in that folder whose file exists
 * end up in videoItems. Rows are fetched after a forced layout, the bottom sheet is reached
 * through its fragment tag, and dialogs are confirmed with their positive button. Tests cover
 * display, grid mode, playback intents, rename, hide, share, properties, selection and delete,
 * including the SD card tree path taken when a plain delete fails.
 */
package com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import com.galsato.localvideo.hdmaxplayernew.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.floating.controls.PinPreferences;
import app.floating.storage.DurationDbHelper;
import app.floating.storage.DurationEntry;
import app.player.dialog.VideoBottomSheet;
import app.video.data.VideoScannerTest.FakeMediaProvider;
import app.video.handlers.VideoListRenameFinishTask;
import app.video.ui.VideoListAdapter;

@RunWith(RobolectricTestRunner.class)
public class HDMXPlayerVideoListTest {

    private File dir;

    /** SD card documents: every delete is done. */
    public static class FakeTreeProvider extends FakeMediaProvider {
        /**
         * Answers every provider call with an empty Bundle, so each document call made through the
         * tree returns without error.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) { return new Bundle(); }
    }

    /** Two videos of folder Trips on disk and in MediaStore, one listed but gone, one of another folder. */
    private HDMXPlayerVideoList open(int gridView) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // The view mode is stored before launch because the activity reads it while it is being
        // set up, as open(1) yielding a grid shows.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("grid_view", gridView).commit();
        dir = new File(app.getExternalFilesDir(null), "Trips");
        dir.mkdirs();
        File other = new File(app.getExternalFilesDir(null), "Other/x.mp4");
        other.getParentFile().mkdirs();
        // Four rows: two files written in Trips, a Trips path that is never written, and a file in
        // Other; the list should keep only the first two.
        FakeMediaProvider.rows = new Object[][]{
                {1L, write("beach.mp4", 10).getPath(), "beach", 10L, 90000L},
                {2L, write("city.mp4", 20).getPath(), "city", 20L, 60000L},
                {3L, new File(dir, "gone.mp4").getPath(), "gone", 5L, 1000L},
                {4L, other.getPath(), "x", 5L, 1000L},
        };
        // The Other file is made to exist, so its exclusion comes from its folder and not from a
        // missing file.
        new FileOutputStream(other).close();
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        Intent intent = new Intent(app, HDMXPlayerVideoList.class).putExtra("FROM", "main_page").putExtra("mName", "Trips");
        return Robolectric.buildActivity(HDMXPlayerVideoList.class, intent).setup().get();
    }

    private File write(String name, int bytes) throws IOException {
        // Writes that many zero bytes, so the two files are 10 and 20 bytes, which the selection
        // properties sum to 30 B.
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[bytes]);
        out.close();
        return file;
    }

    private VideoListAdapter.VideoListViewHolder row(HDMXPlayerVideoList vl, int position) {
        // Lays the RecyclerView out at 1080x1920 before each lookup so a holder exists for the
        // position.
        vl.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        vl.recyclerView.layout(0, 0, 1080, 1920);
        return (VideoListAdapter.VideoListViewHolder) vl.recyclerView.findViewHolderForAdapterPosition(position);
    }

    private void select(HDMXPlayerVideoList vl, int position) {
        // The long press on row 0 only opens action mode; the checkbox click is what selects the
        // given position.
        row(vl, 0).container.performLongClick();
        row(vl, position).checkBox.performClick();
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void ok() {
        // Presses OK, then drains the main looper so work the dialog posts has run before the test
        // goes on.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void optionOfRow(HDMXPlayerVideoList vl, int position, int optionId) {
        row(vl, position).moreButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VideoBottomSheet sheet = (VideoBottomSheet) vl.getSupportFragmentManager().findFragmentByTag("bottom_view_video_list");
        sheet.getView().findViewById(optionId).performClick();
    }

    private EditText editText(View view) {
        // Searches the view tree depth first and returns the first EditText found, or null if
        // there is none.
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private Intent played(HDMXPlayerVideoList vl, int position) {
        row(vl, position).container.performClick();
        return shadowOf(vl).getNextStartedActivity();
    }

    @Test
    public void listsTheFolderJoinedWithStoredDurations() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Stores 61000 ms for city.mp4; its row then shows 01:01, so the stored duration is joined
        // onto the MediaStore entry.
        new DurationDbHelper(app).insertDuration(new File(app.getExternalFilesDir(null), "Trips/city.mp4").getPath(), 61000, 5);
        HDMXPlayerVideoList vl = open(0);

        assertEquals(2, vl.videoItems.size());
        assertEquals("beach", row(vl, 0).title.getText().toString());
        assertEquals("01:01", row(vl, 1).duration.getText().toString());
        assertFalse(vl.recyclerView.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void gridPreferenceGivesThreeColumnsAndTheToggleSavesTheMode() throws IOException {
        HDMXPlayerVideoList vl = open(1);
        assertEquals(3, ((GridLayoutManager) vl.recyclerView.getLayoutManager()).getSpanCount());

        // Each toolbar click flips the mode and saves it: grid to list writes 0, list back to grid
        // writes 1, and the items and their holders are rebuilt with the grid's type.
        vl.toolbarIcon.performClick();
        assertFalse(vl.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(vl).getInt("grid_view", -1));
        vl.toolbarIcon.performClick();
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(vl).getInt("grid_view", -1));
        assertEquals(4, vl.videoItems.get(0).type);
        assertEquals(4, row(vl, 0).getItemViewType());
    }

    @Test
    public void playSendsTheListAndTheTappedIndexAlsoAfterARename() throws IOException {
        HDMXPlayerVideoList vl = open(0);
        // Row 1 is city, so the player gets index 1 together with the list.
        Intent intent = played(vl, 1);
        assertEquals(HDMXPlayerPlayer.class.getName(), intent.getComponent().getClassName());
        assertEquals("videoList", intent.getStringExtra("FROM"));
        assertEquals(1, intent.getIntExtra("video_position", -1));

        // rename row 0 through its sheet; MediaStore then lists the new name last
        optionOfRow(vl, 0, R.id.lv_bottomSheet_rename);
        // The rename dialog's field is found by search; entering sea and confirming renames
        // beach.mp4 to sea.mp4 in the same folder.
        editText(dialog().getWindow().getDecorView()).setText("sea");
        ok();
        File sea = new File(dir, "sea.mp4");
        assertTrue(sea.exists());
        // The fake now returns city first and sea second, and the one-second idle lets the list
        // reload from it; the tapped index must then point at sea.mp4 within the list that is
        // sent.
        FakeMediaProvider.rows = new Object[][]{{2L, new File(dir, "city.mp4").getPath(), "city", 20L, 1L},
                {1L, sea.getPath(), "sea", 10L, 1L}};
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertEquals(2, vl.videoItems.size());
        Intent again = played(vl, 1);
        ArrayList<DurationEntry> sent = again.getParcelableArrayListExtra("video_list");
        assertEquals(sea.getPath(), sent.get(again.getIntExtra("video_position", -1)).path);
    }

    @Test
    public void renameWithAnEmptyNameRenamesNothing() throws IOException {
        HDMXPlayerVideoList vl = open(0);
        optionOfRow(vl, 0, R.id.lv_bottomSheet_rename);
        // An empty name leaves beach.mp4 as it is and creates no file named only by its extension.
        editText(dialog().getWindow().getDecorView()).setText("");
        ok();
        assertTrue(new File(dir, "beach.mp4").exists());
        assertFalse(new File(dir, ".mp4").exists());
    }

    @Test
    public void sheetPropertiesShowTheRowItWasOpenedFor() throws IOException {
        HDMXPlayerVideoList vl = open(0);
        // The dialog must describe the row the sheet was opened from, row 1, with its absolute
        // path.
        optionOfRow(vl, 1, R.id.lv_properties_main);
        assertTrue(dialog().isShowing());
        assertEquals("city.mp4", vl.nameText.getText().toString());
        assertEquals(new File(dir, "city.mp4").getAbsolutePath(), vl.locationText.getText().toString());
    }

    @Test
    public void selectionPropertiesShowCountAndTotalSize() throws IOException {
        HDMXPlayerVideoList vl = open(0);
        select(vl, 0);
        row(vl, 1).checkBox.performClick();
        // With both rows checked, the count text has two spaces, and the properties report 2 items
        // and 10 + 20 = 30 B.
        assertEquals("2  items selected", vl.selectedCountText.getText().toString());

        vl.onMenuItemClick(new RoboMenuItem(R.id.action_list_action_properties));
        assertEquals("2", vl.multiValueContain.getText().toString());
        assertEquals("30 B", vl.multiSizeText.getText().toString());
    }

    @Test
    public void hideFromTheSheetMovesThatVideoToThePrivateList() throws IOException {
        HDMXPlayerVideoList vl = open(0);
        // Hiding row 1 renames city.mp4 to .city.mp4, records it in the private list and removes
        // it from this list, so a tap on the remaining row sends index 0.
        optionOfRow(vl, 1, R.id.lv_hide_bottom_main);
        ok();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertTrue(new File(dir, ".city.mp4").exists());
        assertTrue(new File(dir, "beach.mp4").exists());
        assertEquals(".city.mp4", new PinPreferences(vl).getPrivateVideos().get(0).name);
        assertEquals(1, vl.videoItems.size());
        assertEquals(0, played(vl, 0).getIntExtra("video_position", -1));
    }

    @Test
    public void shareSendsOnlyTheChosenVideos() throws IOException {
        HDMXPlayerVideoList vl = open(0);
        select(vl, 0);
        // Share, leave action mode, select row 1 and share again; the intent checked carries one
        // content URI, for city.mp4, so the first selection is not carried along.
        vl.onMenuItemClick(new RoboMenuItem(R.id.action_list_action_share));
        vl.exitActionMode();
        select(vl, 1);
        vl.onMenuItemClick(new RoboMenuItem(R.id.action_list_action_share));

        Intent share = shadowOf(vl).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, uris.size());
        assertEquals("content", uris.get(0).getScheme());
        assertTrue(uris.get(0).getPath().endsWith("city.mp4"));
    }

    @Test
    public void deleteRemovesTheSelectedVideo() throws IOException {
        HDMXPlayerVideoList vl = open(0);
        // A delete with nothing selected only shows the toast.
        vl.deleteButton.performClick();
        ok();
        assertEquals("No video selected, no video delete", ShadowToast.getTextOfLatestToast());

        // Deleting the selected beach.mp4 removes the file and its row and closes action mode; the
        // index sent for the remaining row is 0.
        select(vl, 0);
        vl.deleteButton.performClick();
        ok();
        assertFalse(new File(dir, "beach.mp4").exists());
        assertEquals(1, vl.videoItems.size());
        assertFalse(vl.actionMode);
        assertEquals(0, played(vl, 0).getIntExtra("video_position", -1));
    }

    @Test
    public void failedDeleteAsksForTheSdCardAndTheGrantResumesIt() throws IOException {
        HDMXPlayerVideoList vl = open(0);
        // Opens action mode, then adds two entries straight to selectedVideos whose files cannot
        // be deleted directly.
        row(vl, 0).container.performLongClick();
        DurationEntry locked = new DurationEntry();
        locked.path = "/proc/version"; // a file the system refuses to delete
        vl.selectedVideos.add(locked);
        DurationEntry locked2 = new DurationEntry();
        locked2.path = "/proc/cpuinfo";
        vl.selectedVideos.add(locked2);
        vl.deleteButton.performClick();
        ok();
        // Both failures leave the delete waiting and bring up the SD card dialog.
        assertTrue(vl.awaitingDelete);
        assertTrue(vl.sdCardDialog.isShowing());

        Uri tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "1A2B-3C4D:");
        Robolectric.setupContentProvider(FakeTreeProvider.class, tree.getAuthority());
        // A granted tree clears the wait, stores the tree URI as the SD card URI and completes
        // both deletes, whose paths reach the media scanner.
        vl.onActivityResult(99, Activity.RESULT_OK, new Intent().setData(tree));
        assertFalse(vl.awaitingDelete);
        assertEquals(tree.toString(), new PinPreferences(vl).getSdCardUri());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().containsAll(Arrays.asList("/proc/version", "/proc/cpuinfo")));
    }

    @Test
    public void theGrantTakesOutOnlyTheRowItDeleted() throws IOException {
        HDMXPlayerVideoList vl = open(0);
        vl.videoItems.get(0).path = "/proc/version"; // refused directly, deleted through the tree
        vl.videoItems.get(1).path = "/proc/self/status"; // refused directly, not found in the tree
        select(vl, 0);
        row(vl, 1).checkBox.performClick();
        vl.deleteButton.performClick();
        ok();
        Uri tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "1A2B-3C4D:");
        Robolectric.setupContentProvider(FakeTreeProvider.class, tree.getAuthority());
        // After the grant only the row deleted through the tree is gone; the other stays, its
        // title now taken from its rewritten path as status.
        vl.onActivityResult(99, Activity.RESULT_OK, new Intent().setData(tree));
        assertEquals(1, vl.videoItems.size());
        assertEquals("status", row(vl, 0).title.getText().toString());
    }

    @Test
    public void aNameWithoutExtensionIsShownWhole() throws IOException {
        HDMXPlayerVideoList vl = open(0);
        // Replaces the fake's rows with a file named clip and reloads by running the rename finish
        // task directly; the title shows the whole name.
        FakeMediaProvider.rows = new Object[][]{{5L, write("clip", 5).getPath(), "clip", 5L, 1000L}};
        new VideoListRenameFinishTask(vl).run();
        assertEquals("clip", row(vl, 0).title.getText().toString());
    }

    @Test
    public void aCheckSurvivesARebindAndUnchecksOnTheNextTap() throws IOException {
        HDMXPlayerVideoList vl = open(0);
        select(vl, 1);
        // Rebinding every row keeps row 1 checked; the next tap unchecks it and brings both the
        // selection and its count back to zero.
        vl.videoAdapter.notifyDataSetChanged();
        assertTrue(row(vl, 1).checkBox.isChecked());
        row(vl, 1).checkBox.performClick();
        assertTrue(vl.selectedVideos.isEmpty());
        assertEquals(0, vl.selectionCount);
    }

    @Test
    public void actionModeChecksClosesAndOpensFromTheOverflow() throws IOException {
        HDMXPlayerVideoList vl = open(0);
        vl.moreButton.performClick();
        // The overflow's select item opens action mode without a long press; checking row 1 then
        // selects that same item.
        vl.onMenuItemClick(new RoboMenuItem(R.id.action_list_select));
        assertEquals(View.VISIBLE, vl.actionModeLayout.getVisibility());
        row(vl, 1).checkBox.performClick();
        assertEquals(vl.videoItems.get(1), vl.selectedVideos.get(0));

        // Closing clears the selection and hides both the bar and the row checkboxes; back then
        // finishes the activity.
        vl.closeActionButton.performClick();
        assertTrue(vl.selectedVideos.isEmpty());
        assertEquals(View.GONE, vl.actionModeLayout.getVisibility());
        assertEquals(View.GONE, row(vl, 0).checkBox.getVisibility());

        vl.backButton.performClick();
        assertTrue(vl.isFinishing());
    }
}
