/*
 * Shows folder rows from two parallel lists, titles and counts, where the count at an index
 * belongs to the title at the same index. Each bind attaches fresh listener objects that forward
 * clicks to the public listener field, which the caller assigns. Selection state lives on the host
 * fragment. Binding reads actionModeOn, selectedPaths and folderParents, and the row check box
 * writes selectedPaths and selectedCount and then asks the host to refresh its selection text.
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

import com.galsato.localvideo.hdmaxplayernew.R;

import app.album.ui.MainFragment;
import app.video.callbacks.ItemActionListener;

import app.video.util.MessageUtil;

import common.outline.Outline;

import java.util.ArrayList;

public class MainAdapter extends RecyclerView.Adapter {


    public ItemActionListener listener;
    public ArrayList<String> titles;
    public Context context;
    public ArrayList<String> counts;
    public MainFragment host;

    public MainAdapter(ArrayList<String> titles, ArrayList<String> counts, Context context, MainFragment host) {

        this.titles = titles;
        this.context = context;
        this.counts = counts;
        this.host = host;

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup view, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        return new MainViewHolder(inflater.inflate(R.layout.hdmxplayerrow_main, view, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_v, int position) {

        MainViewHolder holder = (MainViewHolder) holder_v;
        try {
            holder.title.setText(titles.get(position));
            // A count of "12" shows as "12 videos".
            holder.countText.setText(String.format("%s videos", counts.get(position)));

            // These listener objects store no position; each one reads the holder's adapter
            // position when it is clicked.
            holder.container.setOnClickListener(new MainItemClickListener(this, holder));
            holder.moreButton.setOnClickListener(new MainMoreClickListener(this, holder));
            holder.container.setOnLongClickListener(new MainItemLongClickListener(this, holder));

            // Selection mode sets the box from the selected paths on every rebind, so checks survive
            // scrolling.
            if (host.actionModeOn) {
                holder.checkBox.setVisibility(View.VISIBLE);
                // host.folderParents must be indexed the same way as titles, since the same
                // position picks the path here.
                holder.checkBox.setChecked(host.selectedPaths.contains(host.folderParents.get(position)));
                holder.moreButton.setVisibility(View.GONE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
                holder.moreButton.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();

            MessageUtil.showToast(context, "some error occurs");
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows titles only, so counts must be at least as long as titles.
        return titles.size();
    }

    /**
     * Removes titles by equality, each with the count at its index, so the counts list stays in step
     * with the titles.
     */
    public void removeTitles(ArrayList<String> titles) {
        for (String title : titles) {
            // Example: with titles [A, B, C] and counts [3, 5, 7], removing [B] finds index 1 and
            // leaves [A, C] and [3, 7]. A title that is not present removes nothing. Nothing here
            // notifies the adapter of the change.
            int index = this.titles.indexOf(title);
            if (index >= 0)
                counts.remove(index);
            this.titles.remove(title);
        }
    }


    public class MainViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView title;
        public ImageView moreButton;
        public LinearLayout container;
        public CheckBox checkBox;
        public TextView countText;

        public MainViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.tv_row_main);
            moreButton = view.findViewById(R.id.img_row_more);
            container = view.findViewById(R.id.cv_roe_main);

            checkBox = view.findViewById(R.id.ckb_row_main);
            countText = view.findViewById(R.id.tv_row_main_videoCount);
            checkBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View buttonView) {
            int position = getAdapterPosition();
            try {
                int count;
                // keep the host's selection and its counter in step with the check box
                if (((CheckBox) buttonView).isChecked()) {
                    host.selectedPaths.add(host.folderParents.get(position));
                    count = host.selectedCount + 1;
                    host.selectedCount = count;
                } else {
                    host.selectedPaths.remove(host.folderParents.get(position));
                    count = host.selectedCount - 1;
                    host.selectedCount = count;
                }
                host.updateSelectionText(count);
            } catch (Exception e) {
                // Failures go to Outline.reportError with the host; one example is a NO_POSITION
                // index of -1 into folderParents.
                Outline.reportError(e, host, "Some Error Occurs");
            }
        }

    }

}
