/*
 * Binds a list of media entries to grid cells and routes taps into the selection state kept by
 * PhotoListFragment. Each cell loads its file through Glide, shows a video badge for video lists,
 * and shows a checkbox and cover that mirror the shared selectedItems array. Taps on the checkbox
 * or cover always toggle selection. A tap on the cell toggles only while selectionActive is set;
 * otherwise it opens the item through the click listener. A long press starts the fragment's
 * action mode, turns selection on and marks the pressed cell.
 */
package app.gallery.photos;

import android.app.Activity;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.galsato.localvideo.hdmaxplayernew.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<MediaStoreData> photos;
    public Activity activity;
    public PhotoListFragment.OnPhotoClickListener listener;
    /**
     * Controls checkbox visibility in onBindViewHolder; the fragment sets it together with
     * selectionActive.
     */
    public boolean selectionMode = false;
    public SelectionHandler selectionHandler;
    /**
     * The fragment assigns its own selectedPositions object here after every change. It is null
     * until the first selection, and bind leaves checkbox and cover untouched while it is null.
     */
    public SparseBooleanArray selectedItems;
    public MediaType mediaType;

    /**
     * When true, a tap on the cell toggles its selection instead of opening it.
     */
    public boolean selectionActive = false;


    public PhotoAdapter(Activity activity, PhotoListFragment.OnPhotoClickListener listener,
                        SelectionHandler selectionHandler, List<MediaStoreData> photos, MediaType mediaType) {
        this.activity = activity;
        this.listener = listener;
        this.selectionHandler = selectionHandler;
        this.photos = photos;
        this.mediaType = mediaType;
    }


    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        // Rebinds every cell so the checkboxes appear or hide at once.
        this.notifyDataSetChanged();
    }


    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        public final ImageView imageView;
        public final CheckBox checkBox;
        public final ImageView videoIcon;
        public final View coverView;
        public final View view;


        public PhotoViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            imageView = (ImageView)itemView.findViewById(R.id.imageViewPhoto);
            checkBox = (CheckBox) itemView.findViewById(R.id.item_check_view);

            videoIcon = (ImageView) itemView.findViewById(R.id.imagevideo);
            coverView = itemView.findViewById(R.id.coverbg);


            // Toggling reads the fragment's selectedPositions directly, so the handler must be a
            // PhotoListFragment.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectionHandler != null) {
                        if (checkBox.isSelected()) {
                        }
                        // getAdapterPosition gives the cell's current index, which can differ from
                        // the one it was bound with if the list changed since.
                        int pos = getAdapterPosition();

                        if (((PhotoListFragment) selectionHandler).selectedPositions.get(pos)) {
                            ((PhotoListFragment) selectionHandler).deselectPhoto(pos);
                        } else {
                            ((PhotoListFragment) selectionHandler).selectPhoto(pos);
                        }
                    }
                }
            });
            // The cover, shown over selected cells, toggles exactly like the checkbox.
            coverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectionHandler != null) {

                        if (checkBox.isSelected()) {
                        }
                        int pos = getAdapterPosition();

                        if (((PhotoListFragment) selectionHandler).selectedPositions.get(pos)) {
                            ((PhotoListFragment) selectionHandler).deselectPhoto(pos);
                        } else {
                            ((PhotoListFragment) selectionHandler).selectPhoto(pos);
                        }
                    }
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside selection a tap opens the item; inside it, a tap toggles only when
                    // an action mode exists.
                    if (selectionHandler != null && selectionActive) {
                        int pos = getAdapterPosition();

                        if (((PhotoListFragment) selectionHandler).actionMode != null) {
                            if (((PhotoListFragment) selectionHandler).selectedPositions != null) {

                                if (((PhotoListFragment) selectionHandler).selectedPositions.get(pos)) {
                                    ((PhotoListFragment) selectionHandler).deselectPhoto(pos);
                                } else {
                                    ((PhotoListFragment) selectionHandler).selectPhoto(pos);
                                }
                            }
                        }
                    } else {
                        int pos = getAdapterPosition();
                        // The cast holds because the fragment hands the adapter its own ArrayList.
                        listener.onPhotoClick((ArrayList<MediaStoreData>) photos, pos);
                    }
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int pos = getAdapterPosition();
                    // The fragment acts as the ActionMode.Callback, and the mode is stored on it
                    // so that later taps can toggle.
                    if (((PhotoListFragment) selectionHandler).actionMode == null) {
                        ((PhotoListFragment) selectionHandler).actionMode = ((AppCompatActivity) ((PhotoListFragment) selectionHandler).getActivity()).getDelegate().startSupportActionMode(((PhotoListFragment) selectionHandler));

                        if (((PhotoListFragment) selectionHandler).adapter != null) {
                            ((PhotoListFragment) selectionHandler).adapter.selectionActive = true;
                            ((PhotoListFragment) selectionHandler).adapter.setSelectionMode(true);
                            ((PhotoListFragment) selectionHandler).selectPhoto(pos);

                        }
                    }

                    return false;
                }
            });
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout, so viewType is ignored.
        return new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.photos_fragment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PhotoViewHolder) {
            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
            // uri holds a filesystem path, which is turned into a file Uri for Glide; a null list
            // entry or null path gets the gradient placeholder instead.
            if (photos != null && photos.get(position) != null && photos.get(position).uri != null) {

                // Throws NullPointerException with this message when no activity was given, before
                // Glide is asked to load.
                Objects.requireNonNull(activity,
                        "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                Glide.with(activity).load(Uri.fromFile(new File(photos.get(position).uri))).into(viewHolder.imageView);
            } else {

                viewHolder.imageView.setImageResource(R.drawable.background_gradient_header);
            }

            // The badge is only ever shown here; every cell shares the adapter's single mediaType,
            // so reused cells stay consistent.
            if (mediaType == MediaType.VIDEO) {
                if (viewHolder.videoIcon.getVisibility() == View.GONE) {
                    viewHolder.videoIcon.setVisibility(View.VISIBLE);
                }
            }

            if (selectionMode) {
                if (viewHolder.checkBox.getVisibility() == View.GONE) {
                    viewHolder.checkBox.setVisibility(View.VISIBLE);
                }
            } else {
                if (viewHolder.checkBox.getVisibility() == View.VISIBLE) {
                    viewHolder.checkBox.setVisibility(View.GONE);
                }
            }

            // SparseBooleanArray.get returns false for positions never stored, so unselected cells
            // hide the cover.
            if (selectedItems != null) {

                boolean sel = selectedItems.get(position);
                viewHolder.checkBox.setChecked(sel);
                if (selectedItems.get(position)) {
                    viewHolder.coverView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.coverView.setVisibility(View.GONE);
                }
            }
        }
    }


    public boolean deleteFile(String path) {
        // File.delete returns false rather than throwing when the path is missing or cannot be
        // removed.
        return new File(path).delete();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (photos != null && photos.size() > 0) {
            return photos.size();
        }
        return 0;
    }
}
