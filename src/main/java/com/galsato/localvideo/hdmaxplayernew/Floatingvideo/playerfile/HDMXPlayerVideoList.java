/*
 * Shows the videos of one folder in a list or three-column grid and lets the user play, rename,
 * hide, share, delete or inspect them. onCreate runs initViews, which scans storage with
 * scanFolder, merges the folder's files with stored durations in loadVideos, and builds the
 * adapter in setupRecycler. Rename, hide and delete act either directly on the File or, for paths
 * on the volume whose id is in appStorageId, through a persisted document-tree grant. When no
 * grant exists, one of the awaiting flags is set and showSdCardHint starts the folder picker;
 * onActivityResult then resumes that one pending operation. Selection state lives in
 * selectedVideos, selectionCount and actionMode, which enterActionMode and exitActionMode switch.
 */
package com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsato.localvideo.hdmaxplayernew.R;
import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.classes.HDMXPlayerFloatingService;


import app.ads.ActionCallback;
import app.ads.ActionHelper;
import app.album.ui.MainFragment;
import app.video.ui.VideoListAdapter;
import app.video.callbacks.ItemActionListener;
import app.floating.storage.DurationDbHelper;
import app.floating.storage.DurationEntry;
import app.player.dialog.VideoBottomSheet;
import app.video.handlers.VideoListBackClickListener;
import app.video.handlers.VideoListDeleteClickListener;
import app.media.video.player.library.handlers.VideoListHideFinishTask;
import app.media.video.player.library.handlers.VideoListLockCancelListener;
import app.media.video.player.library.handlers.VideoListLockOkListener;
import app.video.handlers.VideoListMenuClickListener;
import app.media.video.player.library.handlers.VideoListMoreClickListener;
import app.video.handlers.VideoListOptionClickListener;
import app.video.handlers.VideoListRefreshClickListener;
import app.media.video.player.library.handlers.VideoListRenameCancelListener;
import app.media.video.player.library.handlers.VideoListRenameDialogListener;
import app.video.handlers.VideoListRenameFinishTask;
import app.video.handlers.VideoListViewToggleListener;
import app.video.model.LabelEntry;
import app.floating.controls.PinPreferences;
import app.video.data.VideoScanner;
import app.video.util.MessageUtil;
import app.video.util.UriChecker;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class HDMXPlayerVideoList extends AppCompatActivity implements ItemActionListener, VideoBottomSheet.VideoSheetListener, PopupMenu.OnMenuItemClickListener {
    /**
     * Last volume id computed by getStorageId; it is returned again if a later canonical lookup
     * fails.
     */
    public String storageId;
    public File renamedFile;
    public String newName;
    /**
     * Path of the video being renamed, kept so onActivityResult can finish the rename after the SD
     * card grant.
     */
    public String pendingPath;
    public PinPreferences prefs;
    public DurationDbHelper videoStore;
    public LinearLayoutManager layoutManager;
    public ImageView toolbarIcon;
    public TextView toolbarTitle;
    public String folderName;
    /**
     * 1 selects the three-column grid and 0 the list in setupRecycler; read from default
     * preferences under "grid_view" in initViews.
     */
    public int gridMode;
    public RecyclerView recyclerView;
    public RelativeLayout actionModeLayout;
    public ImageView moreButton;
    public RelativeLayout toolbarLayout;
    /**
     * One properties layout shared by the single and multiple properties dialogs, which switch its
     * two sections' visibility.
     */
    public View propDialogView;
    public LinearLayout multiPropLayout;
    public LinearLayout singlePropLayout;
    public VideoListAdapter videoAdapter;
    public Toolbar toolbar;
    public ArrayList<DurationEntry> videoItems;
    public ArrayList<LabelEntry> folderVideos;
    public ArrayList<String> displayNames;
    public AlertDialog lockDialog;
    public int selectionCount = 0;
    /**
     * Copy of videoItems taken at the end of loadVideos, searched by indexInAllVideos to turn a
     * row position into a playback position.
     */
    public ArrayList<DurationEntry> allVideoItems;
    /**
     * Videos chosen in action mode, or the single video a "hide" option acts on; cleared by
     * exitActionMode.
     */
    public ArrayList<DurationEntry> selectedVideos;
    public ArrayList<LabelEntry> labelEntries = new ArrayList<>();
    public String parentDir;
    public ArrayList<String> shareList;
    public boolean actionMode = false;
    public AlertDialog propertiesDialog;
    public AlertDialog multiPropertiesDialog;
    public TextView multiValueContain;
    public TextView fileTypeText;
    public TextView multiSizeText;
    public TextView propTitle;
    public TextView multiTitleText;
    public TextView nameText;
    public TextView locationText;
    public TextView dateText;
    public TextView sizeText;
    public ImageView backButton;
    public TextView selectedCountText;
    public ImageView hideButton;
    public ImageView actionMoreButton;
    public ImageView deleteButton;
    public ImageView closeActionButton;
    public String hiddenPath;
    public boolean hideMode;
    public ArrayList<DurationEntry> privateVideos;
    public UriChecker uriHelper;
    public String pendingDeletePath;
    /**
     * Paths waiting for deletion through the tree URI once the SD card folder is granted.
     */
    public ArrayList<String> pendingDeletePaths = new ArrayList<>();
    public boolean awaitingDelete;
    public ActionHelper clickDispatcher;
    public ProgressBar progressBar;
    /**
     * Videos whose hide succeeded, handed to the hide finish task; cleared at the start of
     * hideVideos.
     */
    public ArrayList<DurationEntry> pendingVideos;
    public MessageUtil fileOperator;
    /**
     * Set before showSdCardHint so onActivityResult knows to resume a hide; awaitingDelete and
     * awaitingRename work the same way.
     */
    public boolean awaitingHide;
    public AlertDialog sdCardDialog;
    public boolean awaitingRename;
    /**
     * Volume id of the removable card: the third "/" segment of the first storage volume, set only
     * when a card is present.
     */
    public String appStorageId;


    /**
     * Receives the action named by the click dispatcher; "playvideo_click" opens the player with
     * the whole list and the row's position in allVideoItems.
     */
    public ActionCallback playClickListener = new ActionCallback() {

        @Override
        public void onAction(int index, String action, String type) {
            switch (action) {
                case "playvideo_click":
                    // The row position is mapped through indexInAllVideos, which falls back to 0
                    // when the path is not found.
                    int index_new = indexInAllVideos(index);
                    Intent mIntent = new Intent(HDMXPlayerVideoList.this, HDMXPlayerPlayer.class);
                    mIntent.putExtra("video_list", videoItems);
                    mIntent.putExtra("video_position", index_new);
                    mIntent.putExtra("FROM", "videoList");
                    startActivity(mIntent);
                    break;
            }
        }
    };


    /**
     * Binds the toolbar, list and properties-dialog views, creates the working lists, then fills
     * and shows the list; the order matters because loadVideos reads folderVideos filled by
     * scanFolder, and setupRecycler wraps videoItems filled by loadVideos.
     */
    @SuppressLint("InflateParams")
    public void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_videoList);
        setSupportActionBar(toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.rv_videoList);
        toolbarIcon = (ImageView) findViewById(R.id.img_toolbar);
        toolbarTitle = (TextView) findViewById(R.id.tv_toolbar);
        moreButton = (ImageView) findViewById(R.id.img_toolbarList_more);
        toolbarLayout = (RelativeLayout) findViewById(R.id.rl_toolBarVideoList);
        actionModeLayout = (RelativeLayout) findViewById(R.id.rl_toolBarVideoList_actionMode);
        closeActionButton = (ImageView) findViewById(R.id.img_toolBarVideoList_actionClose);
        deleteButton = (ImageView) findViewById(R.id.img_tbVideoList_actionDelete);
        actionMoreButton = (ImageView) findViewById(R.id.img_tbVideoList_actionMore);
        backButton = (ImageView) findViewById(R.id.img_tbList_back);
        selectedCountText = (TextView) findViewById(R.id.tv_tbSelected);
        hideButton = (ImageView) findViewById(R.id.img_tbVideoList_hideMultiple);
        progressBar = (ProgressBar) findViewById(R.id.pb_videoList);


        LayoutInflater inflater = this.getLayoutInflater();
        // Inflated once with no parent; the two properties dialogs reuse this view and detach it
        // from any earlier dialog first.
        View dialog_layout = inflater.inflate(R.layout.hdmxplayerdialog_properties, null);
        propDialogView = dialog_layout;
        multiPropLayout = (LinearLayout) propDialogView.findViewById(R.id.ll_proDiaMul_layout);
        singlePropLayout = (LinearLayout) propDialogView.findViewById(R.id.ll_propDialog_video);
        nameText = (TextView) propDialogView.findViewById(R.id.tv_propDialog_valueName);
        locationText = (TextView) propDialogView.findViewById(R.id.tv_propDialog_valueLocation);
        dateText = (TextView) propDialogView.findViewById(R.id.tv_propDialog_valueDate);
        sizeText = (TextView) propDialogView.findViewById(R.id.tv_propDialog_valueSize);
        propTitle = (TextView) propDialogView.findViewById(R.id.tv_propDialog_title);
        fileTypeText = (TextView) propDialogView.findViewById(R.id.tv_propDialog_file_type);
        multiTitleText = (TextView) propDialogView.findViewById(R.id.tv_propDialogMultiple_title);
        multiValueContain = (TextView) propDialogView.findViewById(R.id.tv_propDialMultiValueContain);
        multiSizeText = (TextView) propDialogView.findViewById(R.id.tv_propDialMultiValueSize);

        prefs = new PinPreferences(this);
        ArrayList<String> cachedList = new ArrayList<>();
        displayNames = new ArrayList<>();
        videoItems = new ArrayList<>();
        folderVideos = new ArrayList<>();
        labelEntries = new ArrayList<>();
        selectedVideos = new ArrayList<>();
        fileOperator = new MessageUtil();
        privateVideos = new ArrayList<>();
        uriHelper = new UriChecker();
        shareList = new ArrayList<>();
        pendingVideos = new ArrayList<>();
        // Assigns the helper's preferences object as a side effect and reads the saved layout
        // mode, 0 when never saved.
        gridMode = (prefs.preferences = PreferenceManager.getDefaultSharedPreferences(prefs.context)).getInt("grid_view", 0);
        allVideoItems = new ArrayList<>();
        ArrayList<String> folder_list = new ArrayList<>();
        if (MessageUtil.hasSdCard(this)) {
            // For a volume string such as "/storage/ABCD-1234", splitting on "/" gives "",
            // "storage", "ABCD-1234", so index 2 is the volume id compared later by getStorageId.
            appStorageId = (MainFragment.getStorageVolumes(this))[0].split(Pattern.quote("/"))[2];
        }
        moreButton.setOnClickListener(new VideoListMoreClickListener(this));
        // The folder is scanned only when opened from the main page with a folder name; otherwise
        // folderVideos stays empty and the list is empty.
        if (getIntent().getExtras() != null) {
            if (getIntent().getStringExtra("FROM").equalsIgnoreCase("main_page")) {
                folderName = getIntent().getStringExtra("mName");
                toolbarTitle.setText(folderName);
                scanFolder();
            }
        }
        loadVideos();
        setupRecycler();
        toolbarIcon.setOnClickListener(new VideoListViewToggleListener(this));
        backButton.setOnClickListener(new VideoListBackClickListener(this));
        actionMoreButton.setOnClickListener(new VideoListMenuClickListener(this));
        deleteButton.setOnClickListener(new VideoListDeleteClickListener(this));
        closeActionButton.setOnClickListener(new VideoListRefreshClickListener(this));
        hideButton.setOnClickListener(new VideoListOptionClickListener(this));
    }

    /**
     * Leaves selection mode: drops the selection and its count, shows the normal toolbar again and
     * redraws every row.
     */
    public void exitActionMode() {
        selectedVideos.clear();
        selectionCount = 0;
        actionMode = false;
        toolbarLayout.setVisibility(View.VISIBLE);
        actionModeLayout.setVisibility(View.GONE);
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds videoItems from folderVideos, adding the stored size, duration and id wherever a
     * stored entry has the same name. displayNames and allVideoItems are appended to here, not
     * kept: both are cleared first.
     */
    public void loadVideos() {
        // All three lists are emptied first, so repeated calls after a rename or hide rebuild
        // instead of appending duplicates.
        videoItems.clear();
        displayNames.clear();
        allVideoItems.clear();
        videoStore = new DurationDbHelper(this);
        // getAllDurations is called again on each pass and in the inner loop below, so the stored
        // entries are read several times per build.
        for (int i = 0; i < videoStore.getAllDurations().size(); i++) {
            displayNames.add(videoStore.getAllDurations().get(i).name);
        }
        // With no stored durations, every row gets only name, path and raw size, leaving id, size
        // and duration at their defaults.
        if (displayNames.isEmpty()) {
            for (int i = 0; i < folderVideos.size(); i++) {
                DurationEntry item = new DurationEntry();
                item.name = folderVideos.get(i).label;
                item.path = folderVideos.get(i).label;
                item.type = 1;
                item.rawSize = folderVideos.get(i).icon;
                videoItems.add(item);
            }
        } else {
            for (int j = 0; j < folderVideos.size(); j++) {

                // A name match copies id, size and duration from the first stored entry with that
                // exact name, then stops the inner loop.
                if (displayNames.contains(folderVideos.get(j).label)) {
                    loop1:
                    for (DurationEntry allEntry : videoStore.getAllDurations()) {
                        if (allEntry.name != null) {
                            if (allEntry.name.equals(folderVideos.get(j).label)) {
                                DurationEntry item = new DurationEntry();
                                item.id = allEntry.id;
                                item.name = allEntry.name;
                                item.path = allEntry.name;
                                item.size = allEntry.size;
                                item.duration = allEntry.duration;
                                item.rawSize = folderVideos.get(j).icon;
                                item.type = 1;
                                videoItems.add(item);
                                break loop1;
                            }
                        }
                    }
                } else {
                    DurationEntry item = new DurationEntry();
                    item.name = folderVideos.get(j).label;
                    item.size = 0;
                    item.duration = 0;
                    item.path = folderVideos.get(j).label;
                    item.rawSize = folderVideos.get(j).icon;
                    item.type = 1;
                    item.id = 0;
                    videoItems.add(item);
                }
            }
        }
        allVideoItems.addAll(videoItems);
    }

    /**
     * Returns name, absolute location, modified date and formatted size, the order
     * showSingleProperties expects.
     */
    public final String[] getVideoDetails(int position) {
        String name = new File(videoItems.get(position).name).getName();
        String location = videoItems.get(position).path;
        String new_location = new File(location).getAbsolutePath();
        String data = formatDate(videoItems.get(position).path);
        String size = formatFileSize(videoItems.get(position).path);
        return new String[]{name, new_location, data, size};
    }

    /**
     * Finds the row's path in allVideoItems, ignoring case; an out-of-range index leaves the path
     * empty and the method returns 0, as it does when nothing matches.
     */
    public int indexInAllVideos(int index) {
        String mediaPath = "";
        if (videoItems != null && !videoItems.isEmpty() && index < videoItems.size()) {
            mediaPath = videoItems.get(index).path;
        }
        if (allVideoItems == null) {
            return 0;
        }
        for (int i = 0; i < allVideoItems.size(); i++) {
            if (mediaPath.equalsIgnoreCase(allVideoItems.get(i).path)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Handles choices from the bottom sheet for the row at position; any exception, such as a
     * stale position, ends in a generic error toast.
     */
    @Override
    public void onOptionSelected(String option, int position) {
        try {
            if (option.equalsIgnoreCase("hide")) {
                // The single video is added to selectedVideos so the same hide path serves both
                // single and multiple selection.
                hideMode = true;
                selectedVideos.add(videoItems.get(position));
                showHideConfirm();
            } else if (option.equalsIgnoreCase("properties")) {
                String[] details = getVideoDetails(position);
                showPropertiesDialog(details);

            } else if (option.equalsIgnoreCase("rename_video_list")) {
                pendingPath = videoItems.get(position).path;
                String oldName = new File(videoItems.get(position).name).getName();
                // The extension is stripped only when a dot exists after the first character, so
                // "clip.final.mp4" becomes "clip.final" while ".hidden" stays whole.
                if (oldName != null && oldName.lastIndexOf(".") > 0) {
                    oldName = oldName.substring(0, oldName.lastIndexOf("."));
                }
                showRenameDialog(oldName);
            } else if (option.equalsIgnoreCase("share_video")) {
                ArrayList<String> sharePath = new ArrayList<>();
                sharePath.add(videoItems.get(position).path);
                shareVideos(sharePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtil.showToast(this, getString(R.string.some_error));
        }
    }

    /**
     * Fills labelEntries with every scanned video, keeps in folderVideos those whose folder name
     * equals folderName ignoring case, then drops entries whose file no longer exists.
     */
    public void scanFolder() {
        labelEntries.clear();
        folderVideos.clear();
        VideoScanner scanner = new VideoScanner();
        scanner.scan(this, labelEntries);
        ArrayList<LabelEntry> folderList = labelEntries;
        Log.e("getarraylistsize", ":::   " + labelEntries.size());
        // Also returns with folderVideos empty when the scan finds nothing or no folder name is
        // set.
        if (folderList == null || folderList.isEmpty() || folderName.isEmpty()) {
            return;
        }
        for (int i = 0; i < labelEntries.size(); i++) {
            if (folderName.equalsIgnoreCase(labelEntries.get(i).folderName)) {
                folderVideos.add(labelEntries.get(i));
            }
        }
        for (int i = 0; i < folderVideos.size(); i++) {
            File file = new File(folderVideos.get(i).label);
            if (!file.exists()) {
                // Stepping i back re-checks the element shifted into slot i; for [a, missing b,
                // c], b is removed at i=1 and c is then checked at i=1.
                folderVideos.remove(i);
                i--;
            }
        }
    }

    /**
     * details holds the selected count and the formatted total size built in onMenuItemClick.
     */
    public final void showMultiProperties(String[] details) {
        singlePropLayout.setVisibility(View.GONE);
        multiPropLayout.setVisibility(View.VISIBLE);
        multiTitleText.setText(R.string.prop_multi_dialog);
        multiValueContain.setText(details[0]);
        multiSizeText.setText(details[1]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // A view can have only one parent, so it is removed from the previous dialog's window
        // before being set on the new one.
        if (propDialogView.getParent() != null) {
            ((ViewGroup) propDialogView.getParent()).removeView(propDialogView);
        }
        builder.setView(propDialogView);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                multiPropertiesDialog.dismiss();
            }
        });
        multiPropertiesDialog = builder.create();
        multiPropertiesDialog.show();
    }

    /**
     * Shows an editable name prefilled with the current name; the positive listener receives the
     * text field to read the new name from.
     */
    public final void showRenameDialog(String name) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final EditText txtName = new EditText(this);
            txtName.setText(name);
            // configure the dialog through the builder's params
            builder.setView(txtName);
            builder.setTitle("Rename to");
            VideoListRenameDialogListener renameListener = new VideoListRenameDialogListener(this, txtName);
            builder.setPositiveButton("Rename", renameListener);
            builder.setNegativeButton(R.string.cancel, new VideoListRenameCancelListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtil.showToast(this, getString(R.string.some_error));
        }
    }

    /**
     * Renames a video to newName, keeping the old extension; files on the card go through the tree
     * grant, others through File.renameTo.
     */
    public final void renameFile(String filePath, String newName) {
        String storageId = getStorageId(filePath);
        if (storageId.equalsIgnoreCase(appStorageId)) {
            pendingPath = filePath;
            this.newName = newName;
            // A grant counts only when the first persisted permission matches the stored card URI;
            // otherwise the rename is parked and the picker hint is shown.
            boolean sdCardPermissionDone = false;
            List<UriPermission> permissionList = getContentResolver().getPersistedUriPermissions();
            if (permissionList.size() > 0) {
                if (hasSdCardPermission(permissionList)) {
                    sdCardPermissionDone = true;
                }
            }
            if (sdCardPermissionDone) {
                Uri sdCard = Uri.parse(prefs.getSdCardUri());
                renameWithUri(sdCard, filePath, newName);
            } else {
                awaitingRename = true;
                showSdCardHint();
            }
        } else {
            // The extension is the text after the last dot, so "/x/clip.mp4" renamed to "holiday"
            // becomes "/x/holiday.mp4" in the same folder.
            String type = filePath.split("\\.")[filePath.split("\\.").length - 1];
            String orginalName = newName + "." + type;
            File temp = new File(filePath);
            if (temp.exists()) {
                renamedFile = new File(temp.getParent(), orginalName);
            }
            if (temp.renameTo(renamedFile)) {
                // The new path is rescanned and the list refresh runs in a finish task posted one
                // second later while the progress bar shows.
                fileOperator.scanFile(renamedFile.getAbsolutePath(), this);
                progressBar.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new VideoListRenameFinishTask(this), 1000);
            } else {
                MessageUtil.showSnackbar(this, recyclerView, "Some error occurs");
            }
        }
    }

    /**
     * Creates the adapter over videoItems with a grid or linear layout manager chosen by gridMode;
     * only the values 1 and 0 create an adapter here.
     */
    public void setupRecycler() {
        LinearLayoutManager mManager;
        if (gridMode == 1) {
            videoAdapter = new VideoListAdapter(videoItems, this, false);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            mManager = gridLayoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Rows whose type is 2 or 3 take all three columns; loadVideos gives every row
                    // type 1, so its rows each take one column.
                    int type = videoAdapter.videos.get(position).type;
                    // header and footer rows span the whole grid
                    if (type == 2 || type == 3)
                        return 3;
                    return 1;
                }
            });
            mManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(mManager);
        } else if (gridMode == 0) {
            videoAdapter = new VideoListAdapter(videoItems, this, true);
            layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
        }
        // The cache size equals the row count so every row's view stays bound instead of being
        // recycled.
        recyclerView.setItemViewCacheSize(videoItems.size());
        recyclerView.setAdapter(videoAdapter);
        // The listener is set after the adapter is attached so clicks reach onItemClick and
        // onItemLongClick.
        videoAdapter.listener = this;
    }

    /**
     * A tap on the row card plays the video; a tap on the row's more icon opens the bottom sheet
     * whose choices come back to onOptionSelected.
     */
    @Override
    public void onItemClick(View v, int position) {
        if (v.getId() == R.id.cv_row_videoList) {
            int videoIndex = indexInAllVideos(position);
            exitActionMode();
            // Every running service is checked and the floating player service is stopped if
            // found, so it is not left running alongside the full player.
            ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            boolean serviceRunning = false;
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (HDMXPlayerFloatingService.class.getName().equals(service.service.getClassName())) {
                    serviceRunning = true;
                }
            }
            if (serviceRunning) {
                stopService(new Intent(this, HDMXPlayerFloatingService.class));
            }
            // The dispatcher was built in onCreate with playClickListener, and the action name
            // passed matches the one that listener handles.
            clickDispatcher.showAd(position, "playvideo_click", "0", true);
        } else if (v.getId() == R.id.img_row_more_videoList) {
            Bundle b = new Bundle();
            VideoBottomSheet bottomSheetFragment = new VideoBottomSheet();
            b.putString("FROM", "video_list");
            // The click position is passed so the sheet's choice can be applied to the same row.
            b.putString("name", videoItems.get(position).name);
            b.putInt("click_position", position);
            bottomSheetFragment.setArguments(b);
            bottomSheetFragment.show(getSupportFragmentManager(), "bottom_view_video_list");
        } else {
            v.getId();
        }
    }

    /**
     * Builds the target file in the same folder with the old extension and stores it in
     * renamedFile, which renameWithUri later rescans.
     */
    public final File buildRenamedFile(String filePath, String newName) {
        String type = filePath.split("\\.")[filePath.split("\\.").length - 1];
        File temp = new File(filePath);
        String orginalName = newName + "." + type;
        return renamedFile = new File(temp.getParent(), orginalName);
    }

    /**
     * Walks the granted document tree down to the file and renames it there; the tree root is the
     * card, so path segments from index 3 on are followed.
     */
    public final void renameWithUri(Uri sdCard, String filePath, String newName) {
        DocumentFile startingDir = DocumentFile.fromTreeUri(this, sdCard);
        File file = new File(filePath);
        String folder = file.getPath();
        // For "/storage/ABCD-1234/Movies/a.mp4" the parts are "", "storage", "ABCD-1234",
        // "Movies", "a.mp4", so the walk visits "Movies" and then "a.mp4".
        String[] dirs = folder.split("\\/");
        // walk down the document tree, skipping the storage root segments
        for (int i = 3; i < dirs.length; i++) {
            String dir = dirs[i];
            if (startingDir != null)
                startingDir = startingDir.findFile(dir);
        }

        // A missing segment makes the walk end at null, and then nothing is renamed and no message
        // is shown.
        if (startingDir != null) {
            DocumentFile replica = startingDir;
            if (replica.renameTo(buildRenamedFile(filePath, newName).getName())) {
                fileOperator.scanFile(renamedFile.getAbsolutePath(), this);
                progressBar.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new VideoListRenameFinishTask(this), 1000);
            }
        }

    }

    /**
     * Switches to selection mode without touching selectedVideos, then redraws the rows.
     */
    public final void enterActionMode() {
        try {
            actionMode = true;
            toolbarLayout.setVisibility(View.GONE);
            actionModeLayout.setVisibility(View.VISIBLE);
            videoAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtil.showToast(this, getString(R.string.some_error));
        }
    }

    /**
     * Explains the need for the card folder and, on confirm, opens the document tree picker with
     * request code 99, the code onActivityResult accepts.
     */
    public final void showSdCardHint() {
        LayoutInflater inflater = this.getLayoutInflater();
        View dialog_layout = inflater.inflate(R.layout.hdmxplayerhint_sdcard_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        TextView yes_btn = (TextView) dialog_layout.findViewById(R.id.tv_sdcard_hint_yes);
        TextView cancel_btn = (TextView) dialog_layout.findViewById(R.id.tv_sdcard_hint_cancel);
        builder.setView(dialog_layout);
        yes_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                startActivityForResult(i, 99);
                sdCardDialog.dismiss();
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves any awaiting flag set, so a later grant from another request would
                // still resume that operation.
                sdCardDialog.dismiss();
                Toast.makeText(HDMXPlayerVideoList.this, "Failed", Toast.LENGTH_SHORT).show();
            }
        });
        sdCardDialog = builder.create();
        sdCardDialog.show();
        sdCardDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, any other request, or no data are ignored.
        if (resultCode != RESULT_OK || requestCode != 99 || data == null) {
            return;
        }
        // Only a URI that the checker accepts as the card is stored and granted; any other choice
        // reopens the picker with a prompt.
        Uri uri = data.getData();
        if (uri != null) {
            if (uriHelper.isSdCardUri(uri)) {
                uri = data.getData();
                prefs.setSdCardUri(uri.toString());
                // The write grant is persisted, so the access survives restarts.
                getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Only one parked operation resumes per result, checked in the order delete, hide,
                // rename.
                if (awaitingDelete) {
                    awaitingDelete = false;
                    for (String path : pendingDeletePaths)
                        deleteVideoWithUri(this, uri, path);
                } else if (awaitingHide) {
                    awaitingHide = false;
                    hideVideosWithUri(selectedVideos, uri);
                } else if (awaitingRename) {
                    awaitingRename = false;
                    Uri sdCard = Uri.parse(prefs.getSdCardUri());
                    renameWithUri(sdCard, pendingPath, newName);
                }
            } else {
                Intent i = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                startActivityForResult(i, 99);
                MessageUtil.showSnackbar(this, recyclerView, "please select SDCARD");
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Handles items from both popup menus: select enters action mode, properties shows one or many
     * videos, share sends the selection.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_list_select:
                enterActionMode();
                return true;
            case R.id.action_list_action_properties:
                try {

                    if (selectedVideos == null || selectedVideos.isEmpty()) {
                        MessageUtil.showSnackbar(this, recyclerView, "No Video Selected");
                    } else if (selectedVideos.size() < 2) {
                        String name = new File(selectedVideos.get(0).name).getName();
                        String size = formatFileSize(selectedVideos.get(0).path);
                        String new_path = new File(selectedVideos.get(0).path).getAbsolutePath();
                        String date = formatDate(selectedVideos.get(0).path);
                        String[] details = {name, new_path, date, size};
                        showPropertiesDialog(details);

                    } else {
                        // Sizes are summed as a long from File.length, which is 0 for a missing
                        // file; two files of 1,500,000 and 2,500,000 bytes give 4,000,000 before
                        // formatting.
                        long totalSize = 0;
                        for (int i = 0; i < selectedVideos.size(); i++) {
                            File temp = new File(selectedVideos.get(i).path);
                            totalSize = totalSize + temp.length();
                        }
                        String[] details = {String.valueOf(selectedVideos.size()), String.valueOf(Formatter.formatFileSize(this, totalSize))};
                        showMultiProperties(details);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    MessageUtil.showToast(this, getString(R.string.some_error));
                }
                return true;
            case R.id.action_list_action_share:
                try {
                    // Selected paths are appended to shareList, which is never cleared in this
                    // class except here, so only the chosen videos are shared.
                    shareList.clear();
                    if (selectedVideos != null && !selectedVideos.isEmpty()) {
                        for (int i = 0; i < selectedVideos.size(); i++) {
                            shareList.add(selectedVideos.get(i).path);
                        }
                    }
                    if (shareList != null) {
                        shareVideos(shareList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MessageUtil.showToast(this, getString(R.string.some_error));
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * The activity is the popup's listener, so its items arrive in onMenuItemClick; the anchor's
     * id decides whether the list menu or the action-mode menu is inflated.
     */
    public void showPopUp(View view) {
        PopupMenu popupMenu = new PopupMenu(new ContextThemeWrapper(this, R.style.PopupMenu), view);
        popupMenu.setOnMenuItemClickListener(this);
        MenuInflater inflater = popupMenu.getMenuInflater();
        if (view.getId() == R.id.img_toolbarList_more) {
            inflater.inflate(R.menu.hdmxplayermenu_list, popupMenu.getMenu());
        } else if (view.getId() == R.id.img_tbVideoList_actionMore) {
            inflater.inflate(R.menu.hdmxplayermenu_action, popupMenu.getMenu());
        }
        // show the popup at its anchor view
        popupMenu.show();
    }

    /**
     * Formats the file's last-modified time with the default locale's date style; a missing file
     * reports 0, which formats as the epoch date.
     */
    public final String formatDate(String path) {
        DateFormat sdf;
        sdf = DateFormat.getDateInstance();
        Date lastModDate = new Date(new File(path).lastModified());
        String format = sdf.format(lastModDate);
        return format;
    }

    /**
     * Returns the third "/" segment of the canonical parent folder, so
     * "/storage/ABCD-1234/Movies/a.mp4" yields "ABCD-1234", matching the form of appStorageId.
     */
    public String getStorageId(String filePath) {
        try {
            File file = new File(filePath);
            file = file.getCanonicalFile();
            String absolutePath = file.getParent();
            storageId = absolutePath.split(Pattern.quote("/"))[2];
            return storageId;
        } catch (IOException e) {
            e.printStackTrace();
            return storageId;
        }
    }

    /**
     * Formats the byte length for display; a missing file has length 0.
     */
    public final String formatFileSize(String path) {
        File temp = new File(path);
        String finalSize = String.valueOf(Formatter.formatFileSize(this, temp.length()));
        return finalSize;
    }

    /**
     * Fills the single-file section from details in the order name, location, date, size; the name
     * is used both as the title and as the name value.
     */
    public final void showSingleProperties(String[] details) {
        singlePropLayout.setVisibility(View.VISIBLE);
        multiPropLayout.setVisibility(View.GONE);
        fileTypeText.setText(R.string.file_type_prop);
        propTitle.setText(details[0]);
        nameText.setText(details[0]);
        locationText.setText(details[1]);
        dateText.setText(details[2]);
        sizeText.setText(details[3]);

    }

    /**
     * Deletes one file through the document tree, using the same walk from segment 3 as
     * renameWithUri. The adapter then drops only this file's row, and the message reports it.
     */
    public void deleteVideoWithUri(Context context, Uri treeUri, String filePath) {
        // Each path is walked from a fresh tree root, so one call per path is independent of the
        // others.
        DocumentFile startingDir = DocumentFile.fromTreeUri(context, treeUri);
        File file = new File(filePath);
        String folder = file.getPath();
        String[] dirs = folder.split("\\/");
        for (int i = 3; i < dirs.length; i++) {
            String dir = dirs[i];
            if (startingDir != null) {
                startingDir = startingDir.findFile(dir);
            }
        }

        if (startingDir != null) {
            if (startingDir.delete()) {
                fileOperator.scanFile(filePath, this);
                // By path: after the SD card grant the selection is already cleared
                ArrayList<DurationEntry> deleted = new ArrayList<>();
                for (DurationEntry item : videoItems)
                    if (filePath.equals(item.path))
                        deleted.add(item);
                // Every row with this exact path is taken out of the adapter after a successful
                // delete.
                videoAdapter.removeItems(deleted);
                videoAdapter.notifyDataSetChanged();
                MessageUtil.showSnackbar(this, recyclerView, "1 video is Deleted");
            }
        }

    }

    /**
     * Compares only the first persisted permission with the card URI saved in preferences; callers
     * check the list is not empty first.
     */
    public boolean hasSdCardPermission(List<UriPermission> permissions) {
        String sdCardUri = permissions.get(0).getUri().toString();
        String prefSdUri = prefs.getSdCardUri();
        return sdCardUri.equals(prefSdUri);
    }

    /**
     * Asks the user to confirm hiding; the dialog is kept in lockDialog and its buttons are
     * handled by the lock listeners.
     */
    public void showHideConfirm() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.lock_conform);
            builder.setMessage(R.string.lock_conform_desc);
            builder.setPositiveButton(R.string.ok, new VideoListLockOkListener(this));
            builder.setNegativeButton(R.string.cancel, new VideoListLockCancelListener(this));
            lockDialog = builder.create();
            lockDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtil.showToast(this, getString(R.string.some_error));
        }
    }

    /**
     * Shows the single-file section in a new dialog on the shared view; an exception shows the
     * generic error toast instead.
     */
    public final void showPropertiesDialog(String[] details) {
        try {
            showSingleProperties(details);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            if (propDialogView.getParent() != null) {
                ((ViewGroup) propDialogView.getParent()).removeView(propDialogView);
            }
            builder.setView(propDialogView);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    propertiesDialog.dismiss();
                }
            });
            propertiesDialog = builder.create();
            propertiesDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtil.showToast(this, getString(R.string.some_error));
        }
    }

    /**
     * Hides videos by renaming each to a dot-prefixed name in the same folder and recording it in
     * the private list; the first video's folder decides whether the card path is used for the
     * whole list.
     */
    public final void hideVideos(ArrayList<DurationEntry> list) {
        pendingVideos.clear();
        if (list != null && !list.isEmpty()) {
            parentDir = String.valueOf(new File(list.get(0).path).getParentFile());
            String storageId = getStorageId(parentDir);
            if (storageId.equalsIgnoreCase(appStorageId)) {
                List<UriPermission> sdCardPermission = getContentResolver().getPersistedUriPermissions();
                if (sdCardPermission.size() <= 0) {
                    awaitingHide = true;
                    showSdCardHint();
                } else if (hasSdCardPermission(sdCardPermission)) {
                    Uri sdCard = sdCardPermission.get(0).getUri();
                    hideVideosWithUri(list, sdCard);
                } else {
                    awaitingHide = true;
                    showSdCardHint();
                }

            } else {
                for (int i = 0; i < list.size(); i++) {
                    File file = new File(list.get(i).path);
                    File from = null;
                    if (file.exists()) {
                        // "/x/clip.mp4" becomes "/x/.clip.mp4"; the rename is only tried with a
                        // target when the file exists.
                        from = new File(file.getParent(), "." + file.getName());
                        hiddenPath = from.getPath();
                    }
                    boolean succeed = file.renameTo(from);
                    if (succeed) {
                        // Only the renamed video is added, so the finish task takes out just the
                        // hidden rows.
                        pendingVideos.add(list.get(i));
                        fileOperator.scanFile(list.get(i).path, this);
                        DurationEntry hiddenFile = new DurationEntry();
                        // rawSize is the label entry's value copied in loadVideos and must be
                        // numeric text, or Long.parseLong throws.
                        hiddenFile.size = Long.parseLong(list.get(i).rawSize);
                        hiddenFile.path = hiddenPath;
                        hiddenFile.name = new File(hiddenPath).getName();

                        privateVideos.clear();
                        // The private list is reread from preferences, extended with this file and
                        // written back, so earlier hidden videos stay.
                        privateVideos = prefs.getPrivateVideos();
                        privateVideos.add(hiddenFile);
                        prefs.setPrivateVideos(privateVideos);
                        progressBar.setVisibility(View.VISIBLE);
                        // Each success posts its own finish task one second later, all sharing the
                        // same pendingVideos list.
                        new Handler().postDelayed(new VideoListHideFinishTask(this, pendingVideos), 1000);
                        MessageUtil.showSnackbar(this, recyclerView, "Videos is Locked, watch in at private folder");
                    }
                }
            }

        }
    }

    /**
     * Hides each video through the granted tree, starting from the root again for every item, and
     * after each success rescans the folder and rebuilds the list.
     */
    public final void hideVideosWithUri(ArrayList<DurationEntry> list, Uri uri) {

        for (int i = 0; i < list.size(); i++) {

            DocumentFile startingDir = DocumentFile.fromTreeUri(this, uri);
            String originalPath = null;
            File file = new File(list.get(i).path);
            // The size stays a long, so a size above Integer.MAX_VALUE is kept as it is.
            long size = list.get(i).size;

            String folder = file.getPath();
            String[] dirs = folder.split("\\/");

            for (int j = 3; j < dirs.length; j++) {
                String dir = dirs[j];
                if (startingDir != null) {
                    startingDir = startingDir.findFile(dir);
                }
            }

            if (startingDir != null) {
                DocumentFile replica = startingDir;
                File from = new File(list.get(i).path);
                originalPath = list.get(i).path;
                // The hidden name is the original name with a leading dot, in the same folder.
                File to = new File(from.getParent(), "." + from.getName());
                hiddenPath = to.getPath();
                pendingVideos.addAll(list);

                if (replica.renameTo(to.getName())) {
                    fileOperator.scanFile(originalPath, this);
                    DurationEntry hiddenFile = new DurationEntry();
                    hiddenFile.size = size;
                    hiddenFile.path = hiddenPath;
                    hiddenFile.name = new File(hiddenPath).getName();

                    privateVideos.clear();
                    privateVideos = prefs.getPrivateVideos();
                    privateVideos.add(hiddenFile);
                    prefs.setPrivateVideos(privateVideos);
                    // The folder is rescanned and the adapter rebuilt so the renamed file leaves
                    // the list.
                    scanFolder();
                    loadVideos();
                    setupRecycler();
                    videoAdapter.notifyDataSetChanged();
                    MessageUtil.showSnackbar(this, selectedCountText, "Video is locked");
                }
            }
        }
    }

    /**
     * Shares files as content URIs from the app's FileProvider, whose authority string must match
     * the provider declared for the app; the multiple-send action is used even for one file.
     */
    public final void shareVideos(ArrayList<String> path) {
        Intent sendIntent = new Intent();
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sendIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        sendIntent.setType("video/*");
        ArrayList<Uri> imageUris = new ArrayList<>();
        for (String s : path) {
            imageUris.add(FileProvider.getUriForFile(this,
                    "com.galsato.localvideo.hdmaxplayernew.provider",
                    new File(s)));
        }
        sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        startActivity(sendIntent);
    }

    /**
     * A count of 0 shows the zero-items text; other counts go through MessageFormat, so 3 shows "3
     * items selected" and larger numbers get locale grouping.
     */
    public void updateSelectionLabel(int count) {
        if (count == 0) {
            selectedCountText.setText(R.string.zero_item);
        } else {
            selectedCountText.setText(MessageFormat.format("{0}  items selected", count));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hdmxplayeractivity_video_list);
        // The dispatcher is created before initViews so row taps can use it as soon as the list is
        // shown.
        clickDispatcher = new ActionHelper(this, playClickListener);
        try {
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtil.showToast(this, "Some Error Occurs");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * A long press enters selection mode without adding the pressed video to selectedVideos.
     */
    @Override
    public void onItemLongClick(View v, int position) {
        enterActionMode();
    }
}
