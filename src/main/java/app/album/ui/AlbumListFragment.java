/*
 * Loads image albums, grouped by media-store bucket, into a RecyclerView grid through a
 * CursorLoader once storage permission is held. onActivityCreated, or onPermissionsGranted after a
 * request, starts loader 0, and each cursor goes through onLoadFinished to showAlbums. showAlbums
 * builds the list with buildAlbums on the first delivery or when needsReload is set, and otherwise
 * only reattaches the adapter and replays the animation. buildAlbums merges an album scanned from
 * a fixed status folder with the media-store rows, then sorts by the saved preference that the
 * sort sheet also reads. The refresh item and activity results with code 3769 set needsReload and
 * restart the loader.
 */
package app.album.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsato.localvideo.hdmaxplayernew.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.galsato.localvideo.hdmaxplayernew.allothers.extra.WrappableGridLayoutManager;

import app.ads.ActionHelper;
import app.gallery.photos.Album;
import app.gallery.photos.AlbumAdapter;
import app.gallery.photos.AlbumDateComparator;
import app.gallery.photos.AppHelper;
import app.gallery.photos.AppPrefs;
import app.gallery.photos.GridSpacingDecoration;
import app.gallery.photos.ImageFileFilter;
import app.gallery.photos.ImageExtensionFilter;
import app.gallery.photos.NameComparator;
import app.gallery.photos.ProgressDialog;
import app.gallery.photos.StoragePermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class AlbumListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, EasyPermissions.PermissionCallbacks {
    /**
     * Stays null until the first non-null cursor reaches showAlbums, which uses that null to
     * decide whether to create the adapter or reuse it.
     */
    public AlbumAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Starts at 2. onCreate replaces it with the "column-count" argument, which is 0 if the
     * arguments lack that key. onConfigurationChanged sets it from the orientation.
     */
    public int columnCount = 2;
    public OnAlbumSelectedListener albumListener;
    public ProgressDialog loadingDialog;
    /**
     * Set after an activity result with code 3769 and on refresh, so that the next cursor delivery
     * rebuilds the list even though an adapter already exists.
     */
    public boolean needsReload = false;
    /**
     * True on API 29 and up. It picks both the loader query and the buildAlbums branch, so it must
     * be set before the loader is created, as onActivityCreated does.
     */
    public boolean scopedStorageEnabled = false;
    public LinearLayout bannerLayout;
    public ActionHelper bannerAdManager;
    public BottomSheetDialog sortDialog;

    /**
     * Holds the list last built by buildAlbums, which showAlbums hands to the adapter.
     */
    public ArrayList<Album> albums;

    public AlbumListFragment() {}

    /**
     * Used by the grouped query below API 29. Its count() column is an aggregate over each group,
     * and buildAlbums counts the folder's files itself.
     */
    public static final String[] albumColumnsWithCount = { MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, "count()" };

    /**
     * Used on API 29 and up, where each row is one image and buildAlbums groups the rows by
     * bucket.
     */
    public static final String[] albumColumns = { MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {

        android.view.View view = inflater.inflate(R.layout.album_fragment_item_list, container, false);
        android.content.Context context = view.getContext();
        recyclerView = view.findViewById(R.id.list);

        // A count of 1 or less gives a plain list. Otherwise this only sets grid tuning, and
        // showAlbums installs the grid layout manager once data arrives.
        if (columnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        } else {
            // The spacing decoration always assumes 2 spans, even when columnCount later becomes
            // 4.
            recyclerView.addItemDecoration(new GridSpacingDecoration(2, getResources().getDimensionPixelSize(R.dimen.spacing12), true));
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemViewCacheSize(20);
            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setDrawingCacheQuality(android.view.View.DRAWING_CACHE_QUALITY_HIGH);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
        // A new banner helper is created and loaded each time the view is created, for example
        // when the fragment returns from the back stack.
        bannerAdManager = new ActionHelper(getActivity());
        bannerLayout = view.findViewById(R.id.bannerbottom_ll);
        bannerAdManager.loadBanner(bannerLayout);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        android.os.Bundle args = getArguments();
        if (args != null) {
            columnCount = args.getInt("column-count");
        }
    }

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        // Applies the app's language setting to the context as soon as the fragment attaches.
        AppHelper.setAppLanguage(context);
        if (context instanceof OnAlbumSelectedListener) {
            albumListener = (OnAlbumSelectedListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        albumListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait gives 2 columns and any other orientation gives 4. For example, turning the
        // device to landscape regrids the existing albums into 4 columns.
        columnCount = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? 2 : 4;

        // With no adapter yet, no data has loaded, and showAlbums will apply the new column count
        // when it does.
        if (adapter != null) {
            recyclerView.setLayoutManager(new WrappableGridLayoutManager(getActivity(), columnCount));
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        String[] permissions = StoragePermissions.storagePermissions;
        super.onActivityCreated(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            scopedStorageEnabled = true;
        }
        // Loading starts only if storage permission is already held. Otherwise request code 120 is
        // used, and a grant comes back through onPermissionsGranted, which starts the same load.
        if (EasyPermissions.hasPermissions(getContext(), permissions)) {
            // Any dialog already showing is closed before it is replaced, so two loading dialogs
            // never stack.
            if (loadingDialog != null && loadingDialog.isShowing() && getActivity() != null) {
                loadingDialog.dismiss();
            }
            loadingDialog = new ProgressDialog(getActivity());
            loadingDialog.show();
            // Loader id 0 is shared by initial load, refresh and grant. Refresh uses restartLoader
            // rather than initLoader so the query runs again instead of reusing a cached cursor.
            LoaderManager.getInstance(this).initLoader(0, null, this);
            // Enables the options menu inflated in onCreateOptionsMenu.
            setHasOptionsMenu(true);
        } else {
            // Asks for the permissions with request code 120, showing the read-external rationale
            // string. The outcome arrives through onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.read_extrenal), 120, permissions);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().getMenuInflater().inflate(R.menu.photo_item_fragment_menu, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String[] permissions = StoragePermissions.storagePermissions;
        int id = item.getItemId();
        if (id == R.id.action_refresh) {
            // refresh
            if (AppHelper.isActivityAlive(getActivity())) {
                if (EasyPermissions.hasPermissions(getContext(), permissions)) {
                    if (loadingDialog != null && loadingDialog.isShowing() && getActivity() != null) {
                        loadingDialog.dismiss();
                    }
                    loadingDialog = new ProgressDialog(getActivity());
                    loadingDialog.show();
                    // needsReload makes showAlbums rebuild the list from the restarted loader.
                    needsReload = true;
                    LoaderManager.getInstance(this).restartLoader(0, null, this);
                    setHasOptionsMenu(true);
                    Toast.makeText(getActivity(), "Refreshed photo albums.", Toast.LENGTH_SHORT).show();
                } else {
                    EasyPermissions.requestPermissions(this, getResources().getString(R.string.read_extrenal), 120, permissions);
                }
            }
            return true;
        } else if (id == R.id.shortBy) {
            //short by
            final android.view.View sortView = getActivity().getLayoutInflater().inflate(R.layout.short_video_folder_bottom, null);
            sortDialog = new BottomSheetDialog(getActivity(), 0);
            sortDialog.setContentView(sortView);
            sortDialog.show();
            sortDialog.setCanceledOnTouchOutside(true);
            final CheckBox byDate = sortDialog.findViewById(R.id.checkbox_date);
            final CheckBox byDateOldest = sortDialog.findViewById(R.id.checkbox_dateoldest);
            final CheckBox byName = sortDialog.findViewById(R.id.checkbox_name);
            final CheckBox byNameZtoA = sortDialog.findViewById(R.id.checkbox_name_z_to_a);
            final RelativeLayout selectByDate = sortDialog.findViewById(R.id.bydate);
            final RelativeLayout selectByDateOldest = sortDialog.findViewById(R.id.bydateoldest);
            final RelativeLayout selectByName = sortDialog.findViewById(R.id.byname);
            final RelativeLayout selectByNameZtoA = sortDialog.findViewById(R.id.byname_z_to_a);
            // Any failure while reading the preference is swallowed, and the sheet opens with no
            // box checked.
            try {
                switch (AppPrefs.loadInt(getActivity().getApplicationContext(), "VIDEO_FOLDER_SORT_BY")) {
                    case 0:
                        byDate.setChecked(true);
                        break;
                    case 1:
                        byDateOldest.setChecked(true);
                        break;
                    case 2:
                        byName.setChecked(true);
                        break;
                    case 3:
                        byNameZtoA.setChecked(true);
                        break;
                }
            } catch (Exception exception) {
            }
            // Each row gets a listener holding this fragment, whose dismissSortDialog can close
            // the sheet.
            selectByDate.setOnClickListener(new SortNewestListener(this));
            selectByDateOldest.setOnClickListener(new SortOldestListener(this));
            selectByName.setOnClickListener(new SortAtoZListener(this));
            selectByNameZtoA.setOnClickListener(new SortZtoAListener(this));
            return true;
        }
        // Items not handled here return false so that other handlers can process them.
        return false;
    }

    // Build the album list
    public final ArrayList<Album> buildAlbums(Cursor cursor) {
        // Returns a fresh list from the cursor without closing it. With scoped storage, image rows
        // are merged by bucket id; otherwise each grouped row becomes one album, and its folder is
        // listed on disk for the cover and file count.
        Log.e("callinggetphotos","get array 1");
        final ArrayList<Album> result = new ArrayList<>();
        // Bucket id to album. This map is used only on the scoped-storage path, so that repeated
        // rows for a bucket raise that album's count.
        final SparseArray<Album> temp = new SparseArray<>();

        Album whatsappStatusAlbum = null;
        // Any exception while scanning the status folder, such as a storage or security error,
        // discards that album and leaves the rest of the list unaffected.
        try {
            String WHATS_APP_STATUS_PATH = "";
            WHATS_APP_STATUS_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses";
            File mediaPath = new File(WHATS_APP_STATUS_PATH);
            if (mediaPath.exists()) {
                File[] imageFiles = mediaPath.listFiles(new ImageExtensionFilter());
                if (imageFiles != null && imageFiles.length > 0) {
                    whatsappStatusAlbum = new Album();
                    // The album gets an empty bucket id and its file count as a string. Its date
                    // comes from the first file in listing order, which is not necessarily the
                    // newest.
                    whatsappStatusAlbum.setBucketId("");
                    whatsappStatusAlbum.setName(".Statuses");
                    whatsappStatusAlbum.setDate(imageFiles[0].lastModified());
                    whatsappStatusAlbum.setFileCount(imageFiles.length + "");
                    whatsappStatusAlbum.setPath(WHATS_APP_STATUS_PATH);
                    // The cover is the first listed file with a length greater than zero. If every
                    // file is empty, no cover is set.
                    for (int ii = 0; ii < imageFiles.length; ii++) {
                        if (imageFiles[ii].length() <= 0) {
                            continue;
                        }
                        whatsappStatusAlbum.setCoverPath(imageFiles[ii].getPath());
                        break;
                    }
                }
            }
        } catch (Exception e) {
            whatsappStatusAlbum = null;
        }


        // It goes in first, but the preference sort at the end can move it.
        if (whatsappStatusAlbum != null) {
            result.add(whatsappStatusAlbum);
        }

        // An empty cursor skips the loop, so the result holds at most the status album.
        if (cursor.moveToFirst()) {
            do {

                // The first row seen for a bucket sets its name, cover path and date. Each later
                // row only adds one to the count. For example, three images in one bucket give
                // count 3, with the other fields taken from whichever row came first, since the
                // scoped query has no sort order.
                if (scopedStorageEnabled) {

                    int bId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));

                    Album album = temp.get(bId);
                    if (album == null) {
                        String cover = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

                        album = new Album();
                        album.setBucketId("" + bId);
                        album.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)));
                        album.setCoverPath(cover);
                        album.setDate(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN)));
                        album.setCount(1);
                        // SparseArray keeps its keys sorted, so the albums appended after the loop
                        // come out in ascending bucket id order.
                        temp.append(bId, album);

                    } else {
                        album.setCount(album.getCount() + 1);
                    }

                } else {


                    // Below API 29 each row is already one bucket. The album's cover and count
                    // come from listing the folder that contains the row's DATA path, not from the
                    // media store.
                    Album album = new Album();
                    album.setBucketId(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)));
                    album.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)));

                    String cover = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    album.setDate(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN)));

                    // Inside do-while, continue jumps to moveToNext, so rows with no path or no
                    // parent folder are simply skipped.
                    if (TextUtils.isEmpty(cover)) {
                        continue;
                    }
                    File f = new File(cover);
                    File parent = f.getParentFile();
                    if (parent == null) {
                        continue;
                    }
                    // The count is the number of files that ImageFileFilter accepts in the folder.
                    // For example, a folder holding 5 accepted files gets "5", and a folder with
                    // none is skipped.
                    File[] imageFiles = parent.listFiles(new ImageFileFilter());
                    if (imageFiles==null || imageFiles.length<=0){continue;}

                    // Comparator.comparingLong needs API 24. On newer devices files are ordered by
                    // the FileTimeKey value, largest first, so the cover tends to be the newest;
                    // older devices keep the listing order.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        try {
                            Arrays.sort(imageFiles, Comparator.comparingLong(new FileTimeKey(this)).reversed());
                        } catch (Exception e) {
                            // Sorting failures are ignored; the listing order is kept.

                        }
                    }
                    // i follows the for-each position, so imageFiles[i] is the current file. The
                    // first file that exists and is not empty becomes the cover, and if none
                    // qualifies the cover stays null.
                    String ppath = null;
                    int i = 0;
                    for (File temp_file : imageFiles) {
                        if (temp_file == null || !temp_file.exists() || temp_file.length() <= 0) {
                            i++;
                            continue;
                        }
                        ppath = imageFiles[i].getPath();
                        break;
                    }
                    album.setCoverPath(ppath);

                    album.setFileCount(new StringBuilder().append(imageFiles.length).toString());
                    result.add(album);

                }


            } while (cursor.moveToNext());
            // Scoped albums are added only after every row has been counted.
            if (scopedStorageEnabled) {
                if (temp.size() > 0) {
                    for (int i = 0; i < temp.size(); i++) {
                        result.add(temp.valueAt(i));
                    }
                }
            }
        }
        // 0, and any unknown value, use AlbumDateComparator order; 1 reverses that; 3 uses
        // NameComparator order; 2 reverses it. Any exception, for example when the fragment is
        // detached and getActivity() is null, leaves the list unsorted.
        try {

            switch (AppPrefs.loadInt(getActivity().getApplicationContext(), "VIDEO_FOLDER_SORT_BY")) {
                case 0:
                    Collections.sort(result, new AlbumDateComparator());
                    break;
                case 1:
                    Collections.sort(result, new AlbumDateComparator());
                    Collections.reverse(result);
                    break;
                case 2:
                    Collections.sort(result, new NameComparator());
                    Collections.reverse(result);
                    break;
                case 3:
                    Collections.sort(result, new NameComparator());
                    break;
                default:
                    Collections.sort(result, new AlbumDateComparator());
            }
        }catch (Exception e){

        }
        Log.e("callinggetphotos","get array size"+result.size());

        return result;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Scoped storage queries every image row. Otherwise the selection "1) GROUP BY 1,(2" is
        // wrapped in parentheses to become (1) GROUP BY 1,(2), which groups on the first two
        // projected columns, bucket id and display name, with groups ordered by their newest date
        // taken.
        if (scopedStorageEnabled) {
            return new CursorLoader(this.getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, albumColumns, null, null, null);
        } else {
            // The selection closes early so that one row per bucket is returned
            return new CursorLoader(this.getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, albumColumnsWithCount, "1) GROUP BY 1,(2", null, "MAX(datetaken) DESC");
        }


    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Every delivery, including those after restartLoader, goes through showAlbums.
        showAlbums(data);
    }

    /**
     * Always dismisses the loading dialog first. With an existing adapter and no pending reload,
     * only the fall-down animation reruns over the current items.
     * A view made anew (back from the back stack) first gets the existing adapter again.
     */
    public void showAlbums(Cursor data) {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        }

        // A null cursor only dismisses the dialog and leaves the list as it was.
        if (data != null) {
            if (adapter == null) {
                albums = buildAlbums(data);
                // Uses the current columnCount, so a rotation made before the first load is
                // respected.
                recyclerView.setLayoutManager(new WrappableGridLayoutManager(getContext(), columnCount));
                adapter = new AlbumAdapter(getActivity(), albums, albumListener);
                recyclerView.setAdapter(adapter);
            } else if (needsReload) {
                albums = buildAlbums(data);
                recyclerView.setLayoutManager(new WrappableGridLayoutManager(getContext(), columnCount));
                // Replaces the items of the existing adapter. Clearing the flag makes later
                // deliveries of the same loader only replay the animation.
                adapter.setItems(albums);
                needsReload = false;
            } else if (recyclerView.getAdapter() == null) {
                recyclerView.setLayoutManager(new WrappableGridLayoutManager(getContext(), columnCount));
                recyclerView.setAdapter(adapter);
            }
            // Setting the controller, notifying the adapter and then scheduling the layout
            // animation replays the fall-down effect over the current items. Any failure here is
            // ignored.
            try {
                LayoutAnimationController controller =
                        AnimationUtils.loadLayoutAnimation(this.getContext(), R.anim.layout_animation_fall_down);
                if (recyclerView != null) {
                    recyclerView.setLayoutAnimation(controller);
                }
                if (recyclerView != null && recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                if (recyclerView != null) {
                    recyclerView.scheduleLayoutAnimation();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * buildAlbums copies the cursor values into Album objects and nothing keeps the cursor, so
     * there is nothing to release here.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * The host context implements this interface. onAttach captures it, and showAlbums passes it
     * to the adapter; it is null when the host does not implement it.
     */
    public interface OnAlbumSelectedListener {

        void onAlbumSelected(Album albums);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result to the permissions library, which calls onPermissionsGranted
        // on grant or onPermissionsDenied on denial.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Runs for any granted request code and performs the same load start as onActivityCreated,
        // with loader id 0.
        if (loadingDialog != null && loadingDialog.isShowing() && getActivity() != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.show();
        LoaderManager.getInstance(this).initLoader(0, null, this);
        setHasOptionsMenu(true);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result with this request code reloads the list; every other result is
        // ignored.
        if (requestCode == 3769) {
            if (resultCode == Activity.RESULT_OK) {
                if (loadingDialog != null && loadingDialog.isShowing() && getActivity() != null) {
                    loadingDialog.dismiss();
                }
                if (AppHelper.isActivityAlive(getActivity())) {
                    loadingDialog = new ProgressDialog(getActivity());
                    loadingDialog.show();
                    needsReload = true;
                    LoaderManager.getInstance(this).restartLoader(0, null, this);
                }
            }
        }
    }
    /**
     * Does nothing if the sort sheet was never opened or is already closed.
     */
    public void dismissSortDialog() {
        if (sortDialog != null && sortDialog.isShowing()) {
            sortDialog.dismiss();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // A denial that is not permanent does nothing, and the list stays empty until refresh asks
        // again.
        boolean permanentlyDenied = EasyPermissions.somePermissionPermanentlyDenied(this, perms);
        if (permanentlyDenied) {
            Context context = getContext();
            // Offers the app's settings screen. The result comes back under
            // DEFAULT_SETTINGS_REQ_CODE, and onActivityResult does not act on that code.
            AppSettingsDialog appSettingsDialog = new AppSettingsDialog.Builder(this)
                    .setRationale(context.getString(R.string.rationale_ask_again))
                    .setTitle(context.getString(R.string.title_settings_dialog))
                    .setPositiveButton(context.getString(android.R.string.ok))
                    .setNegativeButton(context.getString(android.R.string.cancel))
                    .setRequestCode(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE).build();
            appSettingsDialog.show();
        }


    }

}
