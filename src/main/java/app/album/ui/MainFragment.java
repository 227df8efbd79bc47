/*
 * Shows the device's videos grouped by folder in a list, with a now-playing strip, a search
 * toolbar, a multi-select action mode, and per-folder hide, rename and delete actions opened from
 * a bottom sheet. onCreateView checks read permission, then binds views, creates the collections,
 * and runs loadVideos, updateFolderAdapter, updateNowPlaying and removeMissingDurations in that
 * order, because the later steps read what loadVideos fills. folderNames, folderParents and
 * folderLabels are parallel lists: index i of each describes the same folder. Work on a removable
 * SD card goes through the storage access framework. If no matching persisted tree grant exists, a
 * pending flag is set and showSdCardDialog opens the tree picker. onActivityResult then resumes
 * the flagged operation. Reloads after a change go through refreshAsync, which posts refreshVideos
 * onto the swipe layout's queue.
 */
package app.album.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.classes.HDMXPlayerFloatingService;
import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerNotificationService;
import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerPlayer;
import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerPrivateFolder;
import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerVideoList;
import com.galsato.localvideo.hdmaxplayernew.R;
import com.galsato.localvideo.hdmaxplayernew.lmvideodownloader.LMvdActivity;

import app.ads.ActionCallback;
import app.ads.ActionHelper;
import app.gallery.photos.AppHelper;
import app.video.callbacks.ItemActionListener;
import app.floating.controls.PinPreferences;
import app.video.data.VideoScanner;
import app.floating.storage.DurationDbHelper;
import app.floating.storage.DurationEntry;
import app.player.dialog.MainBottomSheet;
import app.player.dialog.SettingsFragment;
import app.video.model.LabelEntry;
import app.video.ui.MainAdapter;
import app.video.ui.VideoAdapter;
import app.video.util.MessageUtil;
import app.video.util.UriChecker;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class MainFragment extends Fragment implements ItemActionListener, MainBottomSheet.MainSheetListener, PopupMenu.OnMenuItemClickListener, androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {

    /**
     * Created in onCreateView once permission is granted; removeMissingDurations reads every
     * duration row through it and deletes stale rows.
     */
    public DurationDbHelper databaseHelper;
    /**
     * Working copy of the stored private-video list; each successful hide replaces it with the
     * list read from videoStore, appends one entry and writes it back.
     */
    public ArrayList<DurationEntry> durationEntries;
    /**
     * Preference wrapper created in initObjects; it supplies the stored SD card tree URI, the last
     * played path and the private-video list, and its preferences field is reassigned in
     * updateNowPlaying.
     */
    public PinPreferences videoStore;
    public MainAdapter folderAdapter;
    public ActionHelper actionHelper;
    public View rootView;
    public MessageUtil uiUtils;
    /**
     * scannedVideos is filled by loadVideos and read by updateNowPlaying and
     * removeMissingDurations; selectedVideos keeps the videos for an SD card hide across the
     * picker round trip; searchResults is indexed by search-row clicks and cleared when search
     * closes.
     */
    public ArrayList<LabelEntry> scannedVideos, allVideos, hiddenVideos, searchResults, lockedVideos, selectedVideos;
    public RecyclerView recyclerView;
    /**
     * Cleared by exitActionMode; deleteFromSdCard uses its size as the count in the deleted toast,
     * and deleteRecursively passes it to the adapter's removeTitles.
     */
    public ArrayList<String> selectedPaths;
    public RecyclerView.LayoutManager layoutManager;
    public DividerItemDecoration itemDecoration;
    public EditText searchInput;
    public UriChecker uriChecker;
    /**
     * folderNames holds one name per folder, matched without regard to case; folderParents holds
     * the parent directory of the first video seen in that folder; folderLabels holds the folder's
     * video count as text, appended in folderNames order.
     */
    public ArrayList<String> folderLabels, folderNames, folderParents;
    public FragmentManager fragmentManager;
    public ImageView thumbView, moreIcon, deleteIcon, closeActionIcon, openSearchIcon, downloadIcon,
            searchClearIcon, searchBackIcon, privateFolderIcon, hideMultipleIcon, toolbarSearchIcon;
    /**
     * Target of the last rename, set by renameFile and getRenamedFile; renameDocument reads it
     * after getRenamedFile to scan the new path.
     */
    public File renamedFile;
    /**
     * pendingRenamePath and pendingRenameName, like currentStoragePath for deletes, keep the
     * request across the tree picker so onActivityResult can finish it. currentPath receives the
     * dot-prefixed path from the last hide. lastStorageId is the last getStorageId result.
     * sdCardId is the third path segment of the first removable volume.
     */
    public String pendingRenameName, currentStoragePath, pendingRenamePath, selectedFolderPath, currentPath, lastStorageId, sdCardId;
    public TextView titleText, noVideoText, durationText, selectedText;
    /**
     * The three pending flags record which SD card operation waits for the tree picker, and
     * onActivityResult consumes at most one per result. resumed stays false until the first
     * onResume, and searchMode is true while the search toolbar is shown.
     */
    public boolean hasStoragePermission, pendingSdCardDelete, pendingSdCardRename, pendingFolderAccess, hasCurrentVideo, resumed, searchMode;
    public ProgressBar progressBar;
    public RelativeLayout playerLayout, actionModeLayout, containerLayout, searchToolbarLayout, mainToolbarLayout;
    public RecyclerView searchResultsView;
    public SwipeRefreshLayout swipeRefresh;
    public VideoAdapter searchAdapter;
    /**
     * Reset to zero by exitActionMode together with the selection text.
     */
    public int selectedCount;
    /**
     * Row position of the last bottom-sheet option, kept for the dialog listeners that act on it
     * later.
     */
    public int sheetPosition;

    /**
     * ActionHelper calls this after showAd. The only key handled, OpenList_of_video, opens the
     * video list for the folder at the given position, and any other key is ignored.
     */
    public ActionCallback actionCallback = new ActionCallback() {
        @Override
        public void onAction(int position, String key, String action) {
            switch (key) {
                case "OpenList_of_video":
                    try {
                        // The position is the one onItemClick passed to showAd, so it indexes
                        // folderNames directly.
                        String folderName = folderNames.get(position);
                        Intent intent = new Intent(getActivity(), HDMXPlayerVideoList.class);
                        intent.putExtra("FROM", "main_page");
                        intent.putExtra("mName", folderName);
                        startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;

            }
        }

    };

    /**
     * Hides each video through the document tree: it walks from the tree root down the video's
     * path segments and then renames the reached document to a dot-prefixed name via
     * hideDocumentVideo.
     */
    public final void hideVideosWithUri(final ArrayList<LabelEntry> videoss, Uri treeUri) {
        try {
            for (int i = 0; i < videoss.size(); i++) {
                // The tree root is resolved again for every video because the walk below
                // overwrites pickedDir with each child it finds.
                DocumentFile pickedDir = DocumentFile.fromTreeUri(getActivity(), treeUri);
                File newDir = new File(videoss.get(i).path);

                // A non-numeric id throws NumberFormatException, which the catch below handles by
                // showing an error toast, and the remaining videos in the list are not processed.
                int id = Integer.parseInt(videoss.get(i).id);

                // For example, "/storage/1A2B-3C4D/Movies/a.mp4" splits into "", "storage",
                // "1A2B-3C4D", "Movies", "a.mp4", so the walk starts at index 3 with "Movies".
                String[] pathArray = newDir.getPath().split("\\/");              // skip the root and volume parts of the path

                // findFile returns null when a segment is absent; after that the remaining
                // segments are skipped and this video is left untouched.
                for (int j = 3; j < pathArray.length; j++) {

                    if (pickedDir != null) {
                        pickedDir = pickedDir.findFile(pathArray[j]);                        // walk down to the matching document
                    }
                }
                if (pickedDir != null) {
                    hideDocumentVideo(new File(videoss.get(i).path), pickedDir, videoss.get(i).path, id);
                }
            }

        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            MessageUtil.showToast(getActivity(), "Some Error Occurs");
        }
    }

    /**
     * Hides phone-storage videos one at a time. Each file is renamed to a dot-prefixed sibling,
     * and on success the old path is scanned, an entry is added to the stored private list, a
     * snackbar is shown and a refresh is posted.
     */
    public final void hideVideos(ArrayList<LabelEntry> labelEntries) {
        try {
            for (int i = 0; i < labelEntries.size(); i++) {
                File file = new File(labelEntries.get(i).path);

                // hideFile also stores the new dot-prefixed path in currentPath, which the entry
                // below records.
                boolean renamed = hideFile(file);
                if (renamed) {
                    String path = labelEntries.get(i).path;
                    // The original path, which no longer exists after the rename, is passed to the
                    // scan.
                    uiUtils.scanFile(path, getActivity());

                    DurationEntry recentEntry = new DurationEntry();
                    recentEntry.id = Integer.parseInt(labelEntries.get(i).id);
                    recentEntry.path = currentPath;
                    recentEntry.name = new File(currentPath).getName();
                    // The old list is emptied and the stored list replaces it, so the saved list
                    // grows by exactly one entry per hidden video.
                    durationEntries.clear();
                    durationEntries = videoStore.getPrivateVideos();
                    durationEntries.add(recentEntry);

                    videoStore.setPrivateVideos(durationEntries);

                    MessageUtil.showSnackbar(getActivity(), recyclerView, "Folder is locked");
                    // A refresh is posted for every successful file, so hiding n videos queues n
                    // refreshes.
                    refreshAsync();
                }
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            MessageUtil.showToast(getActivity(), "Some Error Occurs");
        }
    }

    /**
     * sdDirectory is the document the path walk reached, meaning the video itself, and renameTo
     * changes its display name. For example, a currentFile of "/storage/1A2B-3C4D/Movies/a.mp4"
     * gives currentPath "/storage/1A2B-3C4D/Movies/.a.mp4" and the document name ".a.mp4".
     */
    public final void hideDocumentVideo(File currentFile, DocumentFile sdDirectory, String videoPath, int videoId) {
        try {
            String fileParent = currentFile.getParent();
            String fileName = currentFile.getName();

            File newFile = new File(fileParent, "." + fileName);
            currentPath = newFile.getPath();

            // The text after the last slash equals "." plus the original file name.
            String documentName = currentPath.substring(currentPath.lastIndexOf("/") + 1);
            boolean renamed = sdDirectory.renameTo(documentName);
            if (renamed) {
                // The scan receives the pre-rename path passed in by the caller.
                uiUtils.scanFile(videoPath, getActivity());
                DurationEntry recentEntry = new DurationEntry();
                recentEntry.id = videoId;
                recentEntry.path = currentPath;
                recentEntry.name = new File(currentPath).getName();
                durationEntries.clear();
                durationEntries = videoStore.getPrivateVideos();
                durationEntries.add(recentEntry);

                videoStore.setPrivateVideos(durationEntries);

                MessageUtil.showSnackbar(getActivity(), recyclerView, "Folder is locked");
                refreshAsync();
            }
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtil.showToast(getActivity(), "Some Error Occurs");
        }
    }

    /**
     * The first resume only sets the flag, because onCreateView has already filled the now-playing
     * strip. Later resumes refresh that strip unless search is open or read permission was missing
     * at creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (!resumed) {
                resumed = true;
            } else if (!searchMode && hasStoragePermission) {
                updateNowPlaying();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Built by showNotificationDialog and shown by checkNotificationAccess, so the build must
     * happen first; both callers keep that order.
     */
    public AlertDialog notificationDIalog;

    /**
     * Builds the notification-access dialog without showing it. Allow opens the notification
     * listener settings and Cancel only dismisses it, and the dialog cannot be cancelled by
     * tapping outside.
     */
    public final void showNotificationDialog() {
        AlertDialog.Builder notificationBuilder = new AlertDialog.Builder(getActivity());
        View dialogView = getLayoutInflater().inflate(R.layout.hdmxplayeralert_notification, null);
        notificationBuilder.setView(dialogView);
        notificationBuilder.setCancelable(false);
        Button okButton = dialogView.findViewById(R.id.btn_notification_alert_allow);
        Button cancelButton = dialogView.findViewById(R.id.btn_notification_alert_cancel);
        TextView textView = dialogView.findViewById(R.id.tv_notification_alert_text);
        textView.setText(getString(R.string.app_name) + " " + getString(R.string.notification_dialog));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This action string opens the system screen that lists notification listener
                // access.
                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                startActivity(intent);
                notificationDIalog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notificationDIalog.dismiss();
            }
        });
        notificationDIalog = notificationBuilder.create();
        // A transparent window background lets the inflated layout's own background and shape
        // show.
        notificationDIalog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


    /**
     * Shows a dialog whose text field starts with the current folder name. RenameClickListener
     * receives that field so it can read the entered name when Rename is pressed.
     */
    public final void showRenameDialog(String name) {
        try {
            AlertDialog.Builder renameDialog = new AlertDialog.Builder(getActivity());
            EditText input_rename = new EditText(getActivity());
            input_rename.setText(name);
            renameDialog.setView(input_rename);
            renameDialog.setTitle("Rename to");

            RenameClickListener renameClickListener = new RenameClickListener(MainFragment.this, input_rename);

            renameDialog.setPositiveButton("Rename", renameClickListener);

            renameDialog.setNegativeButton(R.string.cancel, new CancelClickListener(MainFragment.this));

            AlertDialog dialog1 = renameDialog.create();
            dialog1.show();
        } catch (Exception ex) {
            ex.printStackTrace();
            MessageUtil.showToast(getActivity(), "Some Error Occurs");
        }
    }

    /**
     * Rebuilds the folder model from a fresh scan. It clears all four lists, fills scannedVideos,
     * drops entries whose file no longer exists, collects folder names case-insensitively, and
     * appends one count label per folder. The progress bar turned on here is turned off by
     * updateFolderAdapter.
     */
    public void loadVideos() {
        try {
            scannedVideos.clear();
            folderNames.clear();
            folderParents.clear();
            folderLabels.clear();
            progressBar.setVisibility(View.VISIBLE);
            VideoScanner videoScanner = new VideoScanner();
            videoScanner.scan(getActivity(), scannedVideos);
            for (int i = 0; i < scannedVideos.size(); i++) {

            }
            // After a removal, i is stepped back so the element that slid into slot i is checked
            // too. For example, with [missing, b], index 0 is removed, i becomes -1, and the loop
            // increment brings it back to 0 for b.
            for (int i = 0; i < scannedVideos.size(); i++) {
                if (!new File(scannedVideos.get(i).path).exists()) {
                    scannedVideos.remove(i);
                    i = i - 1;
                }
            }
            // p reaches folderNames.size() only when no existing name matches, so, for example,
            // "Movies" followed by "movies" yields a single folder, whose parent path comes from
            // the first video.
            for (int i = 0; i < scannedVideos.size(); i++) {
                int p = 0;
                while ((p < folderNames.size()) && ((!(folderNames.get(p)).equalsIgnoreCase(scannedVideos.get(i).folderName)))) {
                    p++;
                }
                if (p == folderNames.size()) {
                    folderNames.add(scannedVideos.get(i).folderName);
                    folderParents.add(String.valueOf(new File(scannedVideos.get(i).path).getParentFile()));
                }

            }
            // Counting in folderNames order keeps folderLabels aligned index for index with
            // folderNames.
            for (String folderName : folderNames) {
                countFolderVideos(folderName);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            MessageUtil.showToast(getActivity(), "Some Error Occurs");
        }
    }


    /**
     * Full reload used by pull-to-refresh and refreshAsync. It rescans, builds a new adapter and
     * recomputes the now-playing strip.
     */
    public void refreshVideos() {
        recyclerView.removeItemDecoration(itemDecoration);
        loadVideos();
        updateFolderAdapter();
        updateNowPlaying();
        try {
            if (folderNames != null && !folderNames.isEmpty()) {
                // updateFolderAdapter has just installed a new adapter, so this rebinds the fresh
                // one.
                folderAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Renames a folder on the SD card. Path and name are stored first so that, when no matching
     * grant exists, onActivityResult can finish the rename after the picker.
     */
    public final void prepareSdCardRename(String path, String name) {
        try {
            pendingRenamePath = path;
            pendingRenameName = name;
            List<UriPermission> persistedUriPermissions = getActivity().getContentResolver().getPersistedUriPermissions();
            // The size check guards hasSdCardAccess, which reads the first grant unconditionally.
            boolean permission = persistedUriPermissions.size() > 0 && hasSdCardAccess(persistedUriPermissions);
            if (permission) {
                renameOnSdCard(Uri.parse(videoStore.getSdCardUri()), path, name);
            } else {
                pendingSdCardRename = true;
                showSdCardDialog();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            MessageUtil.showToast(getActivity(), "Some Error Occurs");
        }
    }

    /**
     * Renames a phone-storage folder to folderName in the same parent. On success the new path is
     * scanned and a refresh runs after a one-second delay, and on failure a snackbar is shown.
     */
    public final void renameFile(String currentPath, String folderName) {
        File file = new File(currentPath);
        if (file.exists()) {
            renamedFile = new File(file.getParent(), folderName);
        }
        boolean success = file.renameTo(renamedFile);
        if (success) {
            uiUtils.scanFile(renamedFile.getAbsolutePath(), getActivity());

            progressBar.setVisibility(View.VISIBLE);
            scheduleRefresh();
        } else {
            MessageUtil.showSnackbar(getActivity(), recyclerView, "Some error occurs");
        }
    }


    /**
     * Wires the open, clear and back icons of the search toolbar and attaches the text watcher
     * that drives searching.
     */
    public void setupSearchListeners() {
        try {
            openSearchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSearch();
                }
            });
            searchClearIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearSearchInput();
                }
            });
            searchBackIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeSearchMode();
                }
            });
            addSearchListener();
        } catch (Exception ex) {
            ex.printStackTrace();
            MessageUtil.showToast(getActivity(), "Some Error Occurs");
        }
    }


    /**
     * Enters search mode: pull-to-refresh is disabled, the main toolbar and player strip are
     * hidden, the search toolbar is shown and the keyboard is requested for the input.
     */
    private void openSearch() {
        try {
            searchMode = true;
            swipeRefresh.setEnabled(false);

            searchInput.requestFocus();
            mainToolbarLayout.setVisibility(View.GONE);
            searchToolbarLayout.setVisibility(View.VISIBLE);
            playerLayout.setVisibility(View.GONE);
            Activity activity = getActivity();
            // The keyboard request has its own try so a failure there still leaves the search
            // toolbar open.
            try {
                searchInput.requestFocus();
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            MessageUtil.showToast(getActivity(), "Some Error Occurs");
        }
    }

    private void clearSearchInput() {
        searchInput.setText("");
    }

    /**
     * Leaves search mode by undoing openSearch: it clears the text and the results, restores the
     * list and the main toolbar, and hides the keyboard.
     */
    private void closeSearchMode() {
        searchMode = false;
        swipeRefresh.setEnabled(true);
        searchInput.setText("");
        searchResults.clear();
        recyclerView.setVisibility(View.VISIBLE);
        mainToolbarLayout.setVisibility(View.VISIBLE);
        searchToolbarLayout.setVisibility(View.GONE);
        searchResultsView.setVisibility(View.GONE);
        Activity activity = getActivity();
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View currentFocus = activity.getCurrentFocus();
            // hideSoftInputFromWindow needs a View for its token, so a new View is created when
            // nothing has focus.
            inputMethodManager.hideSoftInputFromWindow((currentFocus == null ? new View(activity) : currentFocus)
                    .getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The player strip returns only if the last updateNowPlaying found the stored video among
        // the scanned ones.
        if (hasCurrentVideo) {
            playerLayout.setVisibility(View.VISIBLE);
        }
        // The strip is recomputed only after the first resume, matching onResume.
        if (resumed) {
            updateNowPlaying();
        }
    }

    /**
     * The watcher is given this fragment so it can update the search views and lists.
     */
    private void addSearchListener() {
        try {
            searchInput.addTextChangedListener(new SearchTextWatcher(this));
        } catch (Exception ex) {
            ex.printStackTrace();
            MessageUtil.showToast(getActivity(), "Some Error Occurs");
        }
    }

    /**
     * Enters multi-select mode when at least one folder exists. It swaps the main toolbar for the
     * action toolbar and rebinds every row, and with no folders it only shows a toast.
     */
    public final void startActionMode() {

        try {
            if (folderLabels.isEmpty()) {
                MessageUtil.showToast(getActivity(), "No Folder Available");
            } else {
                actionModeOn = true;
                actionModeLayout.setVisibility(View.VISIBLE);
                mainToolbarLayout.setVisibility(View.GONE);
                folderAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            MessageUtil.showToast(getActivity(), "Some error occur");
        }
    }

    /**
     * Called by the bottom sheet with the chosen option key and row position. The position is
     * stored in sheetPosition before the matching dialog opens, and keys are compared
     * case-insensitively.
     */
    @Override
    public void onOptionSelected(String key, int pos) {
        try {
            sheetPosition = pos;
            if (key.equalsIgnoreCase("for_hide")) {
                showHideDialog();
            } else if (key.equalsIgnoreCase("properties_main")) {
                showProperties();
            } else if (key.equalsIgnoreCase("rename_main")) {
                // pos indexes folderNames, so the rename field starts with that folder's name.
                showRenameDialog(folderNames.get(pos));
            } else if (key.equalsIgnoreCase("delete_main")) {
                showDeleteDialog("Bottom");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            MessageUtil.showToast(getActivity(), "Some Error Occurs");
        }
    }

    public AlertDialog sdCardDialog;
    public AlertDialog hideDialog;

    /**
     * The bottomSheet argument tells DeleteClickListener where the request came from: "Bottom"
     * from the bottom sheet and "action" from the action-mode delete icon.
     */
    public void showDeleteDialog(String bottomSheet) {
        try {
            AlertDialog.Builder deleteDialog = new AlertDialog.Builder(getActivity());
            deleteDialog.setTitle(R.string.delete_dialog);
            deleteDialog.setMessage(R.string.delete_message);
            DeleteClickListener deleteClickListener = new DeleteClickListener(MainFragment.this, bottomSheet);
            deleteDialog.setPositiveButton("Delete", deleteClickListener);
            CloseDialogListener closeDialogListener = new CloseDialogListener(MainFragment.this);
            deleteDialog.setNegativeButton("Cancel", closeDialogListener);
            deleteDialog.create().show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public final void showPermissionSnackbar() {
        try {
            // -2: shown until dismissed
            Snackbar snackbar = Snackbar.make(containerLayout, containerLayout.getResources().getText(R.string.req_perm), -2);
            // OK asks for the storage permissions again through requestStoragePermission.
            snackbar.setAction("OK", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestStoragePermission();
                }
            });
            snackbar.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shared by hide, delete and rename. The choice is carried in pendingFolderAccess,
     * pendingSdCardDelete and pendingSdCardRename. Cancel clears the selection and those flags.
     */
    public final void showSdCardDialog() {
        final View view = getLayoutInflater().inflate(R.layout.hdmxplayerhint_sdcard_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        TextView tv_hide_yes = (TextView) view.findViewById(R.id.tv_sdcard_hint_yes);
        TextView tv_hide_cancel = (TextView) view.findViewById(R.id.tv_sdcard_hint_cancel);
        builder.setView(view);
        tv_hide_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker result arrives in onActivityResult with request code 99, where the
                // pending flag picks the operation to resume.
                openSdCardPicker();
                sdCardDialog.dismiss();
            }
        });
        tv_hide_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sdCardDialog.dismiss();
                pendingFolderAccess = pendingSdCardDelete = pendingSdCardRename = false;
                exitActionMode();
                Toast.makeText(getActivity(), "Failed", Toast.LENGTH_SHORT).show();
            }
        });
        sdCardDialog = builder.create();
        sdCardDialog.show();
        Window window = sdCardDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }


    /**
     * Applies the app language and enables this fragment's options menu once the host activity
     * exists.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppHelper.setAppLanguage(getContext());
        setHasOptionsMenu(true);
    }

    /**
     * Request code for the storage permission request; onRequestPermissionsResult compares against
     * this field.
     */
    public int requestCode = 100;

    /**
     * Dispatches on the clicked view's id. The more icon opens the bottom sheet with the row
     * position and folder name, a folder card leaves action mode and goes through showAd, which
     * later calls actionCallback, and a search row plays that search result.
     */
    @Override
    public void onItemClick(View view, int position) {
        try {
            if (view.getId() == R.id.img_row_more) {
                MainBottomSheet bottomSheet = new MainBottomSheet();

                Bundle bundle = new Bundle();
                bundle.putInt("pos", position);
                bundle.putString("name_file", folderNames.get(position));
                bottomSheet.setArguments(bundle);

                bottomSheet.show(getActivity().getSupportFragmentManager(), "exampleBottomSheet");
            } else if (view.getId() == R.id.cv_roe_main) {

                exitActionMode();
                actionHelper.showAd(position, "OpenList_of_video", "0", true);


            } else if (view.getId() == R.id.cv_row_videoList) {

                Intent intent_player = new Intent(getActivity(), HDMXPlayerPlayer.class);
                intent_player.putExtra("FROM", "main_search");
                // Here position indexes searchResults, not folderNames, because the click came
                // from the search list.
                intent_player.putExtra("video_url_search", searchResults.get(position).path);
                startActivity(intent_player);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            MessageUtil.showToast(getActivity(), "Some Error Occurs");
        }
    }


    /**
     * Request code 99 is the tree picker. An SD card tree is stored and its write grant persisted,
     * so later operations find it through getPersistedUriPermissions. Then the first set flag, in
     * the order hide, delete, rename, is cleared and its operation runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 99) {
                if (data != null) {
                    Uri treeUri = data.getData();
                    if (treeUri != null) {
                        boolean isSdCardUri = uriChecker.isSdCardUri(treeUri);
                        if (isSdCardUri) {

                            try {
                                videoStore.setSdCardUri(treeUri.toString());
                                // Taking the persistable permission is what makes the grant
                                // survive, so hasSdCardAccess can match it against the stored URI
                                // next time.
                                getActivity().getContentResolver().takePersistableUriPermission(treeUri,
                                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                MessageUtil.showToast(getActivity(), "Some Error Occurs");
                            }

                            if (pendingFolderAccess) {
                                pendingFolderAccess = false;
                                // selectedVideos holds the list that moveVideos copied in before
                                // the picker opened.
                                hideVideosWithUri(selectedVideos, treeUri);
                            } else if (pendingSdCardDelete) {
                                pendingSdCardDelete = false;
                                deleteFromSdCard(getActivity(), treeUri, currentStoragePath);
                            } else if (pendingSdCardRename) {
                                pendingSdCardRename = false;
                                renameOnSdCard(Uri.parse(videoStore.getSdCardUri()), pendingRenamePath, pendingRenameName);
                            }
                        } else {
                            // A tree that is not on the SD card keeps the pending flags set and
                            // opens the picker again.
                            MessageUtil.showSnackbar(getActivity(), recyclerView, "Please select SDCARD");
                            openSdCardPicker();
                        }
                    }
                }
            }
        } else if (requestCode == 99) {
            // The picker was left without a tree, so the pending operation is dropped.
            pendingFolderAccess = pendingSdCardDelete = pendingSdCardRename = false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (requestCode == 100) {
                Settings.System.canWrite(getActivity());
            }
        }
    }

    /**
     * Starts the notification service when this package already has notification listener access,
     * and otherwise shows the dialog prepared by showNotificationDialog.
     */
    public void checkNotificationAccess() {
        Context context = getActivity();
        Set<String> packageNames;
        // Packages with notification listener access, cached together with the setting they were read from
        packageNames = NotificationManagerCompat.getEnabledListenerPackages(context);

        if (packageNames.contains(getActivity().getPackageName())) {

            Intent myIntent = new Intent(getActivity(), HDMXPlayerNotificationService.class);
            getActivity().startService(myIntent);
        } else {
            notificationDIalog.show();
        }
    }

    /**
     * Set by startActionMode and cleared by exitActionMode.
     */
    public boolean actionModeOn = false;

    /**
     * Leaves multi-select mode: the count, flag and selection text are reset, the main toolbar
     * returns, the selected paths are cleared and every row is rebound.
     */
    public void exitActionMode() {
        selectedCount = 0;
        actionModeOn = false;
        selectedText.setText(R.string.zero_item);
        mainToolbarLayout.setVisibility(View.VISIBLE);
        actionModeLayout.setVisibility(View.GONE);
        selectedPaths.clear();
        folderAdapter.notifyDataSetChanged();
    }

    /**
     * Deletes duration rows whose stored name matches no scanned video path; it must run after
     * loadVideos has filled scannedVideos. For example, rows named "/m/a.mp4" and "/m/b.mp4" with
     * only "/m/a.mp4" scanned delete the row for "/m/b.mp4".
     */
    public final void removeMissingDurations() {
        ArrayList<DurationEntry> waste = databaseHelper.getAllDurations();

        ArrayList<String> currentNames = new ArrayList<>();
        ArrayList<String> duationNames = new ArrayList<>();

        for (LabelEntry entry : scannedVideos) {
            currentNames.add(entry.path);
        }

        for (DurationEntry entry : waste) {
            duationNames.add(entry.name);
        }
        for (int i = 0; i < duationNames.size(); i++) {
            if (!currentNames.contains(duationNames.get(i))) {
                String name = duationNames.get(i);
                int id = 0;
                // The id comes from the first row with that name, so each stale name removes one
                // row per pass over the list.
                for (DurationEntry entry : waste) {
                    if (entry.name.equals(name)) {
                        id = entry.id;
                        break;
                    }
                }
                // The writable database is opened and closed for every stale row.
                SQLiteDatabase database = databaseHelper.getWritableDatabase();
                database.delete("duration_table", "id = ?", new String[]{String.valueOf(id)});
                database.close();
            }
        }
    }

    /**
     * Handles the popup menu. Settings replaces the main container with SettingsFragment, and the
     * action item enters multi-select mode; any unknown item returns false so the click is not
     * consumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_main_settings:
                try {
                    SettingsFragment hdmxPlayerSettings = new SettingsFragment();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.rl_container_main, hdmxPlayerSettings);
                    fragmentTransaction.commit();

                } catch (Exception ex) {
                    try {
                        ex.printStackTrace();
                        MessageUtil.showToast(getActivity(), "Some error occur");
                    } catch (Exception e) {
                        e.printStackTrace();
                        MessageUtil.showToast(getActivity(), "Some Error Occurs");
                    }
                }
                return true;
            case R.id.action_main_:
                startActionMode();
                return true;
            case R.id.action_list_action_properties:
                return true;
            case R.id.action_list_action_share:

                return true;
            default:
                return false;
        }
    }

    /**
     * Descends into directories and calls delete on each file it reaches. Each successful delete
     * scans the path, removes the selected titles from the adapter and rebinds the list.
     */
    public final void deleteRecursively(File currentFile) {
        if (currentFile.isDirectory()) {
            for (File child : currentFile.listFiles()) {
                deleteRecursively(child);
            }
        } else {

            if (currentFile.delete()) {
                uiUtils.scanFile(currentFile.getAbsolutePath(), getActivity());
                folderAdapter.removeTitles(selectedPaths);
                folderAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.getInt("column-count");
            getArguments().getString("PATH");
        }
    }

    /**
     * Deletes the document reached by walking the tree from the root along the path segments from
     * index 3, as in hideVideosWithUri. It then drops the folder from the adapter and from
     * folderParents.
     */
    public void deleteFromSdCard(Context context, Uri treeUri, String path) {
        try {
            DocumentFile pickedDir = DocumentFile.fromTreeUri(context, treeUri);
            File currentName = new File(path);

            String[] pathArray = currentName.getPath().split("\\/");              // skip the root and volume parts of the path
            for (int j = 3; j < pathArray.length; j++) {

                if (pickedDir != null) {
                    pickedDir = pickedDir.findFile(pathArray[j]);                        // walk down to the matching document
                }
            }

            if (pickedDir != null) {

                if (pickedDir.delete()) {
                    int deletedCount = selectedPaths.size();
                    Toast.makeText(getActivity(), deletedCount + " Video Is Deleted", Toast.LENGTH_SHORT).show();
                }
                // The adapter drops the deleted folder's title, and folderParents its path, whether
                // or not the delete succeeded.
                ArrayList<String> deletedTitles = new ArrayList<>();
                // Because the lists are parallel, the index of path in folderParents picks its
                // name in folderNames. A path that is not a folder parent gives -1, get throws,
                // and the catch below ends the method.
                deletedTitles.add(folderNames.get(folderParents.indexOf(path)));
                folderAdapter.removeTitles(deletedTitles);
                folderParents.remove(path);
                folderAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the layout and creates actionHelper before the permission check, so ad callbacks
     * are wired in either branch. With read permission granted, the setup runs in dependency
     * order: views, then objects, then listeners, then the scan and the steps that read its
     * results.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_hdmxplayer_main, group, false);
        rootView = view;
        actionHelper = new ActionHelper(getActivity(), actionCallback);
        try {
            containerLayout = (RelativeLayout) rootView.findViewById(R.id.rl_container_main);
            // Without read permission, no views are bound
            // and none of the setup below runs.
            if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                // The dialog must be built before checkNotificationAccess, which may show it.
                showNotificationDialog();
                checkNotificationAccess();
                createAppFolder();
                hasStoragePermission = true;
                progressBar = rootView.findViewById(R.id.pb_main);
                progressBar.setVisibility(View.VISIBLE);
                databaseHelper = new DurationDbHelper(getActivity());
                resumed = false;
                Toolbar toolbar = rootView.findViewById(R.id.tb_main);

                bindViews();
                initObjects();
                toolbarSearchIcon.setOnClickListener(new ToolbarClickListener(MainFragment.this));

                setupClickListeners();

                // The three calls after loadVideos read scannedVideos and folderNames, so they
                // must follow it.
                loadVideos();
                updateFolderAdapter();
                updateNowPlaying();
                removeMissingDurations();

                swipeRefresh.setOnRefreshListener(new RefreshListener(MainFragment.this));

                try {
                    // Check for sd card
                    if (MessageUtil.hasSdCard(getActivity())) {
                        // For example, a first removable volume of "/storage/1A2B-3C4D" splits
                        // into "", "storage", "1A2B-3C4D", giving an id at index 2 that
                        // getStorageId later matches against.
                        String sdSplitted[] = getStorageVolumes(getActivity())[0].split(Pattern.quote("/"));
                        sdCardId = sdSplitted[2]; // assign sdcard id
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MessageUtil.showToast(getActivity(), "Some Error Occurs");
                }
                setupSearchListeners();
            } else {
                // Permission is missing and must be requested.
                hasStoragePermission = false;
                requestStoragePermission();
            }
        } catch (Exception ex) {
            MessageUtil.showToast(getActivity(), "Some Error Occurs");
            ex.printStackTrace();
        }
        return rootView;
    }

    /**
     * With a stored last-played path, the strip is shown for the first scanned video whose path
     * contains it. Each non-matching entry before that hides the strip and clears hasCurrentVideo.
     * An empty stored path or an empty scan list leaves the strip and the flag as they were.
     */
    public final void updateNowPlaying() {
        if (!videoStore.getValidPath().equalsIgnoreCase("")) {
            hasCurrentVideo = true;
            String currentPlaying = videoStore.getValidPath();
            for (LabelEntry labelEntry : scannedVideos) {
                if (labelEntry.path != null && labelEntry.path.contains(currentPlaying)) {
                    playerLayout.setVisibility(View.VISIBLE);
                    String nameStripped = new File(videoStore.getValidPath()).getName();
                    // The title is the file name up to its first dot, so "clip.final.mp4" shows
                    // "clip".
                    titleText.setText(nameStripped.substring(0, nameStripped.indexOf(".")));

                    Glide.with(this).load(videoStore.getValidPath()).into(thumbView);
                    // Played and total times come from the default shared preferences, each
                    // falling back to "00:00", and are shown as, for example, "01:23/04:56".
                    String playedDuration = (videoStore.preferences = PreferenceManager.getDefaultSharedPreferences(videoStore.context))
                            .getString("video_duration", "00:00");
                    String totalDuration = (videoStore.preferences = PreferenceManager.getDefaultSharedPreferences(videoStore.context))
                            .getString("video_total", "00:00");
                    durationText.setText(String.format("%s/%s", playedDuration, totalDuration));
                    return;

                } else {
                    hasCurrentVideo = false;
                    playerLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Installs a new MainAdapter over folderNames and folderLabels with a linear layout and sets
     * this fragment as its listener. With no folders it shows the empty-list text instead, and it
     * hides the progress bar in both branches.
     */
    public final void updateFolderAdapter() {
        try {
            if (folderNames != null && !folderNames.isEmpty()) {
                noVideoText.setVisibility(View.GONE);
                folderAdapter = new MainAdapter(folderNames, folderLabels, getActivity(), this);
                layoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(folderAdapter);
                folderAdapter.listener = this;
                progressBar.setVisibility(View.GONE);

            } else {
                progressBar.setVisibility(View.GONE);

                noVideoText.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Counts the scanned videos whose folder name matches, ignoring case, and appends the count as
     * text to folderLabels. j runs one ahead, so after three matches videoName is "3".
     */
    public final void countFolderVideos(String folderName) {
        int i = 0;
        int j = 1;
        String videoName = "";
        while (i < scannedVideos.size()) {
            try {
                if (folderName.equalsIgnoreCase(scannedVideos.get(i).folderName)) {
                    videoName = String.valueOf(j);
                    j++;
                }
                i++;
            } catch (Exception ex) {
                ex.printStackTrace();
                MessageUtil.showToast(getActivity(), "Some Error Occurs");
                return;
            }
        }
        folderLabels.add(videoName);
    }

    /**
     * Returns the root of each app-specific external directory that is removable or listed in the
     * SECONDARY_STORAGE environment value. The root is the text before "/Android", so
     * "/storage/1A2B-3C4D/Android/data/x/files" gives "/storage/1A2B-3C4D".
     */
    public static String[] getStorageVolumes(Context context) {
        String envSecondaryStorage = System.getenv("SECONDARY_STORAGE");
        List<String> storagePaths = new ArrayList<>();

        for (File file : context.getExternalFilesDirs(null)) {
            String splitPath = file.getPath().split("/Android")[0];
            if (Environment.isExternalStorageRemovable(file) || (envSecondaryStorage != null && envSecondaryStorage.contains(splitPath))) {
                storagePaths.add(splitPath);
            }
        }

        return storagePaths.toArray(new String[0]);
    }


    /**
     * With no persisted grant, it stores pendingFolderAccess and asks for the tree. Otherwise it
     * proceeds only if the first grant equals the stored SD card URI.
     * If it does not, it stores pendingFolderAccess and asks for the tree as well.
     */
    public final void hideVideosWithAccess(ArrayList<LabelEntry> allVideos) {
        try {
            List<UriPermission> persistedUriPermissions = getActivity().getContentResolver().getPersistedUriPermissions();

            if (persistedUriPermissions.size() <= 0) {
                // The flag makes onActivityResult call hideVideosWithUri with selectedVideos once
                // a tree is picked.
                pendingFolderAccess = true;
                showSdCardDialog();
            } else {

                boolean permission = false;
                if (persistedUriPermissions.size() > 0) {
                    Uri grantedUri = persistedUriPermissions.get(0).getUri();
                    if (grantedUri.toString().equals(videoStore.getSdCardUri())) {
                        permission = true;
                    } else {
                        permission = false;
                    }
                }
                if (permission) {
                    // The granted tree URI itself is used as the walk root.
                    hideVideosWithUri(allVideos, persistedUriPermissions.get(0).getUri());
                } else {
                    pendingFolderAccess = true;
                    showSdCardDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtil.showToast(getActivity(), "Some Error Occurs");
        }
    }

    /**
     * Renames the file to a dot-prefixed sibling and returns whether the rename succeeded. For
     * example, "/sdcard/Movies/a.mp4" becomes "/sdcard/Movies/.a.mp4", and that path is stored in
     * currentPath.
     */
    public boolean hideFile(File file) {
        File newFile = null;
        try {
            if (file.exists()) {
                String fileParent = file.getParent();
                String fileName = file.getName();
                newFile = new File(fileParent, "." + fileName);
                currentPath = newFile.getPath();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            MessageUtil.showToast(getActivity(), "Some Error Occurs");
            return file.renameTo(newFile);
        }
        try {
            return file.renameTo(newFile);
        } catch (Exception ex) {
            ex.printStackTrace();
            MessageUtil.showToast(getActivity(), "Some Error Occurs");
            return file.renameTo(newFile);
        }
    }

    /**
     * Sends the hide to the SD card path when selectedFolderPath lies on the same volume id as
     * sdCardId, and to the phone-storage path otherwise. With no SD card detected, sdCardId is
     * null, equalsIgnoreCase returns false and the phone path is used.
     */
    public final void moveVideos(ArrayList<LabelEntry> selectedVideos2) {
        try {
            getStorageId(selectedFolderPath);
            if (getStorageId(selectedFolderPath).equalsIgnoreCase(sdCardId)) {
                // The copy into selectedVideos keeps the list available if hideVideosWithAccess
                // has to open the picker first.
                if (selectedVideos2 != null && selectedVideos != null) {
                    selectedVideos.clear();
                    selectedVideos.addAll(selectedVideos2);
                }
                hideVideosWithAccess(selectedVideos2);
            } else {
                // phone storage
                hideVideos(selectedVideos2);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            MessageUtil.showToast(getActivity(), "Some Error Occurs");
        }
    }

    /**
     * Creates the collections, the preference wrapper and helpers. It must run before loadVideos
     * and updateNowPlaying, which use these objects.
     */
    public final void initObjects() {
        uiUtils = new MessageUtil();
        scannedVideos = new ArrayList<>();
        folderNames = new ArrayList<>();
        folderParents = new ArrayList<>();
        videoStore = new PinPreferences(getActivity());
        selectedPaths = new ArrayList<>();
        allVideos = new ArrayList<>();
        hiddenVideos = new ArrayList<>();
        durationEntries = new ArrayList<>();
        lockedVideos = new ArrayList<>();
        selectedVideos = new ArrayList<>();
        searchResults = new ArrayList<>();
        itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        uriChecker = new UriChecker();
        folderLabels = new ArrayList<>();
        fragmentManager = getActivity().getSupportFragmentManager();

    }

    /**
     * Looks up every view used by the listeners and the list code, and needs rootView to be set
     * first.
     */
    public final void bindViews() {
        recyclerView = rootView.findViewById(R.id.rv_main);
        swipeRefresh = rootView.findViewById(R.id.srl_main);
        toolbarSearchIcon = rootView.findViewById(R.id.img_toolbar_main);
        playerLayout = rootView.findViewById(R.id.rl_player);
        titleText = rootView.findViewById(R.id.tv_videoTitle_main);
        durationText = rootView.findViewById(R.id.tv_duration_main);
        thumbView = rootView.findViewById(R.id.img_videoThumb_main);
        noVideoText = rootView.findViewById(R.id.tv_main_noVideo);
        actionModeLayout = rootView.findViewById(R.id.rl_tbMain_actionMode);
        mainToolbarLayout = rootView.findViewById(R.id.rl_tbMain);
        moreIcon = rootView.findViewById(R.id.img_tbMain_actionMore);
        closeActionIcon = rootView.findViewById(R.id.img_tbMainAction_Close);
        deleteIcon = rootView.findViewById(R.id.img_tbMain_actionDelete);
        selectedText = rootView.findViewById(R.id.tv_tbMainSelected);
        openSearchIcon = rootView.findViewById(R.id.img_tbMain_OpenSearch);
        searchBackIcon = rootView.findViewById(R.id.img_tbMainSearch_back);
        searchClearIcon = rootView.findViewById(R.id.img_tbMainSearch_close);
        searchToolbarLayout = rootView.findViewById(R.id.rl_tbMainSearch);
        searchInput = rootView.findViewById(R.id.et_tbMainSearch);
        searchResultsView = rootView.findViewById(R.id.rv_search_main);
        privateFolderIcon = rootView.findViewById(R.id.img_tbMainPrivateFolder);
        downloadIcon = rootView.findViewById(R.id.img_tbMain_download);
        hideMultipleIcon = rootView.findViewById(R.id.img_tbMain_hideMultiple);

    }

    /**
     * Compares only the first persisted grant with the stored SD card URI. The caller must make
     * sure the list is not empty, because get(0) is read unconditionally.
     */
    public boolean hasSdCardAccess(List<UriPermission> persistedUriPermissions) {
        Uri grantedUri = persistedUriPermissions.get(0).getUri();
        if (grantedUri.toString().equals(videoStore.getSdCardUri())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Asks for confirmation before hiding. The positive button hands off to HideOkListener, and
     * the dialog is kept in hideDialog.
     */
    public final void showHideDialog() {
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setTitle(R.string.lock_conform);
            dialog.setMessage(R.string.lock_conform_desc);
            dialog.setPositiveButton(R.string.ok, new HideOkListener(MainFragment.this));
            dialog.setNegativeButton(R.string.cancel, new HideCancelListener(MainFragment.this));
            hideDialog = dialog.create();
            hideDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
            MessageUtil.showToast(getActivity(), "Some Error Occurs");
        }
    }

    public final void showProperties() {
    }


    /**
     * Posting onto the swipe layout's message queue runs the reload on the UI thread after the
     * current work finishes, with the refresh indicator set before and cleared after.
     */
    public void refreshAsync() {
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
                refreshVideos();
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * getRenamedFile sets renamedFile as a side effect, so the scan below sees the new path;
     * swapping the order would scan a stale target.
     */
    public final void renameDocument(DocumentFile pickedDir, String path, String name) {
        try {
            String documentName = getRenamedFile(path, name).getName();
            boolean success = pickedDir.renameTo(documentName);
            if (success) {
                uiUtils.scanFile(renamedFile.getAbsolutePath(), getActivity());
                progressBar.setVisibility(View.VISIBLE);
                scheduleRefresh();
            } else {
                MessageUtil.showSnackbar(getActivity(), recyclerView, "some Error occurs");
            }
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtil.showToast(getActivity(), "Some Error Occurs");
        }
    }

    /**
     * Uses the same root-to-document walk as the SD card hide and delete paths. When any segment
     * is missing, nothing is renamed and no message is shown.
     */
    public final void renameOnSdCard(Uri treeUri, String path, String name) {
        try {
            DocumentFile pickedDir = DocumentFile.fromTreeUri(getActivity(), treeUri);
            File currentFile = new File(path);

            String[] pathArray = currentFile.getPath().split("\\/");
            for (int i = 3; i < pathArray.length; i++) {

                if (pickedDir != null) {
                    pickedDir = pickedDir.findFile(pathArray[i]);
                }
            }

            if (pickedDir != null) {
                renameDocument(pickedDir, path, name);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtil.showToast(getActivity(), "Some Error Occurs");
        }
    }

    public void requestStoragePermission() {
        // Request only when not granted yet; after a denial the snackbar's OK asks again
        if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")
                != PackageManager.PERMISSION_GRANTED) {
            // Asked through the fragment so the result comes back to onRequestPermissionsResult.
            // Results arrive in this order, so grantResults[0] is write and grantResults[1] is
            // read.
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"}, requestCode);
        }
    }

    /**
     * Opens the system tree picker; request code 99 routes the result to the SD card branch of
     * onActivityResult.
     */
    public void openSdCardPicker() {
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            startActivityForResult(intent, 99);
        } catch (Exception ex) {
            ex.printStackTrace();
            MessageUtil.showToast(getActivity(), "Some Error Occurs");
        }
    }

    /**
     * The anchor's id picks the menu: the main toolbar icon gets the main menu and any other
     * anchor gets the action menu. Clicks come back to this fragment's onMenuItemClick.
     */
    public void showMoreMenu(View view) {
        PopupMenu actionPopup = new PopupMenu(new ContextThemeWrapper(getActivity(), R.style.PopupMenu), view);
        actionPopup.setOnMenuItemClickListener(MainFragment.this);
        MenuInflater inflater = actionPopup.getMenuInflater();
        if (view.getId() == R.id.img_toolbar_main) {
            inflater.inflate(R.menu.hdmxplayermenu_main, actionPopup.getMenu());
        } else {
            inflater.inflate(R.menu.hdmxplayermenu_action, actionPopup.getMenu());
        }
        actionPopup.show();
    }

    public void updateSelectionText(int count) {
        if (count == 0) {
            try {
                selectedText.setText(R.string.zero_item);
            } catch (Exception e) {
                e.printStackTrace();
                MessageUtil.showToast(getActivity(), "Some Error Occurs");
            }
        } else {
            // The pattern has two spaces before "items", so a count of 3 shows "3  items
            // selected".
            selectedText.setText(MessageFormat.format("{0}  items selected", count));
        }
    }

    /**
     * A no-argument Handler posts onto the calling thread's looper. After 1000 ms it posts a
     * refresh, hides the progress bar and shows the renamed snackbar, which gives the rename and
     * media scan time to settle before the reload.
     */
    public void scheduleRefresh() {
        try {
            Handler refreshHandler = new Handler();
            refreshHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshAsync();
                    progressBar.setVisibility(View.GONE);
                    MessageUtil.showSnackbar(getActivity(), recyclerView, "Folder is Renamed");
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtil.showToast(getActivity(), "Some Error Occurs");
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The instance is kept across configuration changes while it is attached.
        setRetainInstance(true);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        // Retaining is turned off as soon as any child fragment attaches.
        setRetainInstance(false);
    }

    /**
     * Counts permission results that arrive with a different request code; the snackbar is shown
     * only on the first one.
     */
    public int permissionDenials = 0;

    /**
     * Creates the hidden ".MyVideoPlayer" directory at the external storage root if absent; mkdir
     * creates one level and its result is ignored.
     */
    public final void createAppFolder() {
        String path = String.valueOf(Environment.getExternalStorageDirectory());
        File dir = new File(path + "/" + ".MyVideoPlayer");
        if (!dir.exists()) {
            dir.mkdir();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            if (requestCode == this.requestCode) {
                for (String permission : permissions) {
                    // A true rationale means the permission was denied but may be asked again, so
                    // the snackbar is shown once for each such permission.
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission);
                    if (showRationale) {
                        showPermissionSnackbar();
                    }
                }
                // Index 0 is write and index 1 is read, matching the order in
                // requestStoragePermission; a cancelled request with empty results throws here and
                // lands in the catch.
                if (requestCode == 100 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    createAppFolder();
                }
                if (requestCode == 100 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    showNotificationDialog();
                    checkNotificationAccess();
                    hasStoragePermission = true;
                }
            } else {
                permissionDenials++;
                if (permissionDenials == 1) {

                    showPermissionSnackbar();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            MessageUtil.showToast(getActivity(), getString(R.string.some_error));
        }
    }

    /**
     * Chooses the SD card path when the item's volume id equals sdCardId. Otherwise it deletes
     * directly on the file system and posts a refresh.
     */
    public final void deleteItem(String videoPath) {
        try {
            getStorageId(videoPath);
            if (getStorageId(videoPath).equalsIgnoreCase(sdCardId)) {
                prepareSdCardDelete(videoPath);
            } else {
                deleteRecursively(new File(videoPath));
                refreshAsync();
            }
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtil.showToast(getActivity(), "Some Error Occurs");
        }
    }

    /**
     * Stores the path first so that, if no matching grant exists, onActivityResult can delete it
     * after the picker returns.
     */
    public final void prepareSdCardDelete(String currentPath) {
        try {
            currentStoragePath = currentPath;
            List<UriPermission> persistedUriPermissions = getActivity().getContentResolver().getPersistedUriPermissions();
            if (persistedUriPermissions.size() <= 0) {
                pendingSdCardDelete = true;
                showSdCardDialog();
            } else {
                if (hasSdCardAccess(persistedUriPermissions)) {
                    deleteFromSdCard(getActivity(), persistedUriPermissions.get(0).getUri(), currentStoragePath);
                } else {
                    pendingSdCardDelete = true;
                    showSdCardDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtil.showToast(getActivity(), "Some Error Occurs");
        }
    }

    /**
     * Returns the third segment of the canonical parent path. For example,
     * "/storage/1A2B-3C4D/Movies/a.mp4" has parent "/storage/1A2B-3C4D/Movies", giving
     * "1A2B-3C4D", while phone storage under "/storage/emulated/0" gives "emulated". On
     * IOException the previous lastStorageId is returned.
     */
    public String getStorageId(String Id) {
        try {
            File file = new File(Id);
            lastStorageId = file.getCanonicalFile().getParent().split(Pattern.quote("/"))[2];
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lastStorageId;
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // A long press on any row enters multi-select mode, whatever the position.
        startActionMode();
    }

    /**
     * Builds a sibling of currentPath named folderName and stores it in renamedFile as well as
     * returning it.
     */
    public final File getRenamedFile(String currentPath, String folderName) {
        File file = new File(currentPath);
        renamedFile = new File(file.getParent(), folderName);
        return renamedFile;

    }

    /**
     * Attaches the toolbar, player-strip and action-mode click handlers to the views found by
     * bindViews.
     */
    public final void setupClickListeners() {
        try {
            playerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Before opening the full player, a running floating service is looked up by
                    // class name and stopped, so only one player is active.
                    boolean flag = false;
                    ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
                    for (ActivityManager.RunningServiceInfo runningServiceInfo : activityManager.getRunningServices(Integer.MAX_VALUE)) {
                        if (HDMXPlayerFloatingService.class.getName().equals(runningServiceInfo.service.getClassName())) {
                            flag = true;
                            break;
                        }
                    }
                    if (flag) {
                        getActivity().stopService(new Intent(getActivity(), HDMXPlayerFloatingService.class));
                    }

                    getActivity().startActivity(new Intent(getActivity(), HDMXPlayerPlayer.class));

                }
            });
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showDeleteDialog("action");
                }
            });
            closeActionIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitActionMode();
                }
            });
            moreIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showMoreMenu(v);
                }
            });
            privateFolderIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), HDMXPlayerPrivateFolder.class));
                }
            });
            downloadIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), LMvdActivity.class));
                }
            });
            hideMultipleIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirms hiding the current selection; HideSelectedListener performs the
                    // hide on OK, and the dialog is kept in hideDialog like the single-folder one.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    dialog.setTitle(R.string.lock_conform);
                    dialog.setMessage(R.string.lock_conform_desc);
                    HideSelectedListener okListener = new HideSelectedListener(MainFragment.this);
                    dialog.setPositiveButton("OK", okListener);
                    DismissDialogListener cancelListener = new DismissDialogListener(MainFragment.this);
                    dialog.setNegativeButton("Cancel", cancelListener);
                    hideDialog = dialog.create();
                    hideDialog.show();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            MessageUtil.showToast(getActivity(), "Some Error Occurs");
        }
    }

}
