/*
 * Binds each AppItem to a row built from item_sponsor_app. The name is set directly and the logo
 * is loaded from logoUrl with Glide.
 */
package app.media.player.core.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galsato.localvideo.hdmaxplayernew.R;

import java.util.List;

/**
 * Sponsored-app tiles: the logo and the name.
 */
public class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder> {
    public Context context;
    public List<AppItem> items;

    public AppAdapter(Context context, List<AppItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached (false), because RecyclerView attaches the row
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sponsor_app, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        AppItem item = items.get(position);
        holder.name.setText(item.name);
        // Glide is tied to the adapter's context, and each new bind loads that row's logo into the
        // recycled ImageView.
        Glide.with(context).load(item.logoUrl).into(holder.logo);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows.
        return items == null ? 0 : items.size();
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView logo;
        public TextView name;

        /**
         * The two views are looked up once per holder, not on every bind.
         */
        public AppViewHolder(View view) {
            super(view);
            logo = view.findViewById(R.id.sponsor_logo);
            name = view.findViewById(R.id.sponsor_name);
        }
    }
}
