/*
 * Builds Glide requests for a media item's artwork. LoadOptions collects the request manager, the
 * item, a crop flag and a radius, and ImageRequestBuilder turns them into a Drawable or Bitmap
 * request. Its model is either the user's custom artwork file or an ArtworkModel for the item,
 * chosen by a flag in CustomArtworkStore's preferences. Both builders cache source data on disk,
 * use low priority and the original size, and attach a signature from ArtworkSignatureProvider
 * built from the same model, crop flag and radius.
 */
package app.glide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.galsato.localvideo.hdmaxplayernew.App;

import app.glide.artwork.ArtworkModel;
import app.media.ArtworkItem;
import app.util.ArtworkSignatureProvider;
import app.util.CustomArtworkStore;

@SuppressLint("CheckResult")
public class ImageLoader {
    /**
     * Default radius in LoadOptions, passed on unchanged to ArtworkModel and to the signature.
     */
    public static final int NO_VALUE = 0;

    /**
     * Creates the shared ArtworkSignatureProvider on first use with the application context, then
     * asks it for a key built from the item's model, the crop flag and the radius.
     */
    public static Key buildSignature(ArtworkItem source, boolean centerCrop, int rounded) {
        Context context = App.getContext();
        if (ArtworkSignatureProvider.instance == null) {
            ArtworkSignatureProvider.instance = new ArtworkSignatureProvider(context.getApplicationContext());
        }
        return ArtworkSignatureProvider.instance.getSignature(source.getModel(), centerCrop, rounded);
    }

    public static class LoadOptions {
        public final RequestManager requestManager;
        public final ArtworkItem source;
        /**
         * Callers set these after construction, and the builders read them only when a request is
         * built, so changing them later does not alter a request that already exists.
         */
        public boolean cropped = false;
        public int radius = NO_VALUE;

        public LoadOptions(RequestManager manager, ArtworkItem source){
            this.requestManager = manager;
            this.source = source;
        }
    }

    public static class ImageRequestBuilder {
        public final LoadOptions options;

        public ImageRequestBuilder(LoadOptions options, Context context){
            this.options = options;
        }
        /**
         * Builds a Drawable request through the manager's default load, cached as source DATA, at
         * low priority and at Integer.MIN_VALUE size, which Glide reads as the original size.
         */
        public RequestBuilder<Drawable> asDrawable(){
            RequestManager requestManager = options.requestManager;
            ArtworkItem source = options.source;
            boolean cropped = options.cropped;
            int radius = options.radius;
            Context context = App.getContext();
            // Same lazy setup as in buildSignature. The preference flag read next decides between
            // the custom file and the embedded artwork.
            if (CustomArtworkStore.instance == null) {
                CustomArtworkStore.instance = new CustomArtworkStore(context.getApplicationContext());
            }
            // a user-chosen artwork file takes precedence over the embedded one
            BaseRequestOptions request = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) (!CustomArtworkStore.instance.preferences.getBoolean(CustomArtworkStore.getKey(source), false)
                    ? requestManager.load(new ArtworkModel(source.getModel(), false, cropped, radius))
                    : requestManager.load(CustomArtworkStore.getFile(source))).diskCacheStrategy(DiskCacheStrategy.DATA))
                    .priority(Priority.LOW)).override(Integer.MIN_VALUE, Integer.MIN_VALUE);
            // With no stored preference for the item's key, the flag reads false and the
            // ArtworkModel with the item's model, false, the crop flag and the radius is loaded.
            // Otherwise the file from CustomArtworkStore is loaded. Either way the signature comes
            // from the same LoadOptions values.
            return (RequestBuilder<Drawable>) request.signature(ImageLoader.buildSignature(options.source, options.cropped, options.radius));
        }
        /**
         * Same steps as asDrawable, but it starts from requestManager.asBitmap and adds a
         * transition using the platform's fade_in animation.
         */
        public RequestBuilder<Bitmap> asBitmap(){
            RequestManager requestManager = options.requestManager;
            ArtworkItem source = options.source;
            boolean cropped = options.cropped;
            int radius = options.radius;
            Context context = App.getContext();
            if (CustomArtworkStore.instance == null) {
                CustomArtworkStore.instance = new CustomArtworkStore(context.getApplicationContext());
            }
            // a user-chosen artwork file takes precedence over the embedded one
            BaseRequestOptions request = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) (!CustomArtworkStore.instance.preferences.getBoolean(CustomArtworkStore.getKey(source), false)
                    ? requestManager.asBitmap().load(new ArtworkModel(source.getModel(), false, cropped, radius))
                    : requestManager.asBitmap().load(CustomArtworkStore.getFile(source))).diskCacheStrategy(DiskCacheStrategy.DATA))
                    .transition(GenericTransitionOptions.with(android.R.anim.fade_in)).priority(Priority.LOW)).override(Integer.MIN_VALUE, Integer.MIN_VALUE);
            // buildSignature runs on each call, so both builders produce the same key for the same
            // LoadOptions values.
            return (RequestBuilder<Bitmap>) request.signature(ImageLoader.buildSignature(options.source, options.cropped, options.radius));
        }
    }
}
