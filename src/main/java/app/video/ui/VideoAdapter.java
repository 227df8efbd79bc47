/*
 * Shows LabelEntry items as video rows with the more button hidden. Each row uses name as the
 * title, loads label through Glide as the thumbnail and reads target as a duration in
 * milliseconds. Row clicks go through VideoItemClickListener to the listener field.
 */
package app.video.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galsato.localvideo.hdmaxplayernew.R;

import app.video.callbacks.ItemActionListener;
import app.video.model.LabelEntry;

import app.video.util.MessageUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class VideoAdapter extends RecyclerView.Adapter {


    public ArrayList<LabelEntry> items;
    public Context context;
    public ItemActionListener listener;

    public VideoAdapter(ArrayList<LabelEntry> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup view, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        // Every row uses the list row layout, whatever the view type.
        return new VideoViewHolder(inflater.inflate(R.layout.hdmxplayerrow_videolist, view, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_v, int position) {
        VideoViewHolder holder = (VideoViewHolder) holder_v;
        try {

            // The button is hidden on every bind, so a recycled row never shows it.
            holder.moreButton.setVisibility(View.GONE);

            holder.title.setText(items.get(position).name);
            Glide.with(context).load(items.get(position).label).into(holder.thumbnail);

            // A null target shows "00:00"; otherwise "90000" shows "01:30".
            String dur = items.get(position).target;
            if (dur != null) {

                // Integer.parseInt throws on text that is not a whole int, and that exception
                // lands in the catches below.
                long duration = Integer.parseInt(dur);

                holder.duration.setText(String.format(Locale.getDefault(), "%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(duration),
                        TimeUnit.MILLISECONDS.toSeconds(duration) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));

            } else {
                holder.duration.setText("00:00");
            }

            holder.container.setOnClickListener(new VideoItemClickListener(this, holder));
            // Returning here skips the error toast after a successful bind.
            return;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            //ignore error
        }
        MessageUtil.showToast(context, "Some error occurs");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }



    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView thumbnail;
        public LinearLayout container;
        public ImageView moreButton;
        public TextView duration;

        public VideoViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.tv_row_videoList_name);
            thumbnail = view.findViewById(R.id.img_row_videoList_thumb);
            container = view.findViewById(R.id.cv_row_videoList);
            moreButton = view.findViewById(R.id.img_row_more_videoList);
            duration = view.findViewById(R.id.tv_row_videoList_duration);

        }

    }
}
