/*
 * Robolectric tests of the folder screen MainFragment inside BaseActivity. FakeMediaProvider,
 * registered under the MediaStore authority, returns whatever rows a test puts in
 * FakeMediaProvider.rows, while real empty files under the app's external files directory decide
 * which listed videos exist. Helpers build the activity, lay out the list to reach row holders,
 * open the row sheet, confirm dialogs and drain started intents; tests cover listing, refresh,
 * navigation, rename, delete, hide, search, the now-playing bar, settings, SD card trees,
 * permissions, duration cleanup and error reporting.
 */
package app.album.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.galsato.localvideo.hdmaxplayernew.BaseActivity;
import com.galsato.localvideo.hdmaxplayernew.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import app.floating.controls.PinPreferences;
import app.player.dialog.MainBottomSheet;
import app.video.data.VideoScannerTest.FakeMediaProvider;
import app.video.ui.MainAdapter;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    private Application app;
    private File root;
    private BaseActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The root every test video is written under and later checked on disk.
        root = app.getExternalFilesDir(null);
        // Rows are emptied before the provider is registered, so a test that seeds nothing sees no
        // videos.
        FakeMediaProvider.rows = new Object[][]{};
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
    }

    /** Trips holds beach and city, Other holds x; gone.mp4 is listed by MediaStore but not on disk. */
    private MainFragment open() throws IOException {
        // Rows are id, path and title followed by two numbers; gone.mp4 never gets a file, and the
        // listing test shows the fragment leaves it out.
        FakeMediaProvider.rows = new Object[][]{
                {1L, write("Trips/beach.mp4").getPath(), "beach", 10L, 90000L},
                {2L, write("Trips/city.mp4").getPath(), "city", 20L, 60000L},
                {3L, new File(root, "Trips/gone.mp4").getPath(), "gone", 5L, 1000L},
                {4L, write("Other/x.mp4").getPath(), "x", 5L, 1000L},
        };
        return start();
    }

    private MainFragment start() {
        // Permissions are granted before the activity is built so the fragment can scan at once;
        // idle then runs the work posted to the main looper.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The host adds the folder screen under the tag Folder.
        return (MainFragment) activity.getSupportFragmentManager().findFragmentByTag("Folder");
    }

    private File write(String name) throws IOException {
        File file = new File(root, name);
        file.getParentFile().mkdirs();
        // An empty file is enough: only its existence matters to these tests.
        new FileOutputStream(file).close();
        return file;
    }

    private MainAdapter.MainViewHolder row(MainFragment mf, int position) {
        // An explicit 1080 by 1920 measure and layout binds the visible rows before the holder is
        // looked up; a position not laid out gives null.
        mf.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        mf.recyclerView.layout(0, 0, 1080, 1920);
        return (MainAdapter.MainViewHolder) mf.recyclerView.findViewHolderForAdapterPosition(position);
    }

    private AlertDialog dialog() {
        // The most recently shown dialog, cast to AlertDialog, so callers must have just opened
        // one.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void sheetOption(MainFragment mf, int position, int optionId) {
        // The row's more button opens MainBottomSheet; idling commits that transaction so the
        // sheet can be found by its tag, and idling again runs what the chosen option posts.
        row(mf, position).moreButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MainBottomSheet sheet = (MainBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("exampleBottomSheet");
        sheet.getView().findViewById(optionId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() {
        // Each call takes one intent off the activity's queue of started activities.
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent lastStarted() {
        Intent last = null;
        // Drains the queue and returns the newest intent, or null if none; tests call it once
        // before an action so the next call sees only what that action started.
        for (Intent intent = next(); intent != null; intent = next()) {
            last = intent;
        }
        return last;
    }

    private void positive() {
        // Idling after the click lets the work the button posts finish before assertions.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private EditText editText(View view) {
        // Depth-first search of the view tree for the first EditText, null if none.
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private void renameRow(MainFragment mf, int position, String name) {
        sheetOption(mf, position, R.id.lv_bottomSheet_rename);
        // The rename dialog's text field is found among its window's views rather than by id.
        editText(dialog().getWindow().getDecorView()).setText(name);
        positive();
    }

    @Test
    public void listsOneRowPerFolderWithItsVideoCount() throws IOException {
        MainFragment mf = open();
        // Four rows give two folders: Trips counts two videos since gone.mp4 has no file, Other
        // counts one.
        assertEquals(2, mf.folderAdapter.getItemCount());
        assertEquals("Trips", row(mf, 0).title.getText().toString());
        assertEquals("2 videos", row(mf, 0).countText.getText().toString());
        assertEquals("1 videos", row(mf, 1).countText.getText().toString());
        assertEquals(View.GONE, mf.noVideoText.getVisibility());
        // Opening the screen also creates the .MyVideoPlayer directory on external storage.
        assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), ".MyVideoPlayer").isDirectory());
    }

    @Test
    public void noVideosShowsTheEmptyText() {
        MainFragment mf = start();
        assertEquals(View.VISIBLE, mf.noVideoText.getVisibility());
    }

    @Test
    public void pullToRefreshScansAgain() throws IOException {
        MainFragment mf = open();
        // The provider now lists only a new folder, so the rescan must drop Trips and Other
        // entirely.
        FakeMediaProvider.rows = new Object[][]{{5L, write("New/y.mp4").getPath(), "y", 1L, 1L}};
        new RefreshListener(mf).onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, mf.folderAdapter.getItemCount());
        assertEquals("New", mf.folderNames.get(0));
    }

    @Test
    public void rowTapOpensTheFolderList() throws IOException {
        MainFragment mf = open();
        lastStarted();
        // Row 1 is Other, since the rows come as Trips then Other.
        row(mf, 1).container.performClick();
        Intent intent = lastStarted();
        assertEquals("com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerVideoList",
                intent.getComponent().getClassName());
        assertEquals("main_page", intent.getStringExtra("FROM"));
        assertEquals("Other", intent.getStringExtra("mName"));
    }

    @Test
    public void sheetRenameRenamesTheFolderOfItsRow() throws IOException {
        MainFragment mf = open();
        // Renaming Other moves its file along; Trips is left alone.
        renameRow(mf, 1, "Holiday");
        assertTrue(new File(root, "Holiday/x.mp4").exists());
        assertFalse(new File(root, "Other").exists());
        assertTrue(new File(root, "Trips/beach.mp4").exists());
    }

    @Test
    public void renameToAnExistingFolderChangesNothing() throws IOException {
        MainFragment mf = open();
        // A name already used by a folder is refused: nothing moves and no merge happens.
        renameRow(mf, 1, "Trips");
        assertTrue(new File(root, "Other/x.mp4").exists());
        assertFalse(new File(root, "Trips/x.mp4").exists());
    }

    @Test
    public void renameOnTheSdCardAsksForItsTreeFirst() throws IOException {
        MainFragment mf = open();
        // Setting sdCardId to the storage id of the test files makes the fragment treat them as on
        // the SD card, so the rename waits for tree access: a pending flag, the SD card dialog,
        // and the file still in place.
        mf.sdCardId = mf.getStorageId(new File(root, "Other/x.mp4").getPath());
        renameRow(mf, 1, "Holiday");
        assertTrue(mf.pendingSdCardRename);
        assertTrue(mf.sdCardDialog.isShowing());
        assertTrue(new File(root, "Other/x.mp4").exists());
    }

    @Test
    public void sheetDeleteDeletesTheFolderOfItsRow() throws IOException {
        MainFragment mf = open();
        // The sheet option lv_share_vList, once confirmed, deletes only row 1's folder.
        sheetOption(mf, 1, R.id.lv_share_vList);
        positive();
        assertFalse(new File(root, "Other/x.mp4").exists());
        assertTrue(new File(root, "Trips/beach.mp4").exists());
    }

    @Test
    public void sheetHideLocksTheVideosOfItsFolder() throws IOException {
        MainFragment mf = open();
        // Hiding Trips renames each file with a leading dot and records both as private videos,
        // the first with beach's MediaStore id 1 and its new dotted path.
        sheetOption(mf, 0, R.id.lv_hide_bottom_main);
        positive();
        assertTrue(new File(root, "Trips/.beach.mp4").exists());
        assertTrue(new File(root, "Trips/.city.mp4").exists());
        assertTrue(new File(root, "Other/x.mp4").exists());
        PinPreferences prefs = new PinPreferences(app);
        assertEquals(2, prefs.getPrivateVideos().size());
        assertEquals(1, prefs.getPrivateVideos().get(0).id);
        assertEquals(new File(root, "Trips/.beach.mp4").getPath(), prefs.getPrivateVideos().get(0).path);
    }

    @Test
    public void actionModeDeletesTheCheckedFolders() throws IOException {
        MainFragment mf = open();
        // A long click starts action mode without checking row 0, as the count of 1 and Trips
        // surviving show.
        row(mf, 0).container.performLongClick();
        row(mf, 1).checkBox.performClick();
        // The selection text has two spaces before items.
        assertEquals("1  items selected", mf.selectedText.getText().toString());
        mf.deleteIcon.performClick();
        positive();
        assertFalse(new File(root, "Other/x.mp4").exists());
        assertTrue(new File(root, "Trips/beach.mp4").exists());
        // The delete also ends action mode.
        assertFalse(mf.actionModeOn);
    }

    @Test
    public void aFolderCheckSurvivesARebindAndUnchecksOnTheNextTap() throws IOException {
        MainFragment mf = open();
        row(mf, 0).container.performLongClick();
        row(mf, 1).checkBox.performClick();
        // Rebinding every row must keep the check, and a second tap must empty both selectedPaths
        // and selectedCount.
        mf.folderAdapter.notifyDataSetChanged();
        assertTrue(row(mf, 1).checkBox.isChecked());
        row(mf, 1).checkBox.performClick();
        assertTrue(mf.selectedPaths.isEmpty());
        assertEquals(0, mf.selectedCount);
    }

    @Test
    public void actionModeHidesTheCheckedFolders() throws IOException {
        MainFragment mf = open();
        row(mf, 0).container.performLongClick();
        row(mf, 1).checkBox.performClick();
        mf.hideMultipleIcon.performClick();
        positive();
        // Hiding from action mode dots only the checked folder's file.
        assertTrue(new File(root, "Other/.x.mp4").exists());
        assertTrue(new File(root, "Trips/beach.mp4").exists());
    }

    @Test
    public void deleteWithNothingSelectedSaysSo() throws IOException {
        MainFragment mf = open();
        row(mf, 0).container.performLongClick();
        // With nothing checked, the confirmed delete shows a toast and removes nothing.
        mf.deleteIcon.performClick();
        positive();
        assertEquals("No video selected, no video delete", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(root, "Other/x.mp4").exists());
    }

    @Test
    public void searchFiltersByNameAndPlaysTheTappedResult() throws IOException {
        MainFragment mf = open();
        mf.openSearchIcon.performClick();
        shadowOf(activity).setCurrentFocus(mf.searchInput);
        mf.searchInput.setText("bea");
        // Only beach contains bea, so one result, shown in the results list.
        assertEquals(1, mf.searchResults.size());
        assertEquals(View.VISIBLE, mf.searchResultsView.getVisibility());
        mf.searchResultsView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        mf.searchResultsView.layout(0, 0, 1080, 1920);
        lastStarted();
        // Tapping a result starts the player intent tagged main_search with that file's full path.
        mf.searchResultsView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = lastStarted();
        assertEquals("main_search", intent.getStringExtra("FROM"));
        assertEquals(new File(root, "Trips/beach.mp4").getPath(), intent.getStringExtra("video_url_search"));
    }

    @Test
    public void closingSearchBeforeTypingShowsTheFoldersAgain() throws IOException {
        MainFragment mf = open();
        mf.openSearchIcon.performClick();
        mf.searchBackIcon.performClick();
        // Closing search with no text typed swaps the toolbars back.
        assertEquals(View.VISIBLE, mf.mainToolbarLayout.getVisibility());
        assertEquals(View.GONE, mf.searchToolbarLayout.getVisibility());
    }

    @Test
    public void nowPlayingBarShowsTheLastVideoAndOpensThePlayer() throws IOException {
        // Saved before the fragment opens, so the bar is filled from these values at start: the
        // title is the file name without extension and the times are joined with a slash.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("valid_path", new File(root, "Trips/city.mp4").getPath())
                .putString("video_duration", "00:30").putString("video_total", "01:00").commit();
        MainFragment mf = open();
        assertEquals(View.VISIBLE, mf.playerLayout.getVisibility());
        assertEquals("city", mf.titleText.getText().toString());
        assertEquals("00:30/01:00", mf.durationText.getText().toString());
        lastStarted();
        mf.playerLayout.performClick();
        assertEquals("com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerPlayer",
                lastStarted().getComponent().getClassName());
    }

    @Test
    public void settingsFromTheOverflowMenuSaveEachChoice() throws IOException {
        MainFragment mf = open();
        // toolbarSearchIcon opens the overflow popup; its settings item puts SettingsFragment in
        // rl_container_main.
        mf.toolbarSearchIcon.performClick();
        android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_main_settings));
        shadowOf(Looper.getMainLooper()).idle();
        app.player.dialog.SettingsFragment settings = (app.player.dialog.SettingsFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.rl_container_main);
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

        // Rows 0 to 3 are tried in turn and checked through the default preferences: list entry 1
        // saves start under default, the automatic choice saves screen, a positive answer sets
        // remember_bright, and a negative one writes false to next_auto_setting, whose read
        // default of true proves a write.
        settings.settingsList.performItemClick(settings.settingsList, 0, 0);
        dialog().getListView().performItemClick(null, 1, 1);
        assertEquals("start", prefs.getString("default", ""));
        settings.settingsList.performItemClick(settings.settingsList, 1, 1);
        dialog().findViewById(R.id.tv_orDialog_automatic).performClick();
        assertEquals("automatic", prefs.getString("screen", ""));
        settings.settingsList.performItemClick(settings.settingsList, 2, 2);
        positive();
        assertTrue(prefs.getBoolean("remember_bright", false));
        settings.settingsList.performItemClick(settings.settingsList, 3, 3);
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean("next_auto_setting", true));
    }

    @Test
    public void toolbarIconsOpenThePrivateFolderAndTheDownloader() throws IOException {
        MainFragment mf = open();
        lastStarted();
        mf.privateFolderIcon.performClick();
        assertEquals("com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerPrivateFolder",
                lastStarted().getComponent().getClassName());
        // The previous lastStarted drained the first icon's intent, so this check sees only the
        // downloader's.
        mf.downloadIcon.performClick();
        assertEquals("com.galsato.localvideo.hdmaxplayernew.lmvideodownloader.LMvdActivity",
                lastStarted().getComponent().getClassName());
    }

    @Test
    public void sdCardTreeIsSavedAndAnotherTreeIsAskedAgain() throws IOException {
        MainFragment mf = open();
        lastStarted();
        // A tree for the primary volume, the phone's own storage, is refused: the picker is asked
        // for again and no SD card uri is saved.
        android.net.Uri phone = android.provider.DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:");
        mf.onActivityResult(99, android.app.Activity.RESULT_OK, new Intent().setData(phone));
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, lastStarted().getAction());
        assertEquals("", new PinPreferences(app).getSdCardUri());

        android.net.Uri card = android.provider.DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "1234-5678:");
        // With a rename pending, the card tree is saved and the pending rename is cleared.
        mf.pendingSdCardRename = true;
        mf.pendingRenamePath = new File(root, "Other").getPath();
        mf.pendingRenameName = "Holiday";
        mf.onActivityResult(99, android.app.Activity.RESULT_OK, new Intent().setData(card));
        assertEquals(card.toString(), new PinPreferences(app).getSdCardUri());
        assertFalse(mf.pendingSdCardRename);
    }

    @Test
    public void storagePermissionResultReachesTheFragment() {
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MainFragment mf = (MainFragment) activity.getSupportFragmentManager().findFragmentByTag("Folder");
        // Without a grant the fragment starts without storage permission and the activity asks for
        // it.
        assertFalse(mf.hasStoragePermission);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // Results of 0 mean granted; the grant reaches the fragment only through the activity's
        // callback.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        assertTrue(mf.hasStoragePermission);
    }

    @Test
    public void snackbarOkAsksAgainAndTheGrantShowsTheFolders() throws IOException {
        FakeMediaProvider.rows = new Object[][]{{1L, write("Trips/beach.mp4").getPath(), "beach", 10L, 90000L}};
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest denied = shadowOf(activity).getLastRequestedPermission();
        // With a rationale due, a denial with results of -1 shows a snackbar whose action asks
        // again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE", true);
        activity.onRequestPermissionsResult(denied.requestCode, denied.requestedPermissions, new int[]{-1, -1});
        org.robolectric.util.ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false); // as the system's dispatch
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        // A new request object proves the snackbar asked a second time.
        assertTrue(again != denied);

        shadowOf(app).grantPermissions(again.requestedPermissions);
        activity.onRequestPermissionsResult(again.requestCode, again.requestedPermissions, new int[]{0, 0});
        shadowOf(Looper.getMainLooper()).idle();
        // the host answers the grant with a new folder screen
        MainFragment mf = (MainFragment) activity.getSupportFragmentManager().findFragmentByTag("Folder");
        // Only beach is listed, so one folder.
        assertEquals(1, mf.folderAdapter.getItemCount());
    }

    @Test
    public void cancelledSdCardHideLeavesALaterDeleteToItsGrant() throws IOException {
        MainFragment mf = open();
        // With the files marked as on the SD card, a hide is confirmed and its SD card hint
        // cancelled, then a sheet delete waits for the tree; granting the card must settle the
        // delete and leave no folder access pending.
        mf.sdCardId = mf.getStorageId(new File(root, "Other/x.mp4").getPath());
        row(mf, 0).container.performLongClick();
        row(mf, 1).checkBox.performClick();
        mf.hideMultipleIcon.performClick();
        positive();
        mf.sdCardDialog.findViewById(R.id.tv_sdcard_hint_cancel).performClick();
        sheetOption(mf, 1, R.id.lv_share_vList);
        positive();
        android.net.Uri card = android.provider.DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "1234-5678:");
        mf.onActivityResult(99, android.app.Activity.RESULT_OK, new Intent().setData(card));
        assertFalse(mf.pendingSdCardDelete);
        assertFalse(mf.pendingFolderAccess);
    }

    /** SD card documents: the tree root stands for top, every other document id is a file path. */
    public static class FakeTreeProvider extends com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerVideoListTest.FakeTreeProvider {
        /**
         * Set by each test before queries; the tree root resolves to it.
         */
        static File top;
        @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            String id = android.provider.DocumentsContract.getDocumentId(uri);
            File file = id.endsWith(":") ? top : new File(id);
            // Rows use the caller's projection as columns but carry one value, so one-column
            // projections are assumed.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            // A children query lists the folder's entries with their paths as document ids; any
            // other query returns a single row with the file's name.
            for (File child : uri.getPath().endsWith("/children") ? file.listFiles() : new File[]{file}) {
                cursor.addRow(new Object[]{uri.getPath().endsWith("/children") ? child.getPath() : child.getName()});
            }
            return cursor;
        }
    }

    @Test
    public void sdCardDeleteDropsTheFolderFromTheList() throws IOException {
        MainFragment mf = open();
        File other = new File(root, "Other");
        mf.sdCardId = mf.getStorageId(new File(other, "x.mp4").getPath());
        android.net.Uri card = android.provider.DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "1234-5678:");
        Robolectric.setupContentProvider(FakeTreeProvider.class, card.getAuthority());
        // The first two path segments of Other become the tree root: splitting /a/b/c on a slash
        // gives an empty first piece, so pieces 1 and 2 give /a/b.
        FakeTreeProvider.top = new File("/" + other.getPath().split("/")[1] + "/" + other.getPath().split("/")[2]);
        sheetOption(mf, 1, R.id.lv_share_vList);
        positive();
        mf.onActivityResult(99, android.app.Activity.RESULT_OK, new Intent().setData(card));
        // After the granted delete only Trips remains, in the list and in the parent paths.
        assertEquals(1, mf.folderAdapter.getItemCount());
        assertEquals(new File(root, "Trips").getPath(), mf.folderParents.get(0));
    }

    @Test
    public void durationRowsOfMissingVideosAreDropped() throws IOException {
        app.floating.storage.DurationDbHelper db = new app.floating.storage.DurationDbHelper(app);
        db.insertDuration(new File(root, "Trips/beach.mp4").getPath(), 90000, 10);
        // Durations are stored for an existing file and for gone.mp4, which has no file.
        db.insertDuration(new File(root, "Trips/gone.mp4").getPath(), 1000, 10);
        open();
        // Opening the screen drops the duration row whose video is missing.
        assertEquals(1, db.getAllDurations().size());
        assertEquals(new File(root, "Trips/beach.mp4").getPath(), db.getAllDurations().get(0).name);
    }

    @Test
    public void checkBoxErrorIsReportedThroughOutline() throws IOException {
        MainFragment mf = open();
        // A holder created but never bound or attached; the test expects the error raised by
        // clicking its checkbox to be caught and reported through Outline, which shows the toast.
        MainAdapter.MainViewHolder detached = (MainAdapter.MainViewHolder) mf.folderAdapter.onCreateViewHolder(mf.recyclerView, 0);
        detached.checkBox.performClick();
        assertEquals("Some Error Occurs", ShadowToast.getTextOfLatestToast());
    }
}
