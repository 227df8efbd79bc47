/*
 * Shows the user's private videos, read from PinPreferences and merged with stored duration
 * records from DurationDbHelper, in a RecyclerView laid out as a list or a grid according to the
 * "grid_view" preference. Rows can be played, checked in a selection mode, or acted on through a
 * bottom sheet that leads to the unlock and delete dialogs. Unlocking renames a file to its name
 * minus the first character, either with File.renameTo or, on an SD card, through a Storage Access
 * Framework tree URI. When no tree permission is persisted, a hint dialog opens the tree picker
 * with request code 99, and onActivityResult resumes the single-file or bulk operation chosen by
 * the static requestTreeUriForFile and requestTreeUri flags. Each successful unlock saves the
 * shrunken videoItems back to storage and refreshes privateItems from it.
 */
package com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsato.localvideo.hdmaxplayernew.AppExit;
import com.galsato.localvideo.hdmaxplayernew.R;
import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.classes.HDMXPlayerFloatingService;

import app.video.ui.PrivateVideoAdapter;
import app.floating.controls.PinPreferences;
import app.floating.storage.DurationDbHelper;
import app.floating.storage.DurationEntry;
import app.player.dialog.VideoBottomSheet;
import app.video.callbacks.ItemActionListener;
import app.video.util.MessageUtil;
import app.video.util.UriChecker;
import app.video.handlers.PrivateListDismissDialogListener;
import app.video.handlers.PrivateListSpanSizeLookup;
import app.video.handlers.PrivateListViewToggleListener;
import app.video.handlers.PrivateListBackClickListener;
import app.video.handlers.PrivateListOverflowClickListener;
import app.video.handlers.PrivateListModeClickListener;
import app.video.handlers.PrivateListCloseClickListener;
import app.video.handlers.PrivateListActionClickListener;
import app.video.handlers.PrivateListFolderSplitListener;
import app.video.handlers.PrivateListDeleteConfirmListener;
import app.video.handlers.PrivateListCancelListener;
import app.video.handlers.PrivateListMenuClickListener;
import app.video.handlers.PrivateListRefreshTask;
import app.album.ui.MainFragment;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The activity is its own popup menu listener, adapter item listener and bottom sheet listener, so
 * row taps, menu choices and sheet actions all arrive in methods of this class.
 */
public class HDMXPlayerPrivateList extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener, ItemActionListener, VideoBottomSheet.VideoSheetListener {

    public Toolbar toolbar;
    /**
     * Holds the saved private video list and the saved SD card tree URI; onCreate also replaces
     * its preferences field with the default shared preferences.
     */
    public PinPreferences storage;
    /**
     * folderNames is filled in onCreate with the name of every stored duration record, and a
     * private entry whose path is among them takes that record's duration and position.
     */
    public ArrayList<String> folderPaths, folderNames;

    /**
     * Rebuilt for each file during an unlock as the same folder plus the name without its first
     * character.
     */
    public File pendingFile;
    public TextView titleText;
    public RecyclerView recyclerView;
    public LinearLayoutManager linearLayoutManager;
    public PrivateVideoAdapter videoAdapter;
    /**
     * Row index passed in from the bottom sheet, stored before the unlock or delete dialog opens
     * so the dialog's listeners can read it from the activity.
     */
    public int positionMultiSelect;
    /**
     * Kept in step with selectedItems by onItemCheckChanged and reset to zero by
     * exitSelectionMode.
     */
    public int selectedCount = 0;
    /**
     * Rows handed to the adapter; unlocks remove entries from this list and save it as the new
     * private list.
     */
    public ArrayList<DurationEntry> videoItems;
    /**
     * privateItems starts as the list read from storage and becomes a copy of videoItems after
     * each unlock; selectedItems holds checked rows; cachedItems holds the entries for a bulk
     * unlock while the tree picker is open.
     */
    public ArrayList<DurationEntry> privateItems, selectedItems, cachedItems, extraItems;
    /**
     * Read from the "grid_view" preference: 1 builds a three-column grid, 0 a vertical list; other
     * values match neither branch in onCreate.
     */
    public int gridMode;

    /**
     * Holds the dialog built by showUnlockDialog after it is shown.
     */
    public AlertDialog unlockDialog;

    public String targetDb;
    public String lastFolder;
    /**
     * Set by enterSelectionMode and cleared by exitSelectionMode, each followed by
     * notifyDataSetChanged so every row is redrawn.
     */
    public boolean selectionMode = false;
    /**
     * Static, so it keeps its value across instances of this activity; onOptionSelected sets it
     * before the unlock dialog opens.
     */
    public static boolean unlockRequested = false;

    /**
     * This instance is used only for scanFile after a rename or delete; the other MessageUtil
     * calls are static helpers.
     */
    public MessageUtil fileUnlocker;
    public DurationDbHelper videoRepository;


    /**
     * Restores the normal toolbar after clearing both the counter and the list of checked rows; it
     * runs before a row is opened in the player and at the end of the SD card single-file flow.
     */
    public void exitSelectionMode() {
        selectedCount = 0;
        selectedItems.clear();
        selectionMode = false;
        normalToolbarLayout.setVisibility(View.VISIBLE);
        actionModeBar.setVisibility(View.GONE);
        videoAdapter.notifyDataSetChanged();

    }

    /**
     * Zero uses a string resource; any other count is formatted by MessageFormat, so 3 gives "3
     * items selected" with the two spaces of the pattern, and 1500 gets locale grouping, such as
     * "1,500  items selected" in English.
     */
    public void updateSelectionCount(int count) {
        if (count == 0) {
            selectionCountText.setText(R.string.zero_item);
        } else {
            selectionCountText.setText(MessageFormat.format("{0}  items selected", count));
        }
    }

    // enable action mode
    public final void enterSelectionMode() {
        // Selection mode is refused on an empty list, so the action bar never opens with no rows
        // to check.
        if (videoItems.isEmpty()) {
            MessageUtil.showToast(HDMXPlayerPrivateList.this, "No Folder available");
        } else {
            selectionMode = true;
            normalToolbarLayout.setVisibility(View.GONE);
            actionModeBar.setVisibility(View.VISIBLE);
            videoAdapter.notifyDataSetChanged();

        }
    }


    /**
     * Cleared at the start of each unlockFilesOnDevice call, and the same list object is given to
     * every refresh task that call posts.
     */
    public ArrayList<DurationEntry> hiddenItems;

    /**
     * Unlocks files on internal storage by renaming each one in its own folder without its first
     * character, so "/storage/emulated/0/Movies/.clip.mp4" becomes
     * "/storage/emulated/0/Movies/clip.mp4". An exception on any entry ends the whole loop,
     * leaving earlier renames done and later entries untried.
     */
    public final void unlockFilesOnDevice(ArrayList<DurationEntry> videoEntries) {
        try {
            hiddenItems.clear();
            for (int i = 0; i < videoEntries.size(); i++) {
                File file = new File(videoEntries.get(i).path);

                String oldPath = file.getParent();
                String oldName = file.getName();
                oldName = oldName.substring(1);
                pendingFile = new File(oldPath, oldName + "");
                // renameTo reports failure by returning false; such an entry stays in videoItems
                // and gets no message.
                if (file.renameTo(pendingFile)) {
                    // Only the renamed entry is added, so after two successes in a batch of three,
                    // hiddenItems holds those two entries.
                    hiddenItems.add(videoEntries.get(i));
                    // The new, visible path is scanned, not the old one.
                    fileUnlocker.scanFile(pendingFile.getAbsolutePath(), HDMXPlayerPrivateList.this);
                    videoItems.remove(videoEntries.get(i));
                    // The list is saved after every success, so the stored list already matches
                    // the renames done so far if a later entry throws.
                    storage.setPrivateVideos(videoItems);
                    privateItems = new ArrayList<>(videoItems);

                    // new Handler() binds to the calling thread's Looper; because hiddenItems is
                    // shared, a task that runs after the loop has ended sees every entry renamed
                    // in this call, not only the one that posted it.
                    new Handler().postDelayed(new PrivateListRefreshTask(HDMXPlayerPrivateList.this, hiddenItems), 1000);


                    MessageUtil.showSnackbar(this, recyclerView, "Video is unlock");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtil.showToast(this, "Some error occurs ");
        }
    }

    //Unlock File for SDCard
    public String sdCardName;
    /**
     * Written by extractStorageName and returned by it.
     */
    public String sdCardRoot;
    public AlertDialog hintDialog;
    /**
     * Static; set by unlockFileInTree when its delete succeeds, then read and cleared by
     * onActivityResult right after that call.
     */
    public static boolean unlockSucceeded = false;
    /**
     * Path of the single SD card file in progress, kept so onActivityResult can finish the job
     * after the picker returns.
     */
    public String finalPath;
    /**
     * Picks which job onActivityResult resumes: requestTreeUri for the bulk unlock of cachedItems,
     * requestTreeUriForFile for the single path in finalPath; each request sets one and clears the
     * other.
     */
    public static boolean requestTreeUri = false;
    public static boolean requestTreeUriForFile = false;


    /**
     * With no persisted tree permission, marks a single-file request and shows the hint dialog;
     * otherwise it proceeds only when the first persisted permission's URI string equals the URI
     * saved in storage, and does nothing if they differ.
     */
    public final void unlockSdCardFile(String path, int position) {
        try {
            finalPath = path;

            List<UriPermission> persistedUriPermissions = getContentResolver().getPersistedUriPermissions();
            if (persistedUriPermissions.size() <= 0) {
                requestTreeUriForFile = true;
                requestTreeUri = false;
                showSdCardHintDialog();
            } else {
                if (persistedUriPermissions.get(0).getUri().toString().equals(storage.getSdCardUri())) {

                    unlockFileInTree(HDMXPlayerPrivateList.this, persistedUriPermissions.get(0).getUri(), finalPath, position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtil.showToast(this, "Some error occurs ");
        }
    }

    /**
     * The flag is passed unchanged to PrivateListDeleteConfirmListener; onOptionSelected passes
     * true.
     */
    public void showDeleteDialog(boolean flag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(HDMXPlayerPrivateList.this);
        builder.setTitle(R.string.delete_dialog);
        builder.setMessage(R.string.delete_message);
        PrivateListDeleteConfirmListener listener = new PrivateListDeleteConfirmListener(this, flag);
        builder.setPositiveButton("Delete", listener);
        PrivateListCancelListener cancel = new PrivateListCancelListener(this);
        builder.setNegativeButton("Cancel", cancel);
        builder.create().show();
    }


    //for unlock sdcard file
    public final void showSdCardHintDialog() {
        try {
            LayoutInflater inflater = getLayoutInflater();
            // Inflate and set the layout for the dialog
            // Pass null as the parent view because its going in the dialog layout
            View layout = inflater.inflate(R.layout.hdmxplayerhint_sdcard_dialog, null);

            AlertDialog.Builder builder = new AlertDialog.Builder(HDMXPlayerPrivateList.this);
            TextView okBtn = layout.findViewById(R.id.tv_sdcard_hint_yes);
            TextView cancelBtn = layout.findViewById(R.id.tv_sdcard_hint_cancel);
            builder.setView(layout);

            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request code 99 is the one onActivityResult checks; the picker is started
                    // before the hint dialog is dismissed.
                    startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 99);
                    hintDialog.dismiss();
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hintDialog.dismiss();
                    // Cancelling only closes the dialog and shows a toast; the request flags set
                    // before the dialog opened stay set.
                    Toast.makeText(HDMXPlayerPrivateList.this, "Failed", Toast.LENGTH_SHORT).show();
                }
            });

            // hintDialog is assigned before show(), so it is already set by the time either button
            // can be clicked.
            hintDialog = builder.create();
            hintDialog.show();
            // The window exists once the dialog is shown, and its background is made transparent
            // so only the inflated layout draws.
            hintDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtil.showToast(HDMXPlayerPrivateList.this, "Some error occurs ");
        }
    }

    //for unlock file inside the sdcard

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker (not RESULT_OK) leaves requestTreeUri or requestTreeUriForFile set;
        // the next request that opens the picker sets its own flag and clears the other one.
        if (resultCode == RESULT_OK && requestCode == 99) {
            try {
                if (data != null) {
                    Uri sdCardFinalPath = data.getData();
                    if (sdCardFinalPath != null) {
                        // A tree that UriChecker does not accept as an SD card reopens the picker
                        // with the same code, so this repeats until an SD card tree is chosen or
                        // the picker is cancelled.
                        if (uriChecker.isSdCardUri(sdCardFinalPath)) {

                            try {
                                //sdCardUri uri persistence access
                                Uri treeUri = data.getData();
                                // The URI is saved before the permission is taken, so a later
                                // unlockSdCardFile finds it equal to the first persisted
                                // permission; only write access is requested.
                                storage.setSdCardUri(treeUri.toString());

                                getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            } catch (Exception e) {
                                e.printStackTrace();
                                MessageUtil.showToast(HDMXPlayerPrivateList.this, "Some error occurs ");
                            }
                            if (requestTreeUriForFile) {
                                requestTreeUriForFile = false;
                                // The delete dialog cleared the selection when it closed, so the
                                // entry is selected again and saved and removed as that dialog does.
                                for (int i = 0; i < videoItems.size(); i++) {
                                    if (videoItems.get(i).path.equals(finalPath)) selectedItems.add(videoItems.get(i));
                                }
                                // Position 0 makes removeFromPrivateList compare against the first
                                // entry just added to selectedItems, which is the one whose path
                                // equals finalPath.
                                unlockFileInTree(HDMXPlayerPrivateList.this, sdCardFinalPath, finalPath, 0);
                                // unlockFileInTree sets the flag before it returns, so it can be
                                // checked right away.
                                if (unlockSucceeded) {
                                    unlockSucceeded = false;
                                    // privateItems has already lost the entry inside
                                    // unlockFileInTree, so this stores the list without it.
                                    storage.setPrivateVideos(privateItems);
                                    videoAdapter.removeItems(selectedItems);
                                }
                                // Runs after removeItems has used selectedItems, since it clears
                                // that list.
                                exitSelectionMode();
                            } else if (requestTreeUri) {
                                requestTreeUri = false;
                                // Bulk unlock works on cachedItems, not on selectedItems: the list
                                // captured when the picker opened.
                                unlockFilesInTree(cachedItems, sdCardFinalPath);
                            }
                        } else {
                            // A tree that is not on the SD card gets a message and the picker
                            // opens again.
                            MessageUtil.showSnackbar(this, recyclerView, "Please select SDCARD");
                            startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 99);

                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                MessageUtil.showToast(HDMXPlayerPrivateList.this, "Some error occurs ");
            }
        }
    }


    //find extract sdcard
    public String extractStorageName(String path) {
        try {
            File file = new File(path);
            File parentFile = file.getCanonicalFile().getParentFile();
            String[] split = parentFile.toString().split(Pattern.quote("/"));
            sdCardRoot = split[2];
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sdCardRoot;
    }


    //rename all file in tree
    public final void unlockFilesInTree(ArrayList<DurationEntry> videoEntries, Uri finalSdCard) {
        // Each entry walks down from the tree root along its path segments from index 3 on;
        // "/storage/ABCD-1234/Movies/.a.mp4" splits into "", "storage", "ABCD-1234", "Movies",
        // ".a.mp4", so it looks up "Movies" and then ".a.mp4". A segment that findFile misses
        // leaves null and the entry is skipped.
        for (int i = 0; i < videoEntries.size(); i++) {
            try {
                // A fresh root is taken for every entry because the walk below overwrites
                // documentFile.
                DocumentFile documentFile = DocumentFile.fromTreeUri(this, finalSdCard);
                File file = new File(videoEntries.get(i).path);
                Integer idVideo = Integer.valueOf(String.valueOf(videoEntries.get(i).id));
                String entryPath;
                String path = file.getPath();
                String pathOfFile = path;
                String[] parts = pathOfFile.split("\\/");
                String part;
                for (int j = 3; j < parts.length; j++) {
                    part = parts[j];
                    if (documentFile != null)
                        documentFile = documentFile.findFile(part);
                }
                if (documentFile != null) {
                    file = new File(videoEntries.get(i).path);
                    entryPath = videoEntries.get(i).path;
                    moveFileWithDocument(file, documentFile, i, videoEntries);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                MessageUtil.showToast(this, "Some error occurs ");
                break;
            }
        }

    }

    //move file
    public final void moveFileWithDocument(File file, DocumentFile documentFile, int i, ArrayList<DurationEntry> videoEntries) {
        // Renames the found document to its name without the first character, the same rule as
        // unlockFilesOnDevice; DocumentFile.renameTo renames in place, so the folder does not
        // change.
        try {
            String oldPath = file.getParent();
            String oldName = file.getName();
            oldName = oldName.substring(1);
            pendingFile = new File(oldPath, oldName + "");
            String newName = pendingFile.getName();
            if (documentFile.renameTo(newName)) {
                // The new visible path is scanned so the file can be found under its new name.
                fileUnlocker.scanFile(pendingFile.getAbsolutePath(), HDMXPlayerPrivateList.this);
                videoItems.remove(videoEntries.get(i));
                // videoItems is saved after every success, so a failure later in the batch keeps
                // the renames already done.
                storage.setPrivateVideos(videoItems);
                privateItems = new ArrayList<>(videoItems);

                // A new adapter is built after every file, keeping whatever listener and mode the
                // old one had only as far as the three lines below set them. The constructor flag
                // is taken from the old adapter, so list or grid mode is kept.
                videoAdapter = new PrivateVideoAdapter(videoItems, HDMXPlayerPrivateList.this, videoAdapter.listMode);
                // The cache size follows the shrinking list so every remaining row view can stay
                // cached.
                recyclerView.setItemViewCacheSize(videoItems.size());
                recyclerView.setAdapter(videoAdapter);
                videoAdapter.listener = this;
                videoAdapter.notifyDataSetChanged();
                MessageUtil.showSnackbar(this, recyclerView, "Video is unlock");

            }
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtil.showToast(this, "Some error occurs ");
        }

    }

    /**
     * Uses the first persisted permission whatever its URI, unlike unlockSdCardFile, which checks
     * it against the saved one. Without one, it copies the entries into cachedItems so
     * onActivityResult can unlock them after the picker returns.
     */
    public final void requestUnlockPermission(ArrayList<DurationEntry> videoEntries) {
        try {
            List<UriPermission> persistedUriPermissions = HDMXPlayerPrivateList.this.getContentResolver().getPersistedUriPermissions();
            if (persistedUriPermissions.size() > 0) {
                unlockFilesInTree(videoEntries, persistedUriPermissions.get(0).getUri());
            } else {
                cachedItems = new ArrayList<>(videoEntries);
                requestTreeUri = true;
                requestTreeUriForFile = false;
                showSdCardHintDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtil.showToast(HDMXPlayerPrivateList.this, "Some error occurs ");
        }
    }


    //remove file  from private list
    public final void removeFromPrivateList(int i) {
        for (int j = 0; j < privateItems.size(); j++) {
            try {
                if (privateItems.get(j).path.equalsIgnoreCase(selectedItems.get(i).path)) {
                    privateItems.remove(j);
                }
            } catch (Exception e) {
                e.printStackTrace();
                MessageUtil.showToast(HDMXPlayerPrivateList.this, "Some error occurs ");
                break;
            }
        }
    }

    //for unlock sdcard
    public void unlockFileInTree(Context context, Uri finalSdCard, String pathOfFile, int position) {

        String[] parts;
        String part;
        DocumentFile documentFile = DocumentFile.fromTreeUri(context, finalSdCard);

        File file = new File(pathOfFile);
        parts = file.getPath().split("\\/");
        for (int j = 3; j < parts.length; j++) {
            part = parts[j];
            if (documentFile != null) {
                documentFile = documentFile.findFile(part);
            }
        }

        // A null from any segment lookup ends here with nothing changed and unlockSucceeded left
        // as it was.
        if (documentFile != null && documentFile.delete()) {

            fileUnlocker.scanFile(pathOfFile, this);
            removeFromPrivateList(position);
            unlockSucceeded = true;
        }
    }


    //get original position
    public int findOriginalPosition(int positionMultiSelect) {
        String path = "";
        if (videoItems != null) {
            if (!videoItems.isEmpty()) {
                if (positionMultiSelect < videoItems.size()) {
                    path = videoItems.get(positionMultiSelect).path;
                }
            }
        }
        if (allVideoItems == null) {
            return 0;
        }
        int i = 0;
        while (i < allVideoItems.size()) {
            try {
                if (path.equalsIgnoreCase(allVideoItems.get(i).path)) {
                    return i;
                }
                i++;
            } catch (Exception e) {
                e.printStackTrace();
                MessageUtil.showToast(HDMXPlayerPrivateList.this, "Some error occurs ");
            }
        }
        return 0;
    }

    // overflow menu for the toolbar and the action mode bar
    public void showPopUp(View view) {
        try {
            PopupMenu popupMenu = new PopupMenu(new ContextThemeWrapper(this, R.style.PopupMenu), view);
            popupMenu.setOnMenuItemClickListener(this);
            MenuInflater inflater = popupMenu.getMenuInflater();

            // The menu depends on which button was tapped; any other view shows a popup with no
            // items.
            if (view.getId() == R.id.img_toolbarList_more) {
                inflater.inflate(R.menu.hdmxplayermenu_list, popupMenu.getMenu());
            } else if (view.getId() == R.id.img_tbVideoList_actionMore) {// multi select
                inflater.inflate(R.menu.hdmxplayermenu_action, popupMenu.getMenu());
            }
            popupMenu.show();

        } catch (Exception e) {
            e.printStackTrace();
            MessageUtil.showToast(HDMXPlayerPrivateList.this, "Some error occurs ");
        }
    }


    /// unlock confirmation dialog
    public void showUnlockDialog() {
        // OK goes to PrivateListFolderSplitListener and Cancel to
        // PrivateListDismissDialogListener, both given this activity; the dialog is kept in
        // unlockDialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(HDMXPlayerPrivateList.this);
        builder.setTitle(R.string.unLock);
        builder.setMessage(R.string.unlock_des);
        PrivateListFolderSplitListener bUL = new PrivateListFolderSplitListener(this);
        builder.setPositiveButton(R.string.ok, bUL);
        PrivateListDismissDialogListener bCL = new PrivateListDismissDialogListener(this);
        builder.setNegativeButton(R.string.cancel, bCL);
        unlockDialog = builder.create();
        unlockDialog.show();
    }

    //menu item click
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Only select has an effect; properties and share return true, so the click is consumed
        // with nothing done, and unknown ids return false.
        switch (menuItem.getItemId()) {
            case R.id.action_list_select:
                enterSelectionMode();
                return true;
            case R.id.action_list_action_properties:
                return true;
            case R.id.action_list_action_share:
                return true;
            default:
                return false;
        }
    }


    //for privateList replaced normal layout
    public RelativeLayout normalToolbarLayout, actionModeBar;

    public ImageView toolbarIconButton, moreButton, backButton, actionCloseButton, actionMoreButton, actionDeleteButton, hideMultipleButton;

    public TextView selectionCountText;


    /**
     * Filled once in onCreate with every row and only added to here, so findOriginalPosition
     * returns indexes into the full starting list even after unlocks remove rows from videoItems.
     */
    public ArrayList<DurationEntry> allVideoItems;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hdmxplayeractivity_private_list);

        // Keeps the screen on while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        recyclerView = findViewById(R.id.rv_PrivateVideoList);
        toolbarIconButton = findViewById(R.id.img_toolbar);
        titleText = findViewById(R.id.tv_toolbar);
        moreButton = findViewById(R.id.img_toolbarList_more);

        normalToolbarLayout = findViewById(R.id.rl_toolBarVideoList);


            actionModeBar = findViewById(R.id.rl_toolBarVideoList_actionMode);
            actionCloseButton = findViewById(R.id.img_toolBarVideoList_actionClose);
            actionDeleteButton = findViewById(R.id.img_tbVideoList_actionDelete);
            actionMoreButton = findViewById(R.id.img_tbVideoList_actionMore);
            backButton = findViewById(R.id.img_tbList_back);
            selectionCountText = findViewById(R.id.tv_tbSelected);
            allVideoItems = new ArrayList<>();

            hideMultipleButton = findViewById(R.id.img_tbVideoList_hideMultiple);

        storage = new PinPreferences(this);
        folderPaths = new ArrayList<>();
        folderNames = new ArrayList<>();
        videoItems = new ArrayList<>();
        privateItems = new ArrayList<>();
        selectedItems = new ArrayList<>();
        fileUnlocker = new MessageUtil();
        folderNames = new ArrayList<String>();
        videoItems = new ArrayList<DurationEntry>();
        cachedItems = new ArrayList<DurationEntry>();
        extraItems = new ArrayList<DurationEntry>();
        uriChecker = new UriChecker();
        hiddenItems = new ArrayList<DurationEntry>();

        // Swaps storage.preferences for the default shared preferences before reading "grid_view",
        // which defaults to 0, the list layout.
        gridMode = (storage.preferences = PreferenceManager.getDefaultSharedPreferences(storage.context)).getInt("grid_view", 0);

        //find sdcard name
        try {
            if (MessageUtil.hasSdCard(HDMXPlayerPrivateList.this)) {
                // Takes the third "/" segment of the first storage volume path, so
                // "/storage/ABCD-1234" gives "ABCD-1234"; an exception here only shows a toast and
                // leaves sdCardName null.
                sdCardName = MainFragment.getStorageVolumes(HDMXPlayerPrivateList.this)[0].split(Pattern.quote("/"))[2];
            }
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtil.showToast(this, "Some error occurs ");
        }

        //set up of videoListPrivate works
        toolbar = findViewById(R.id.toolbar_videoListPrivate);
        setSupportActionBar(toolbar);
        titleText.setText(R.string.private_video);

        // May be null or empty; both branches below check for that before reading it.
        privateItems = storage.getPrivateVideos();
        moreButton.setOnClickListener(new PrivateListMenuClickListener(this));

        videoItems.clear();
        //work for already store videos duration
        videoRepository = new DurationDbHelper(this);

        // folderNames gets the name of every stored duration record, and later code compares those
        // names with private entry paths.
        for (int i = 0; i < videoRepository.getAllDurations().size(); i++) {
            folderNames.add(videoRepository.getAllDurations().get(i).name);
        }

        // With no stored records, every private entry becomes a row of type 1 with its id copied
        // as text; duration and position keep their defaults.
        if (folderNames.isEmpty()){
            if (privateItems!=null && !privateItems.isEmpty()){
                for (int i = 0; i < privateItems.size(); i++) {
                    DurationEntry videoEntry = new DurationEntry();
                    videoEntry.name = privateItems.get(i).name;
                    videoEntry.path = privateItems.get(i).path;
                    videoEntry.idText = String.valueOf(privateItems.get(i).id);
                    videoEntry.type = 1;
                    videoItems.add(videoEntry);
                }
            }
        } else {
            // An entry whose path equals a record name takes duration, name, id and position from
            // the first such record; for example, a record named "/x/.a.mp4" with duration 90000
            // gives the entry with that path a row with duration 90000. Entries with no matching
            // record name get duration and position 0.
            if (privateItems != null && !privateItems.isEmpty()) {
                for (int i = 0; i < privateItems.size(); i++) {
                    if (folderNames.contains(privateItems.get(i).path)) {
                        DurationEntry videoEntry = null;
                        for (DurationEntry entry : videoRepository.getAllDurations()) {
                            String entryTitle = entry.name;
                            if (entryTitle != null && entryTitle.equals(privateItems.get(i).path)) {
                                videoEntry = new DurationEntry();
                                videoEntry.duration = entry.duration;
                                videoEntry.name = entry.name;
                                videoEntry.id = entry.id;
                                videoEntry.position = entry.position;
                                videoEntry.path = privateItems.get(i).path;
                                videoEntry.idText = String.valueOf(privateItems.get(i).id);

                                break;
                            }
                        }
                        // entries without a stored record are skipped
                        if (videoEntry == null) {
                            continue;
                        }
                        videoEntry.type = 1;
                        videoItems.add(videoEntry);
                    } else {
                        DurationEntry videoEntry = new DurationEntry();
                        videoEntry.name = privateItems.get(i).name;
                        videoEntry.position = 0;
                        videoEntry.path = privateItems.get(i).path;
                        videoEntry.idText = String.valueOf(privateItems.get(i).id);
                        videoEntry.duration = 0;
                        videoEntry.type = 1;
                        videoItems.add(videoEntry);
                    }
                }
            }
        }


        try {
            // Snapshot of every row before any unlock, used by findOriginalPosition.
            allVideoItems.addAll(videoItems);
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtil.showToast(this, "Some error occurs ");
        }


        for (int i = 0; i < videoItems.size(); i++) {
        }


        for (int i = 0; i < videoRepository.getAllDurations().size(); i++) {
            folderPaths.contains(videoRepository.getAllDurations().get(i).name);
        }

        // The adapter is built only when there is at least one row; grid mode passes false and
        // list mode passes true, the same flag moveFileWithDocument later reads back from
        // listMode.
        if (gridMode == 1) {
            if (videoItems != null && !videoItems.isEmpty()) {
                videoAdapter = new PrivateVideoAdapter(videoItems, this, false);
                GridLayoutManager grid = new GridLayoutManager(this, 3);
                grid.setSpanSizeLookup(new PrivateListSpanSizeLookup(this));
                grid.setOrientation(RecyclerView.VERTICAL);
                // The item view cache size is set to the row count, so views for rows scrolled off
                // screen can stay cached.
                recyclerView.setItemViewCacheSize(videoItems.size());
                recyclerView.setLayoutManager(grid);
                recyclerView.setAdapter(videoAdapter);
                videoAdapter.listener = this;
            }
        } else if (gridMode == 0) {
            if (videoItems != null && !videoItems.isEmpty()) {
                videoAdapter = new PrivateVideoAdapter(videoItems, this, true);
                linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
                recyclerView.setItemViewCacheSize(videoItems.size());
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(videoAdapter);
                videoAdapter.listener = this;
            }
        }
        try {
            // Every header and action bar button gets a listener that is given this activity.
            toolbarIconButton.setOnClickListener(new PrivateListViewToggleListener(HDMXPlayerPrivateList.this));
            backButton.setOnClickListener(new PrivateListBackClickListener(HDMXPlayerPrivateList.this));
            actionMoreButton.setOnClickListener(new PrivateListOverflowClickListener(HDMXPlayerPrivateList.this));
            actionDeleteButton.setOnClickListener(new PrivateListModeClickListener(HDMXPlayerPrivateList.this));
            actionCloseButton.setOnClickListener(new PrivateListCloseClickListener(HDMXPlayerPrivateList.this));
            hideMultipleButton.setOnClickListener(new PrivateListActionClickListener(HDMXPlayerPrivateList.this));
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtil.showToast(this, "Some error occurs ");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back is handed to AppExit.exit, and super is not called, so the default finish does not
        // run.
        AppExit.exit(this);
    }



    /**
     * The view must be the row's CheckBox and is read after it toggles; the entry at that position
     * is added or removed, and selectedCount moves by one either way.
     */
    public void onItemCheckChanged(View view, int position) {
        CheckBox checkBox = (CheckBox) view;
        if (checkBox.isChecked()) {
            selectedItems.add(videoItems.get(position));
            selectedCount++;
        } else {
            selectedItems.remove(videoItems.get(position));
            selectedCount--;
        }
        updateSelectionCount(selectedCount);

    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            // Two views share this callback: the row card opens the player, and the more icon
            // opens the bottom sheet.
            if (view.getId() == R.id.cv_row_videoList) {
                //stop hdmxplayer floating service
                if (isFloatingServiceRunning(HDMXPlayerPrivateList.this)) {
                    // A running floating player service is stopped before the full player starts.
                    stopService(new Intent(HDMXPlayerPrivateList.this,
                            HDMXPlayerFloatingService.class));
                }
                // Selection is cleared first, so a selection in progress is lost when a video is
                // opened.
                exitSelectionMode();
                Intent i = new Intent(HDMXPlayerPrivateList.this, HDMXPlayerPlayer.class);
                // The extra is the current list, and the position sent is the tapped row's index
                // in it.
                i.putExtra("video_list_private", videoItems);
                i.putExtra("video_position_private", position);
                i.putExtra("FROM", "private_list");
                startActivity(i);
            } else if (view.getId() == R.id.img_row_more_videoList) {
                // The sheet is given the row's name and position, and its choice comes back
                // through onOptionSelected.
                Bundle args = new Bundle();
                VideoBottomSheet bottomSheet = new VideoBottomSheet();
                args.putString("FROM", "private");
                args.putString("name", videoItems.get(position).name);
                args.putInt("click_position", position);
                bottomSheet.setArguments(args);
                bottomSheet.show(getSupportFragmentManager(), "bottom_view_video_list");

            }
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtil.showToast(HDMXPlayerPrivateList.this, "Some error occurs ");
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // View and position are ignored, so a long click opens selection mode with no row checked.
        enterSelectionMode();
    }

    @Override
    public void onOptionSelected(String action, int clickPosition) {
        // The position from the sheet is stored in positionMultiSelect before either dialog opens;
        // "properties_private" and unknown actions do nothing.
        switch (action) {
            case "unlock_private":
                unlockRequested = true;
                positionMultiSelect = clickPosition;
                showUnlockDialog();
                break;
            case "properties_private":
                break;
            case "delete_private":
                positionMultiSelect = clickPosition;
                showDeleteDialog(true);
                break;
        }
    }


    /**
     * Decides in onActivityResult whether a chosen tree is on the SD card.
     */
    public UriChecker uriChecker;


    // checks whether the floating video service is running
    @SuppressLint("WrongConstant")
    public final boolean isFloatingServiceRunning(Context context) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (HDMXPlayerFloatingService.class.getName().equals(service.service.getClassName()))
                    return true;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            MessageUtil.showToast(getApplicationContext(), "Some Error Occurs");
        }
        return false;
    }

}
