/*
 * Shows one kind of media (images, audio or video) from a loader in a two-column grid, and manages
 * multi-select through an action mode for deleting and sharing. The host activity must implement
 * OnPhotoClickListener, which onAttach checks. onCreate reads the Bundle arguments, onCreateView
 * inflates the list, and onActivityCreated starts the loader once storage permissions are held.
 * onCreateLoader picks the media type; onLoadFinished passes results to showPhotos, which builds
 * the PhotoAdapter on the first non-empty result and reuses it after that. Selection lives in
 * selectedPositions, which is shared by reference with the adapter and changed by selectPhoto,
 * deselectPhoto and clearSelection.
 */
package app.gallery.photos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.galsato.localvideo.hdmaxplayernew.R;
import com.galsato.localvideo.hdmaxplayernew.allothers.extra.WrappableGridLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PhotoListFragment extends Fragment implements ActionMode.Callback, LoaderManager.LoaderCallbacks, SwipeRefreshLayout.OnRefreshListener, DeleteListener, SelectionHandler {

    /**
     * Non-null while the contextual bar is showing; the adapter reads it to decide whether a long
     * press starts a new one.
     */
    public ActionMode actionMode;
    public View rootView;
    public RecyclerView recyclerView;
    public OnPhotoClickListener listener;
    /**
     * Holds only selected positions as keys; deselection deletes the key so that size() equals the
     * selected count.
     */
    public SparseBooleanArray selectedPositions;
    public SwipeRefreshLayout swipeRefreshLayout;
    public PhotoAdapter adapter;
    public List<MediaStoreData> photos;
    /**
     * 0 loads images, 2 loads audio, and any other value loads video (see onCreateLoader).
     */
    public int type;
    /**
     * Set in onCreateLoader, which runs before showPhotos, so the adapter built there gets the
     * right type.
     */
    public MediaType mediaType;
    public String[] bucketIds = null;
    /**
     * refreshPhotos restarts the loader only while this is false.
     */
    public boolean loading = false;
    /**
     * One id is shared by initLoader and restartLoader, so both act on the same loader.
     */
    public int loaderId = 123456;
    public ProgressDialog progressDialog;
    /**
     * Set by onRefresh so the swipe spinner is stopped after the next result, or when a reload is
     * skipped.
     */
    public boolean refreshing = false;
    /**
     * Starts true, but newInstance always stores false and onCreate only falls back to true when the
     * argument is absent.
     */
    public boolean onlyHidden = true;
    public boolean onlyStatuses = false;
    public boolean itemsDeleted = false;


    public PhotoListFragment() {
    }

    /**
     * Arguments go into a Bundle so they survive recreation; onCreate reads them back under the same
     * keys.
     */
    public static PhotoListFragment newInstance(int type, String[] buckets, boolean onlyStatuses) {
        PhotoListFragment fragment = new PhotoListFragment();
        Bundle args = new Bundle();
        args.putInt("param1", type);
        args.putBoolean("onlyStatuses", onlyStatuses);
        args.putBoolean("onlyHidden", false);
        args.putStringArray("bucket_id", buckets);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("param1");
            bucketIds = getArguments().getStringArray("bucket_id");
            onlyHidden = getArguments().getBoolean("onlyHidden", true);
            onlyStatuses = getArguments().getBoolean("onlyStatuses", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_photo_list, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setOnCreateContextMenuListener(this);
        recyclerView.setFilterTouchesWhenObscured(true);

        // Item changes never alter the RecyclerView's own size, so layout can skip re-measuring
        // it.
        recyclerView.setHasFixedSize(true);
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Rebinds all cells whenever the fragment comes back to the foreground.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        String[] permissions = StoragePermissions.storagePermissions;

        super.onActivityCreated(savedInstanceState);
        // A new array on each call drops any selection held before.
        selectedPositions = new SparseBooleanArray();

        // Without permission the request goes out under code 120, and nothing loads here.
        if (EasyPermissions.hasPermissions(getContext(), permissions)) {
            // A dialog still showing from an earlier load is dismissed before it is replaced.
            if (progressDialog != null && progressDialog.isShowing() && getActivity() != null) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.show();
            // initLoader reuses an existing loader with this id and redelivers its last result
            // instead of loading again.
            LoaderManager.getInstance(this).initLoader(loaderId, null, this);
            setHasOptionsMenu(true);
        } else {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.read_extrenal), 120, permissions);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        String[] permissions = StoragePermissions.storagePermissions;
        // Request code 201 with RESULT_OK repeats the start-up path of onActivityCreated; any
        // other result is ignored.
        if (requestCode == 201) {
            if (resultCode == Activity.RESULT_OK) {
                if (EasyPermissions.hasPermissions(getContext(), permissions)) {
                    if (progressDialog != null && progressDialog.isShowing() && getActivity() != null) {
                        progressDialog.dismiss();
                    }
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.show();
                    LoaderManager.getInstance(this).initLoader(loaderId, null, this);
                    setHasOptionsMenu(true);
                } else {
                    EasyPermissions.requestPermissions(this, getResources().getString(R.string.read_extrenal), 120, permissions);
                }
            }
        }
    }

    public final void refreshPhotos() {
        String[] permissions = StoragePermissions.storagePermissions;
        if (!loading) {
            if (EasyPermissions.hasPermissions(getContext(), permissions)) {
                // restartLoader drops the current loader's data and loads anew.
                LoaderManager.getInstance(this).restartLoader(loaderId, null, this);
                setHasOptionsMenu(true);
            } else {
                EasyPermissions.requestPermissions(this, getResources().getString(R.string.read_extrenal), 120, permissions);
            }
        } else if (refreshing) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
                refreshing = false;
            }
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that no callback reaches a detached host.
        listener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {
            refreshPhotos();
            Toast.makeText(getActivity(), "Refreshed photo album", Toast.LENGTH_SHORT).show();
        }
        // Select all opens an action mode, marks positions 0 to size-1 and rebinds every cell;
        // with 12 items the title reads 12 followed by the selected string.
        if (item.getItemId() == R.id.action_selectall) {

            actionMode = ((AppCompatActivity) getActivity()).getDelegate().startSupportActionMode(PhotoListFragment.this);
            if (adapter != null) {
                adapter.selectionActive = true;
                adapter.setSelectionMode(true);
                if (photos != null && photos.size() > 0) {
                    for (int i = 0; i < photos.size(); i++) {
                        if (selectedPositions != null) {
                            selectedPositions.put(i, true);
                        }
                    }
                    String title = "" + getSelectedCount() + " " + getContext().getResources().getString(R.string.selected);
                    if (actionMode != null)
                        actionMode.setTitle(title);
                    if (adapter != null) {
                        adapter.selectedItems = selectedPositions;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
        // Returns false for both items, leaving the event unconsumed for other handlers.
        return false;
    }

    public void deselectPhoto(int position) {
        // Deleting the key, rather than storing false, keeps it out of the count; deselecting an
        // unselected position changes nothing.
        if (selectedPositions.get(position, false)) {
            selectedPositions.delete(position);
        }
        String title = "" + getSelectedCount() + " " + getContext().getResources().getString(R.string.selected);

        if (actionMode != null)
            actionMode.setTitle(title);
        if (adapter != null) {
            adapter.selectedItems = selectedPositions;
            // Rebinds only this cell so its checkbox and cover update.
            adapter.notifyItemRangeChanged(position, 1, null);
        }
    }

    public void selectPhoto(int position) {

        if (selectedPositions != null) {
            // put replaces an existing entry, so selecting the same position twice leaves the
            // count unchanged.
            selectedPositions.put(position, true);
        }
        // getContext is used without a check, so this must run while the fragment is attached.
        String title = "" + getSelectedCount() + " " + getContext().getResources().getString(R.string.selected);
        if (actionMode != null)
            actionMode.setTitle(title);
        if (adapter != null) {
            adapter.selectedItems = selectedPositions;
            adapter.notifyItemRangeChanged(position, 1, null);
        }
    }

    public int getSelectedCount() {
        if (selectedPositions != null) {
            return selectedPositions.size();
        }
        return 0;
    }

    @Override
    public void onRefresh() {
        // Finishing the mode calls onDestroyActionMode, which clears the selection too; the
        // explicit call below covers the case where no mode is running.
        if (actionMode != null)
            actionMode.finish();

        clearSelection();
        // Set before reloading so that refreshPhotos or showPhotos stops the spinner.
        refreshing = true;
        refreshPhotos();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

        // Nothing in the menu changes after creation, so no update is reported.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Runs however the bar closes, including the finish() call after sharing.
        clearSelection();
    }

    public final void clearSelection() {
        // Nulling the reference lets the next long press start a fresh action mode.
        actionMode = null;
        if (adapter != null) {
            adapter.selectionActive = false;
            adapter.setSelectionMode(false);
            if (selectedPositions != null) {
                selectedPositions.clear();
            }
            if (adapter != null) {
                adapter.selectedItems = selectedPositions;
                adapter.notifyDataSetChanged();
            }

        }
    }


    @Override
    public void onLoadFinished(Loader loader, Object photoItems) {

        // The loader is handled as a raw type, so the result is cast back to the list type that
        // onCreateLoader declares.
        showPhotos((List<MediaStoreData>) photoItems);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates into the given menu using the activity's inflater, not the one passed in.
        MenuInflater inflater2 = getActivity().getMenuInflater();
        inflater2.inflate(R.menu.hidden_menu_refresh, menu);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity receives item taps; any other host fails at once with a
        // RuntimeException.
        if (context instanceof OnPhotoClickListener) {
            listener = (OnPhotoClickListener) context;
        } else {
            throw new RuntimeException(context.toString() +
                    " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // A null mode is accepted without inflating a menu.
        if (null == mode) {
            return true;
        }
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.action_item_delete_multiselect, menu);
        return true;
    }


    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

        if (item.getItemId() == R.id.action_delete) {
            // Delete asks for confirmation first. The title counts the selected entries, so 3
            // selected gives the delete string, 3, then the files string. The positive button
            // hands this fragment to DeleteDialogListener.
            if (selectedPositions != null && selectedPositions.size() > 0) {
                if (AppHelper.isActivityAlive(getActivity())) {
                    MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getActivity());
                    String title = getContext().getResources().getString(R.string.delete) + " " + selectedPositions.size() + " " + getContext().getResources().getString(R.string.files);
                    dialogBuilder.title(title);
                    dialogBuilder.theme(Theme.LIGHT);
                    dialogBuilder.content(R.string.delete_dialog_warning);
                    dialogBuilder.positiveText(R.string.delete);
                    MaterialDialog.Builder cancelBuilder = dialogBuilder.negativeText(R.string.cancel);
                    cancelBuilder.onPositive(new DeleteDialogListener(this));
                    cancelBuilder.show();
                }
            }
        }
        if (item.getItemId() == R.id.action_share) {
            if (selectedPositions != null && selectedPositions.size() > 0) {

                // Share collects the selected positions, sorts them high to low, and keeps only
                // those inside the current list, so positions left over after a shorter reload are
                // skipped: with 5 photos, positions 7, 4 and 1 yield the paths of 4 and 1.
                ArrayList<Integer> selectedIds = new ArrayList<>();

                for (int i = 0; i < selectedPositions.size(); i++) {
                    selectedIds.add(selectedPositions.keyAt(i));
                }
                int selectedSize = selectedIds.size();
                Collections.sort(selectedIds);
                Collections.reverse(selectedIds);
                int id = 0;
                ArrayList<String> urls = new ArrayList<>();
                for (int i = 0; i < selectedSize; i++) {
                    id = selectedIds.get(i);
                    if (id < photos.size()) {
                        urls.add(photos.get(id).uri);
                    }
                }
                if (urls.size() > 0) {
                    // Any exception from sharing, including the one thrown when no app handles the
                    // intent, shows the protected-photos toast.
                    try {
                        sharePhotos(getActivity(), urls);
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "Protected photos! can't share", Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (AppHelper.isActivityAlive(getActivity())) {
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.slect_share_not), Toast.LENGTH_LONG).show();
                    }
                }
                // Closing the mode after a share clears the selection through onDestroyActionMode.
                if (actionMode != null)
                    actionMode.finish();
            }
        }
        return false;

    }

    public void showPhotos(List<MediaStoreData> photos) {

        // The progress dialog is dismissed only while the activity is alive.
        if (AppHelper.isActivityAlive(getActivity())) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        // A null result changes nothing, and an empty first result builds no adapter, so the list
        // stays blank until a later load returns items.
        if (photos != null) {
            if (photos.size() > 0 || this.photos != null) {
                // The adapter is built only when nothing is shown yet; later results, empty ones
                // too, replace the contents of the existing list.
                if (this.photos == null) {
                    // The fragment keeps its own copy, not the loader's list, and shares it with
                    // the adapter so that later loads can refill it in place.
                    this.photos = new ArrayList<>();
                    this.photos.addAll(photos);
                    // Used for both the grid columns and the spacing decoration, so the gaps match
                    // the columns.
                    int spanCount = 2;

                    adapter = new PhotoAdapter(getActivity(), listener, this, this.photos, mediaType);
                    recyclerView.setLayoutManager(new WrappableGridLayoutManager(getContext(), spanCount));
                    recyclerView.setAdapter(adapter);


                    adapter.photos = this.photos;
                    adapter.notifyDataSetChanged();

                    int spacing = getResources().getDimensionPixelSize(R.dimen.spacing12);
                    // Added only in this first-time branch, so the spacing is applied once however
                    // many loads follow.
                    recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, true));

                } else {
                    this.photos.clear();
                    this.photos.addAll(photos);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // Stops the swipe spinner only when a swipe asked for this load.
        if (refreshing) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
                refreshing = false;
            }
        }
    }

    @Override
    public Loader<List<MediaStoreData>> onCreateLoader(int id, Bundle args) {
        // Only images are narrowed by bucket ids and onlyHidden; audio and video pass null and
        // true.
        if (type == 0) {
            mediaType = MediaType.IMAGE;
            return new MediaLoader(
                    getContext(),
                    bucketIds,
                    false, onlyHidden, onlyStatuses, mediaType);
        } else if (type == 2) {
            mediaType = MediaType.AUDIO;
            return new MediaLoader(
                    getContext(),
                    null,
                    false, true, onlyStatuses, mediaType);

        }
        mediaType = MediaType.VIDEO;
        return new MediaLoader(
                getContext(),
                null,
                false, true, onlyStatuses, mediaType);
    }

    /**
     * Must be implemented by the activity that hosts this fragment;
     * it receives clicks on the items of the list.
     */
    public interface OnPhotoClickListener {
        void onPhotoClick(ArrayList<MediaStoreData> photos, int position);
    }

    /**
     * Sends the given file paths to another app as one multi-item share; paths that are null,
     * empty or missing on disk are left out.
     */
    public static void sharePhotos(Activity activity, ArrayList<String> urls) {
        // Does nothing when there is no live activity to start from.
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Photo Shared from SAX video player");

        shareIntent.setType("image/*");

        ArrayList<Uri> uris = new ArrayList<Uri>();
        for (String path : urls) {
            if (path != null && !(path.equals(""))) {
                File file = new File(path);
                // An error for one file, such as FileProvider rejecting a path outside its
                // configured roots, is swallowed so the remaining files are still added.
                try {
                    if (file.exists()) {
                        Uri uri = null;
                        boolean uriOk;

                        // From API 24 up, URIs come from FileProvider under the authority given
                        // here; below that, plain file URIs are used.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uriOk = true;
                        } else {
                            uriOk = false;
                        }
                        if (uriOk) {
                            uri = FileProvider.getUriForFile(activity, "com.galsato.localvideo.hdmaxplayernew.allothers.music.playvideo.provider", file);
                            if (uri == null) continue;
                        } else {
                            uri = Uri.fromFile(file);
                            if (uri == null) continue;
                        }

                        uris.add(uri);

                    }
                } catch (Exception e) {


                }
            }
        }

        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // Lets the receiving app read the content URIs without holding storage permission.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Started directly, without a chooser; when no app accepts ACTION_SEND_MULTIPLE this
        // throws, and the caller shows a toast.
        activity.startActivity(shareIntent);


    }
}
