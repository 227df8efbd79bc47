/*
 * Exercises HDMXPlayerPrivateList, the screen of hidden videos, against real files in the app's
 * files directory and the private list kept by PinPreferences. Before each test two dot-prefixed
 * files are created and saved as that list. open() then builds the activity, drains the main
 * looper and lays the RecyclerView out at 1080x1920 so that rows can be fetched by adapter
 * position. Tests drive rows, the per-row bottom sheet, the selection bar and the SD card tree
 * path, then check files on disk, the saved list, the adapter and the intents started. Unlocking
 * strips the leading dot from a file name; deleting removes the file.
 */
package com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import com.galsato.localvideo.hdmaxplayernew.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.floating.controls.PinPreferences;
import app.floating.storage.DurationDbHelper;
import app.floating.storage.DurationEntry;
import app.player.dialog.VideoBottomSheet;
import app.video.ui.PrivateVideoAdapter;

@RunWith(RobolectricTestRunner.class)
public class HDMXPlayerPrivateListTest {
    private File dir;

    @Before
    public void hideTwoVideos() throws Exception {
        // These flags are static, so they are cleared here to keep one test's unlock or SD card
        // state out of the next.
        HDMXPlayerPrivateList.unlockRequested = false;
        HDMXPlayerPrivateList.unlockSucceeded = false;
        HDMXPlayerPrivateList.requestTreeUri = false;
        HDMXPlayerPrivateList.requestTreeUriForFile = false;
        dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Movies/Trip");
        dir.mkdirs();
        ArrayList<DurationEntry> hidden = new ArrayList<>();
        for (String name : new String[]{".a.mp4", ".b.mp4"}) {
            File file = new File(dir, name);
            file.createNewFile();
            DurationEntry entry = new DurationEntry();
            entry.path = file.getPath();
            // The name is set to the full path, yet the row title still comes out as the bare
            // name, as the title assertions show.
            entry.name = file.getPath();
            hidden.add(entry);
        }
        prefs().setPrivateVideos(hidden);
    }

    private PinPreferences prefs() {
        return new PinPreferences(RuntimeEnvironment.getApplication());
    }

    private HDMXPlayerPrivateList open() {
        HDMXPlayerPrivateList list = Robolectric.buildActivity(HDMXPlayerPrivateList.class).setup().get();
        idle(list);
        return list;
    }

    private void idle(HDMXPlayerPrivateList list) {
        // Runs posted work first, then forces measure and layout; without a layout pass the
        // RecyclerView holds no view holders and row() would return null.
        shadowOf(Looper.getMainLooper()).idle();
        list.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.recyclerView.layout(0, 0, 1080, 1920);
    }

    private PrivateVideoAdapter.PrivateVideoViewHolder row(HDMXPlayerPrivateList list, int position) {
        return (PrivateVideoAdapter.PrivateVideoViewHolder) list.recyclerView.findViewHolderForAdapterPosition(position);
    }

    private void select(HDMXPlayerPrivateList list, int... positions) {
        // A long press on row 0 only opens selection mode; the rows are rebound with checkboxes
        // and each listed position is toggled by a click, so select(list) with no positions leaves
        // nothing selected.
        row(list, 0).container.performLongClick();
        idle(list);
        for (int position : positions) {
            row(list, position).checkBox.performClick();
        }
    }

    /**
     * Presses OK, then drains the looper so any work the dialog posts has run before the
     * assertions.
     */
    private void confirm(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsHiddenVideosWithStoredDurationAsListOrGrid() {
        // A stored duration of 90000 ms for .a.mp4 shows as 01:30, while .b.mp4 has no stored
        // entry and shows 00:00.
        new DurationDbHelper(RuntimeEnvironment.getApplication()).insertDuration(new File(dir, ".a.mp4").getPath(), 90000, 0);
        HDMXPlayerPrivateList list = open();
        assertEquals(2, list.recyclerView.getChildCount());
        assertEquals("a", row(list, 0).title.getText().toString());
        assertEquals("01:30", row(list, 0).duration.getText().toString());
        assertEquals("00:00", row(list, 1).duration.getText().toString());

        // A grid_view of 1 makes the next launch use a three-column grid holding the same two
        // rows.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("grid_view", 1).commit();
        HDMXPlayerPrivateList grid = open();
        assertEquals(3, ((GridLayoutManager) grid.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.recyclerView.getChildCount());
    }

    @Test
    public void aHiddenNameWithoutExtensionIsShownWhole() throws Exception {
        DurationEntry clip = new DurationEntry();
        // A hidden name with no extension: only the leading dot is dropped, giving "clip".
        clip.path = clip.name = new File(dir, ".clip").getPath();
        new File(clip.path).createNewFile();
        prefs().setPrivateVideos(new ArrayList<>(Arrays.asList(clip)));
        assertEquals("clip", row(open(), 0).title.getText().toString());
    }

    @Test
    public void rowTapPlaysPrivateVideo() {
        HDMXPlayerPrivateList list = open();
        // Tapping row 1 sends the whole private list of two entries and index 1 to the player.
        row(list, 1).container.performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(HDMXPlayerPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals("private_list", play.getStringExtra("FROM"));
        assertEquals(1, play.getIntExtra("video_position_private", -1));
        assertEquals(2, ((ArrayList<?>) play.getSerializableExtra("video_list_private")).size());
    }

    private View sheetOption(HDMXPlayerPrivateList list, int position, int option) {
        // The sheet is added as a fragment, so the looper is drained before it is looked up by its
        // tag.
        row(list, position).moreButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VideoBottomSheet sheet = (VideoBottomSheet) list.getSupportFragmentManager().findFragmentByTag("bottom_view_video_list");
        return sheet.getView().findViewById(option);
    }

    @Test
    public void sheetUnlockActsOnThatRow() {
        HDMXPlayerPrivateList list = open();
        // Unlocking row 1 renames .b.mp4 to b.mp4 and drops only that entry from the saved list;
        // .a.mp4 stays hidden.
        sheetOption(list, 1, R.id.lv_unLockPrivate).performClick();
        confirm(list.unlockDialog);
        assertTrue(new File(dir, "b.mp4").exists());
        assertTrue(new File(dir, ".a.mp4").exists());
        assertEquals(1, prefs().getPrivateVideos().size());
        assertEquals(new File(dir, ".a.mp4").getPath(), prefs().getPrivateVideos().get(0).path);
    }

    @Test
    public void afterAnUnlockARowTapPlaysThatRow() {
        // After row 0 is unlocked, .b.mp4 moves up to row 0; the index sent with the tap must
        // point at .b.mp4 in the sent list, so index and list stay in step after a removal.
        HDMXPlayerPrivateList list = open();
        sheetOption(list, 0, R.id.lv_unLockPrivate).performClick();
        confirm(list.unlockDialog);
        idle(list);
        row(list, 0).container.performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        ArrayList<DurationEntry> sent = play.getParcelableArrayListExtra("video_list_private");
        assertEquals(new File(dir, ".b.mp4").getPath(), sent.get(play.getIntExtra("video_position_private", -1)).path);
    }

    @Test
    public void sheetDeleteRemovesThatRow() {
        HDMXPlayerPrivateList list = open();
        // Deleting row 0 through the sheet removes .a.mp4 from disk, from the saved list and from
        // the adapter, leaving one of each.
        sheetOption(list, 0, R.id.lv_deletePrivate).performClick();
        confirm(ShadowDialog.getLatestDialog());
        assertFalse(new File(dir, ".a.mp4").exists());
        assertTrue(new File(dir, ".b.mp4").exists());
        assertEquals(1, prefs().getPrivateVideos().size());
        assertEquals(1, list.videoAdapter.getItemCount());
    }

    @Test
    public void unlockThenDeleteSavesTheListWithoutEither() {
        HDMXPlayerPrivateList list = open();
        // Unlocking row 1 leaves row 0 as .a.mp4, so the later delete of row 0 takes it; with both
        // gone the saved list ends empty while b.mp4 stays on disk.
        sheetOption(list, 1, R.id.lv_unLockPrivate).performClick();
        confirm(list.unlockDialog);
        sheetOption(list, 0, R.id.lv_deletePrivate).performClick();
        confirm(ShadowDialog.getLatestDialog());
        assertTrue(new File(dir, "b.mp4").exists());
        assertTrue(prefs().getPrivateVideos().isEmpty());
    }

    @Test
    public void viewIconOnAnEmptyFolderLeavesTheScreenUp() {
        prefs().setPrivateVideos(new ArrayList<>());
        HDMXPlayerPrivateList list = open();
        // The view toggle on an empty list must not finish the activity.
        list.toolbarIconButton.performClick();
        assertFalse(list.isFinishing());
    }

    @Test
    public void selectionBarShowsAndLeavingClearsSelection() {
        HDMXPlayerPrivateList list = open();
        // Selecting row 0 shows the bar with one item; the close button hides the bar and empties
        // the selection.
        select(list, 0);
        assertEquals(View.VISIBLE, list.actionModeBar.getVisibility());
        assertEquals(1, list.selectedItems.size());
        list.actionCloseButton.performClick();
        assertEquals(View.GONE, list.actionModeBar.getVisibility());
        assertTrue(list.selectedItems.isEmpty());
    }

    @Test
    public void unlockSelectionOnPhoneStorage() {
        HDMXPlayerPrivateList list = open();
        select(list, 0, 1);
        // With both rows checked on phone storage, unlock renames both files and empties the saved
        // list.
        list.hideMultipleButton.performClick();
        confirm(list.unlockDialog);
        assertTrue(new File(dir, "a.mp4").exists());
        assertTrue(new File(dir, "b.mp4").exists());
        assertTrue(prefs().getPrivateVideos().isEmpty());
    }

    @Test
    public void unlockSelectionOnSdCardAsksForTheTree() {
        HDMXPlayerPrivateList list = open();
        // Setting sdCardName to the storage name taken from the test file's own path makes that
        // file count as being on the SD card.
        list.sdCardName = list.extractStorageName(new File(dir, ".a.mp4").getPath());
        select(list, 0);
        list.hideMultipleButton.performClick();
        // Instead of renaming, the unlock shows the SD card hint, raises requestTreeUri and caches
        // the one selected item; .a.mp4 is left as it was.
        confirm(list.unlockDialog);
        assertTrue(list.hintDialog.isShowing());
        assertTrue(HDMXPlayerPrivateList.requestTreeUri);
        assertEquals(1, list.cachedItems.size());
        assertTrue(new File(dir, ".a.mp4").exists());
    }

    @Test
    public void deleteSelection() {
        HDMXPlayerPrivateList list = open();
        // Deleting the checked row 1 removes .b.mp4 and leaves one entry saved and one row shown.
        select(list, 1);
        list.actionDeleteButton.performClick();
        confirm(ShadowDialog.getLatestDialog());
        assertFalse(new File(dir, ".b.mp4").exists());
        assertEquals(1, prefs().getPrivateVideos().size());
        assertEquals(1, list.videoAdapter.getItemCount());
    }

    @Test
    public void deleteWithNothingSelected() {
        HDMXPlayerPrivateList list = open();
        // With nothing checked, confirming the delete only shows a toast, and both entries stay
        // saved.
        select(list);
        list.actionDeleteButton.performClick();
        confirm(ShadowDialog.getLatestDialog());
        assertEquals("No video selected, no video delete", ShadowToast.getTextOfLatestToast());
        assertEquals(2, prefs().getPrivateVideos().size());
    }


    /** A third private entry that File.delete refuses, so its delete goes through the SD card tree. */
    private HDMXPlayerPrivateList openWithSdCardEntry() {
        ArrayList<DurationEntry> saved = prefs().getPrivateVideos();
        DurationEntry locked = new DurationEntry();
        locked.path = locked.name = "/proc/version";
        saved.add(locked);
        prefs().setPrivateVideos(saved);
        HDMXPlayerPrivateList list = open();
        // Row 2 is the /proc entry, since it was appended after the two test files.
        select(list, 2);
        list.actionDeleteButton.performClick();
        confirm(ShadowDialog.getLatestDialog());
        // Saying yes on the hint leaves the delete pending; callers then hand the activity a
        // picker result directly through onActivityResult.
        list.hintDialog.findViewById(R.id.tv_sdcard_hint_yes).performClick();
        return list;
    }

    private Intent sdCardTree() {
        // A tree URI under the external storage documents authority, with FakeTreeProvider
        // registered for it so each document call made against the tree gets an answer.
        Uri tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "1A2B-3C4D:");
        Robolectric.setupContentProvider(HDMXPlayerVideoListTest.FakeTreeProvider.class, tree.getAuthority());
        return new Intent().setData(tree);
    }

    @Test
    public void sdCardDeleteThroughThePickerDropsTheRow() {
        HDMXPlayerPrivateList list = openWithSdCardEntry();
        // A granted tree finishes the pending delete: the /proc entry leaves both the saved list
        // and the adapter, which are back to the two test files.
        list.onActivityResult(99, android.app.Activity.RESULT_OK, sdCardTree());
        idle(list);
        assertEquals(2, prefs().getPrivateVideos().size());
        assertEquals(2, list.videoAdapter.getItemCount());
    }

    @Test
    public void aCancelledSdCardDeleteDoesNotRunOnALaterUnlock() {
        HDMXPlayerPrivateList list = openWithSdCardEntry();
        // The cancelled picker must drop the pending delete, so when a later SD card unlock is
        // granted a tree, /proc/version never reaches the media scanner and all three entries stay
        // saved.
        list.onActivityResult(99, android.app.Activity.RESULT_CANCELED, null);
        list.sdCardName = list.extractStorageName(new File(dir, ".a.mp4").getPath());
        select(list, 0);
        list.hideMultipleButton.performClick();
        confirm(list.unlockDialog);
        list.onActivityResult(99, android.app.Activity.RESULT_OK, sdCardTree());
        assertFalse(ShadowMediaScannerConnection.getSavedPaths().contains("/proc/version"));
        assertEquals(3, prefs().getPrivateVideos().size());
    }

    @Test
    public void overflowSelectAndBack() {
        HDMXPlayerPrivateList list = open();
        // The overflow's select item opens selection mode; back then finishes the activity even
        // while the bar is showing.
        list.moreButton.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_list_select));
        assertEquals(View.VISIBLE, list.actionModeBar.getVisibility());
        list.backButton.performClick();
        assertTrue(list.isFinishing());
    }
}
