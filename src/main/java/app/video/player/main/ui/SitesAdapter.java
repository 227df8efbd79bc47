/*
 * Lists the home site addresses from a string array as plain text rows. Tapping a row loads that
 * address through the host activity's browser fragment, so the host must be an LMvdActivity. The
 * array is read once, in the constructor.
 */
package app.video.player.main.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galsato.localvideo.hdmaxplayernew.R;
import com.galsato.localvideo.hdmaxplayernew.lmvideodownloader.LMvdActivity;

/**
 * The home sites (R.array.downloader_home_sites); a tap opens the site in the browser.
 */
public class SitesAdapter extends RecyclerView.Adapter<SitesAdapter.SiteHolder> {
    public Activity activity;
    public String[] sites;

    public SitesAdapter(Activity activity) {
        this.activity = activity;
        sites = activity.getResources().getStringArray(R.array.downloader_home_sites);
    }

    @NonNull
    @Override
    public SiteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The root of android.R.layout.simple_list_item_1 is a TextView, which is why SiteHolder
        // can cast itemView straight to one.
        return new SiteHolder(LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SiteHolder holder, int position) {
        // The row shows the address itself, the same string a tap loads.
        holder.name.setText(sites[position]);
    }

    @Override
    public int getItemCount() {
        return sites.length;
    }

    public class SiteHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView name;

        public SiteHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView;
            // The holder is its own click listener, so the listener is set once per view, not on
            // every bind.
            itemView.setOnClickListener(this);
        }

        /**
         * getAdapterPosition gives the row's current place, so the address loaded matches the text
         * the row shows at tap time.
         */
        @Override
        public void onClick(View v) {
            ((LMvdActivity) activity).browserFragment.loadUrl(sites[getAdapterPosition()]);
        }
    }
}
