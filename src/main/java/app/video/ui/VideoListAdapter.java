/*
 * Shows DurationEntry videos for the video list screen, picking each row's layout from the entry's
 * type. Binding fills the title, a Glide thumbnail and an mm:ss duration, and wires row,
 * long-press and more-button clicks to the listener field. Selection state lives on the
 * HDMXPlayerVideoList activity, which the context must be. Binding reads actionMode and
 * selectedVideos, and the row check box updates selectedVideos and selectionCount from
 * activity.videoItems. removeItems trims both this list and activity.allVideoItems.
 */
package app.video.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerVideoList;
import com.galsato.localvideo.hdmaxplayernew.R;
import com.bumptech.glide.Glide;

import app.video.callbacks.ItemActionListener;

import app.floating.storage.DurationEntry;
import app.video.util.MessageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class VideoListAdapter extends RecyclerView.Adapter {


    public ArrayList<DurationEntry> videos;
    public Context context;
    public HDMXPlayerVideoList activity;
    public ItemActionListener listener;
    public boolean listMode = true;
    public VideoListAdapter(ArrayList<DurationEntry> videos, Context context, boolean listMode) {

        this.videos = videos;
        this.context = context;
        // Any other context type throws ClassCastException here.
        this.activity = (HDMXPlayerVideoList) context;
        this.listMode = listMode;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup view, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(view.getContext());

        // Types 1 to 3 use the list row layout and type 4 the grid item; other types get no
        // holder, so every entry must carry a type from 1 to 4.
        switch (viewType) {
            case 1:
                View list_view = inflater.inflate(R.layout.hdmxplayerrow_videolist, view, false);
                return new VideoListViewHolder(list_view);
            case 2:
                View grid_2 = inflater.inflate(R.layout.hdmxplayerrow_videolist, view, false);
                return new VideoListViewHolder(grid_2);
            case 3:
                View grid_3 = inflater.inflate(R.layout.hdmxplayerrow_videolist, view, false);
                return new VideoListViewHolder(grid_3);
            case 4:
                View grid_4 = inflater.inflate(R.layout.hdmxplayeritem_layout_grid, view, false);
                return new VideoListViewHolder(grid_4);
            default:
                return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return videos.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each known type binds the same way; an unknown type leaves the row as it was.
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

        VideoListViewHolder strip1ViewHolder = (VideoListViewHolder) holder;
        try {

            String file_name = new File(videos.get(position).path).getName();
            // The title drops the extension, so "a.b.mp4" shows "a.b"; a name with no dot shows
            // whole.
            int dot = file_name.lastIndexOf(".");
            strip1ViewHolder.title.setText(dot < 0 ? file_name : file_name.substring(0, dot));
            Glide.with(context).load(videos.get(position).path).into(strip1ViewHolder.thumbnail);

            // Example: a value of -125000 becomes the text "-125000", loses its leading minus and
            // parses as 125000.
            String dur = String.valueOf(videos.get(position).duration);
            String duration_new;
            if (dur != null && !dur.isEmpty() && String.valueOf(dur.charAt(0)).equals("-"))
                duration_new = dur.substring(1);
            else
                duration_new = dur;

            Log.e("---adapterdur", "" + duration_new);

            if (duration_new != null) {

                // Integer.parseInt throws NumberFormatException for text that is not a whole int;
                // the catch below then shows the error toast.
                long duration = Integer.parseInt(duration_new);

                // 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, shown as "02:05"; minutes
                // are not capped, so 3725000 ms shows "62:05".
                strip1ViewHolder.duration.setText(String.format(Locale.getDefault(), "%02d" + ":" + "%02d",
                        TimeUnit.MILLISECONDS.toMinutes(duration),
                        TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));

            } else {
                strip1ViewHolder.duration.setText("00:00");
            }

            // Each handler reads the holder's adapter position when clicked, so it matches the row
            // even after items move.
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
                    // event.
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

            // Action mode shows the check box checked when its video is selected.
            if (activity.actionMode) {
                strip1ViewHolder.checkBox.setVisibility(View.VISIBLE);
                // Membership uses DurationEntry equality, and every rebind sets the box again, so
                // checks survive recycling.
                strip1ViewHolder.checkBox.setChecked(activity.selectedVideos.contains(videos.get(position)));
                strip1ViewHolder.moreButton.setVisibility(View.GONE);
            } else {
                strip1ViewHolder.checkBox.setVisibility(View.GONE);
                strip1ViewHolder.moreButton.setVisibility(View.VISIBLE);
            }

            // Returning here skips the error toast after a full bind.
            return;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            //ignore error
        }
        showError();
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public final void showError() {
        MessageUtil.showToast(context, "Some error occur");
    }

    public class VideoListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView title;
        public ImageView thumbnail;
        public LinearLayout container;
        public ImageView moreButton;
        public TextView duration;
        public CheckBox checkBox;


        public VideoListViewHolder(View view) {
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
            // activity.videoItems must be in the same order as this adapter's videos, because the
            // clicked position indexes it.
            int position = getAdapterPosition();
            int count;
            // keep the activity's selection and its counter in step with the check box
            if (((CheckBox) buttonView).isChecked()) {
                // The box has already toggled when onClick runs, so checked means just selected;
                // the count moves by one either way and has no bound.
                activity.selectedVideos.add(activity.videoItems.get(position));
                count = activity.selectionCount + 1;
            } else {
                activity.selectedVideos.remove(activity.videoItems.get(position));
                count = activity.selectionCount - 1;
            }
            activity.selectionCount = count;
            activity.updateSelectionLabel(count);
        }

    }

    /**
     * Removes one equal entry from videos per item, but removeAll drops every equal entry from
     * allVideoItems. Nothing here notifies the adapter, and a failure shows a toast.
     */
    public void removeItems(ArrayList<DurationEntry> entries) {
        try {
            for (DurationEntry item : entries)
                videos.remove(item);
            // keep the play index lookup in step with the rows
            activity.allVideoItems.removeAll(entries);
        } catch (Exception e) {
            e.printStackTrace();

            showError();
        }
    }
}
