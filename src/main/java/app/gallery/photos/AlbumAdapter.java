/*
 * Shows a list of albums in a RecyclerView with one native ad row at adapter position 0, ahead of
 * the albums. getItemCount adds a slot for the ad when adsEnabled is set, and toDataPosition turns
 * adapter positions back into indexes of items, both when binding and when handling clicks. When
 * the ad row's holder is created, it starts a load through the shared ActionHelper, picking AdMob
 * or Facebook from ActionHelper.adDisplayType. Its ResultCallback then puts the loaded ad into the
 * row's container once a network reports back. Album rows show a name, a count and a cover loaded
 * by Glide, and pass the tapped Album to the OnAlbumSelectedListener.
 */
package app.gallery.photos;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.galsato.localvideo.hdmaxplayernew.R;

import app.ads.ActionHelper;
import app.ads.AdLoadListener;
import app.ads.FacebookAdListener;
import app.ads.NativeAdListener;
import app.ads.ResultCallback;
import app.album.ui.AlbumListFragment.OnAlbumSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * The albums shown after the ad slot; it may be null, in which case the list shows no rows at
     * all.
     */
    public List<Album> items;
    public final OnAlbumSelectedListener listener;
    /**
     * The AdMob ad currently on screen; the previous one is destroyed before the next ad from
     * adManager.nativeAds takes its place.
     */
    public UnifiedNativeAd admobAd;
    public ActionHelper adManager;
    /**
     * The constructor sets this to true, so the ad slot is counted in getItemCount and subtracted
     * in toDataPosition.
     */
    public boolean adsEnabled = false;
    /**
     * The first AdViewHolder built in AdMob mode clears this, so only that holder starts an AdMob
     * load and only its adListener is handed to the loader; the Facebook path never reads it.
     */
    public boolean firstLoad = true;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // The adapter position is converted first because, with ads on, the index into items is
        // one lower: position 3 binds items.get(2).
        int position1 = toDataPosition(pos);
        Log.e("callinggetphotos", "holder ");
        if (holder instanceof AlbumViewHolder) {
            Log.e("callinggetphotos", "holder inside");
            AlbumViewHolder vh = (AlbumViewHolder) holder;
            vh.bindMedia(items.get(position1), position1);
        }
        if (holder instanceof AdViewHolder) {
        }

    }

    /**
     * The row for the single ad slot. Its constructor starts a network load, and adListener fills
     * adContainer when that load reports back.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout adContainer;
        /**
         * Called with the network name once a load finishes; the boolean argument is not read.
         * Only the names "facebook" and "admob" lead to any action.
         */
        public ResultCallback adListener = new ResultCallback() {
            @Override
            public void onResult(boolean z, String network) {
                if (network.equals("facebook")) {
                    ActionHelper actionHelper = AlbumAdapter.this.adManager;
                    // With no helper or no loaded Facebook ad there is nothing to show, so the row
                    // keeps its current contents.
                    if (actionHelper == null || actionHelper.facebookNativeAd == null) {
                        return;
                    }
                    actionHelper.showNativeAd(AlbumAdapter.this.context, AdViewHolder.this.adContainer);
                } else if (network.equals("admob")) {
                    ActionHelper actionHelper = AlbumAdapter.this.adManager;
                    if (actionHelper != null) {
                        // Only the first ad in nativeAds is shown; an empty list leaves the row
                        // unchanged.
                        if (actionHelper.nativeAds.size() > 0) {
                            // The ad shown before is destroyed ahead of the replacement, so the
                            // adapter holds at most one AdMob ad through admobAd.
                            if (AlbumAdapter.this.admobAd != null) {
                                AlbumAdapter.this.admobAd.destroy();
                            }
                            AlbumAdapter.this.admobAd = AlbumAdapter.this.adManager.nativeAds.get(0);

                            LayoutInflater from = LayoutInflater.from(AlbumAdapter.this.context);

                            // Inflated without a parent; it is attached to adContainer below,
                            // after populateNativeAd has filled its views.
                            UnifiedNativeAdView adView = (UnifiedNativeAdView) from.inflate(R.layout.ad_unified_admob, null);

                            AlbumAdapter.this.adManager.populateNativeAd(AlbumAdapter.this.admobAd, adView);
                            // Clearing the container first means it holds a single ad view even
                            // when the callback runs more than once.
                            AdViewHolder.this.adContainer.removeAllViews();
                            AdViewHolder.this.adContainer.addView(adView);
                        }
                    }
                }
            }
        };

        public AdViewHolder(View view) {
            super(view);
            this.adContainer = (LinearLayout) view.findViewById(R.id.ad_view);
            // The type string is lowercased before it is compared, so any casing of admob selects
            // this branch; a null type matches neither branch and loads nothing.
            if (ActionHelper.adDisplayType != null && (ActionHelper.adDisplayType.toLowerCase().equals("admob") || ActionHelper.adDisplayType.toLowerCase().equals("Admob"))) {
                // Since firstLoad belongs to the adapter, an ad holder that is created again or
                // recycled does not start a second AdMob load.
                if (AlbumAdapter.this.firstLoad) {
                    AlbumAdapter.this.firstLoad = false;
                    ActionHelper helper = AlbumAdapter.this.adManager;
                    Context context = AlbumAdapter.this.context;
                    ResultCallback callback = this.adListener;
                    // builds an AdMob native ad loader and requests a single ad
                    helper.nativeAds = new ArrayList<>();
                    String adUnitId = ActionHelper.admobNative;
                    AdLoader.Builder loaderBuilder = new AdLoader.Builder(context, adUnitId);
                    NativeAdListener nativeAdListener = new NativeAdListener(helper, callback);
                    loaderBuilder.forUnifiedNativeAd(nativeAdListener);
                    AdLoadListener adLoadListener = new AdLoadListener(helper, callback);
                    loaderBuilder.withAdListener(adLoadListener);
                    AdLoader adLoader = loaderBuilder.build();
                    // Kept on the helper, so the loader stays referenced after this constructor
                    // returns.
                    helper.adLoader = adLoader;
                    // The second argument asks the AdMob loader for at most one ad.
                    adLoader.loadAds(new AdRequest.Builder().build(), 1);

                }
            } else if (ActionHelper.adDisplayType != null && (ActionHelper.adDisplayType.toLowerCase().equals("facebook") || ActionHelper.adDisplayType.toLowerCase().equals("Facebook"))) {
                // Unlike the AdMob branch, this runs for every ad holder created, and each run
                // replaces the helper's Facebook ad.
                ActionHelper helper = AlbumAdapter.this.adManager;
                Context context = AlbumAdapter.this.context;
                ResultCallback callback = this.adListener;
                // The previous Facebook ad is released before a new one replaces it.
                if (helper.facebookNativeAd != null) {
                    helper.facebookNativeAd.destroy();
                }
                (helper.facebookNativeAd = new NativeAd(context, ActionHelper.fbNative)).setAdListener(new FacebookAdListener(helper, callback));
                // The listener was attached just before this call, so the load result reaches this
                // holder's adListener.
                helper.facebookNativeAd.loadAd();

            }
        }
    }

    /**
     * Stores the given list reference and redraws every row; passing null makes getItemCount
     * return 0.
     */
    public void setItems(List<Album> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    /**
     * context2 must be an Activity because the cast for ActionHelper throws otherwise. Ads are
     * switched on here, so every adapter built this way reserves the ad slot.
     */
    public AlbumAdapter(Context context2, List<Album> list, OnAlbumSelectedListener onAlbumSelectedListener) {
        this.items = list;
        this.listener = onAlbumSelectedListener;
        this.context = context2;
        this.adManager = new ActionHelper((Activity) context2);
        this.adsEnabled = true;
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows at all, not even the ad row.
        if (this.items == null) {
            return 0;
        }
        // With 5 albums and ads on, this returns 6: one ad row followed by five album rows.
        return adsEnabled ? this.items.size() + 1 : this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The one ad slot is position 0, whatever the album count.
        if (position == 0) {
            // 2 is the ad view type that onCreateViewHolder checks for; 1 is an album row.
            return 2;
        } else {
            return 1;
        }
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Type 2 builds the ad row from native_ad_parent; any other type builds an album row.
        if (i == 2) {
            return new AdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.native_ad_parent, viewGroup, false));
        }
        return new AlbumViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_item, viewGroup, false));
    }

    /**
     * One album row. The whole row and its thumbnail both report taps to the listener.
     */
    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final TextView albumName;
        public final TextView albumCount;
        public final ImageView thumbnail;

        public AlbumViewHolder(View view) {
            super(view);
            itemView = view;
            albumName = (TextView) view.findViewById(R.id.albumName);
            albumCount = (TextView) view.findViewById(R.id.albumCount);
            CardView cardView = (CardView) view.findViewById(R.id.card_view);
            thumbnail = (ImageView) view.findViewById(R.id.imageViewPhoto);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AlbumAdapter.this.listener != null) {

                        try {
                            // The position is read at click time, not at bind time, so the album
                            // chosen matches where the row sits now.
                            int dataPosition = AlbumAdapter.this.toDataPosition(AlbumViewHolder.this.getAdapterPosition());

                            // The bounds check keeps lookups inside items; any exception during
                            // the lookup is caught and the tap is ignored.
                            if (AlbumAdapter.this.items != null && dataPosition < AlbumAdapter.this.items.size()) {
                                AlbumAdapter.this.listener.onAlbumSelected(AlbumAdapter.this.items.get(dataPosition));

                            }
                        } catch (Exception unused) {

                        }
                    }
                }
            });



            // The thumbnail gets its own handler with the same lookup, so a tap on the image
            // selects the album just as a tap on the row does.
            thumbnail.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (AlbumAdapter.this.listener != null) {
                try {
                    int dataPosition = AlbumAdapter.this.toDataPosition(AlbumViewHolder.this.getAdapterPosition());

                    if (AlbumAdapter.this.items != null && dataPosition < AlbumAdapter.this.items.size()) {
                        AlbumAdapter.this.listener.onAlbumSelected(AlbumAdapter.this.items.get(dataPosition));

                    }
                } catch (Exception unused) {
                }
            }
        }
    });
        }

        /**
         * An empty or null name shows as "Unknown". The count shows countText when it has text,
         * and the numeric count otherwise.
         */
        void bindMedia(final Album album, int position) {
            String albumName = album.name;
            if (TextUtils.isEmpty(albumName)) {
                albumName = "Unknown";
            }
            this.albumName.setText(albumName);
            TextView textView = this.albumCount;
            // For example, an empty countText with count 12 shows "12", while a countText of "12
            // items" is shown as it is.
            StringBuilder sb = new StringBuilder();
            sb.append("");
            sb.append(TextUtils.isEmpty(album.countText) ? album.count + "" : album.countText);
            textView.setText(sb.toString());
            // Glide loads coverPath into the thumbnail in the background, bound to the thumbnail's
            // context.
            Glide.with(this.thumbnail.getContext()).load(album.coverPath).into(this.thumbnail);


        }
    }

    // maps an adapter position to an index in items, accounting for the ad slot
    public int toDataPosition(int i) {
        // With ads on, the ad slot is subtracted; example: position 5 gives 4, position 0 clamps
        // to 0.
        if (!this.adsEnabled) {
            return i;
        }
        int i2 = i - 1;
        if (i2 < 0) {
            return 0;
        }
        return i2;
    }

}
