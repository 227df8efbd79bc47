/*
 * Shows DurationEntry videos for the private list screen, choosing each row's layout from the
 * entry's type. Binding fills the title, a Glide thumbnail and an mm:ss duration, and wires row,
 * long-press and more-button clicks to the listener field. Selection belongs to the
 * HDMXPlayerPrivateList activity, which the context must be. Binding reads its selectionMode and
 * selectedItems, and check box clicks go to its onItemCheckChanged.
 */
package app.video.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerPrivateList;
import com.bumptech.glide.Glide;
import com.galsato.localvideo.hdmaxplayernew.R;

import app.video.callbacks.ItemActionListener;

import app.floating.storage.DurationEntry;
import app.video.util.MessageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class PrivateVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public ArrayList<DurationEntry> videos;
    public Context context;
    public HDMXPlayerPrivateList activity;
    public ItemActionListener listener;
    public boolean listMode = true;

    public PrivateVideoAdapter(ArrayList<DurationEntry> videosData, Context context, boolean listMode) {

        this.videos = videosData;
        this.context = context;
        // A context that is not an HDMXPlayerPrivateList throws ClassCastException here.
        this.activity = (HDMXPlayerPrivateList) context;
        this.listMode = listMode;

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup view, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(view.getContext());

        // Types 1 to 3 inflate the list row and type 4 the grid item; any other type returns no
        // holder, so getItemViewType must only yield 1 to 4.
        if (viewType == 1) {
            View list_view = inflater.inflate(R.layout.hdmxplayerrow_videolist, view, false);
            return new PrivateVideoViewHolder(list_view);
        } else if (viewType == 2) {
            View grid_2 = inflater.inflate(R.layout.hdmxplayerrow_videolist, view, false);
            return new PrivateVideoViewHolder(grid_2);
        } else if (viewType == 3) {
            View grid_3 = inflater.inflate(R.layout.hdmxplayerrow_videolist, view, false);
            return new PrivateVideoViewHolder(grid_3);
        } else if (viewType == 4) {
            View grid_4 = inflater.inflate(R.layout.hdmxplayeritem_layout_grid, view, false);
            return new PrivateVideoViewHolder(grid_4);
        }
        return null;
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {

        // Every handled type binds the same way; any other type leaves the holder unbound.
        switch (holder.getItemViewType()) {
            case 1:
                bindRow(position, holder);
                break;
            case 2:
                bindRow(position, holder);
                break;
            case 3:
                bindRow(position, holder);
                break;
            case 4:
                bindRow(position, holder);
                break;
        }
    }
    public final void bindRow(final int position, final RecyclerView.ViewHolder holder) {

        PrivateVideoViewHolder strip1ViewHolder = (PrivateVideoViewHolder) holder;
        try {

            // The first character of the file name is dropped before display; a name with no dot
            // is shown whole, and any other ends before its last dot.
            String file_name = new File(videos.get(position).path).getName();
            file_name = file_name.substring(1);
            // Example: "_clip.mp4" becomes "clip.mp4", then "clip".
            int dot = file_name.lastIndexOf(".");
            strip1ViewHolder.title.setText(dot < 0 ? file_name : file_name.substring(0, dot));
            Glide.with(context).load(videos.get(position).path).into(strip1ViewHolder.thumbnail);

            String dur = String.valueOf(videos.get(position).duration);
            if (dur != null) {

                // A duration string that is not a whole number within int range throws
                // NumberFormatException, which is caught below.
                long duration = Integer.parseInt(dur);

                // Minutes are not capped at 59: 125000 ms gives 2 minutes and 125 - 120 = 5
                // seconds, shown as "02:05", while 3725000 ms shows "62:05".
                strip1ViewHolder.duration.setText(String.format(Locale.getDefault(), "%02d" + ":" + "%02d",
                        TimeUnit.MILLISECONDS.toMinutes(duration),
                        TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));

            } else {
                strip1ViewHolder.duration.setText("00:00");
            }

            // The click handlers read the holder's adapter position when clicked, not the bound
            // position, so they still match after rows move.
            strip1ViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClick(v, holder.getAdapterPosition());
                }
            });
            strip1ViewHolder.container.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The listener must be set before a long press; returning true consumes the
                    // press.
                    listener.onItemLongClick(v, holder.getAdapterPosition());
                    return true;
                }
            });
            strip1ViewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClick(v, holder.getAdapterPosition());
                }
            });

            // Selection mode sets the check box from the selection on every rebind, so checks
            // survive recycling.
            if (activity.selectionMode) {
                strip1ViewHolder.checkBox.setVisibility(View.VISIBLE);
                // contains compares by DurationEntry equality against the activity's
                // selectedItems.
                strip1ViewHolder.checkBox.setChecked(activity.selectedItems.contains(videos.get(position)));
                strip1ViewHolder.moreButton.setVisibility(View.GONE);
            } else {
                strip1ViewHolder.checkBox.setVisibility(View.GONE);
                strip1ViewHolder.moreButton.setVisibility(View.VISIBLE);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();

            showError();
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's type picks the layout; onCreateViewHolder accepts only 1 to 4.
        return videos.get(position).type;
    }

    public void showError() {
        MessageUtil.showToast(context, "Some error occurs");
    }

    public class PrivateVideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title;
        public ImageView thumbnail;
        public LinearLayout container;
        public ImageView moreButton;
        public TextView duration;
        public CheckBox checkBox;

        public PrivateVideoViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.tv_row_videoList_name);
            thumbnail = view.findViewById(R.id.img_row_videoList_thumb);
            container = view.findViewById(R.id.cv_row_videoList);
            moreButton = view.findViewById(R.id.img_row_more_videoList);
            duration = view.findViewById(R.id.tv_row_videoList_duration);

            checkBox = view.findViewById(R.id.ckb_row_videoList);
            checkBox.setOnClickListener(this);

        }

        @Override
        public void onClick(View buttonView) {
            try {
                // Selection bookkeeping lives in the activity; any failure there is printed and
                // shown as a toast.
                activity.onItemCheckChanged(buttonView, getAdapterPosition());
            } catch (Exception e) {
                e.printStackTrace();
                showError();
            }
        }
    }

    /**
     * Removes one matching entry per item, compared by equality; nothing here notifies the
     * adapter, and a failure shows a toast.
     */
    public void removeItems(ArrayList<DurationEntry> entries) {
        try {
            for (DurationEntry item : entries)
                videos.remove(item);
        } catch (Exception e) {
            e.printStackTrace();
            showError();
        }
    }

}
