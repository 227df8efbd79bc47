/*
 * RequestBuilder subclass whose overrides delegate to Glide's implementation and hand back this
 * builder type, so chained calls keep returning a GlideRequestBuilder. The option setters cast the
 * superclass result, while listener, addListener, error(RequestBuilder), load, thumbnail and
 * transition call super and return this. GlideRequestManager.as constructs these builders, which
 * is what lets the casts in that class hold.
 */
package app.glide;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder implements Cloneable {
    @Override
    public BaseRequestOptions set(Option option, Object value) {
        // The cast holds because the superclass returns this builder or a clone of it, and cloning
        // keeps the runtime class GlideRequestBuilder.
        return (GlideRequestBuilder) super.set(option, value);
    }

    @Override
    public BaseRequestOptions signature(Key key) {
        return (GlideRequestBuilder) super.signature(key);
    }

    @Override
    public BaseRequestOptions skipMemoryCache(boolean flag) {
        return (GlideRequestBuilder) super.skipMemoryCache(flag);
    }

    @Override
    public BaseRequestOptions transform(Transformation transformation) {
        return (GlideRequestBuilder) super.transform(transformation);
    }

    @Override
    public BaseRequestOptions onlyRetrieveFromCache(boolean flag) {
        return (GlideRequestBuilder) super.onlyRetrieveFromCache(flag);
    }

    @Override
    public RequestBuilder addListener(RequestListener listener) {
        super.addListener(listener);
        return this;
    }

    @Override
    public RequestBuilder apply(BaseRequestOptions options) {
        return (GlideRequestBuilder) super.apply(options);
    }

    @Override
    public RequestBuilder error(RequestBuilder builder) {
        // error(RequestBuilder) names a whole fallback request to run when this one fails, unlike
        // error(int), which only sets a drawable resource.
        super.error(builder);
        return this;
    }

    @Override
    public RequestBuilder listener(RequestListener listener) {
        // Replaces the registered listeners, unlike addListener, which only adds one.
        super.listener(listener);
        return this;
    }

    @Override
    public RequestBuilder load(Uri uri) {
        // Each load overload sets the model to fetch, and a later load call replaces an earlier
        // model.
        super.load(uri);
        return this;
    }

    @Override
    public RequestBuilder load(File file) {
        super.load(file);
        return this;
    }

    @Override
    public RequestBuilder load(Object model) {
        super.load(model);
        return this;
    }

    @Override
    public RequestBuilder load(String path) {
        super.load(path);
        return this;
    }

    @Override
    public RequestBuilder thumbnail(RequestBuilder builder) {
        // The thumbnail request runs alongside this one, and its result shows until the full
        // request completes.
        super.thumbnail(builder);
        return this;
    }

    @Override
    public RequestBuilder transition(TransitionOptions transitionOptions) {
        // Sets the animation played when the loaded resource appears. ImageLoader.asBitmap passes
        // a fade-in here.
        super.transition(transitionOptions);
        return this;
    }

    @Override
    public BaseRequestOptions centerCrop() {
        // centerCrop, fitCenter and centerInside each set the scaling transformation, and a later
        // call replaces an earlier one.
        return (GlideRequestBuilder) super.centerCrop();
    }

    @Override
    public BaseRequestOptions decode(Class resourceClass) {
        return (GlideRequestBuilder) super.decode(resourceClass);
    }

    @Override
    public BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        // ImageLoader passes DiskCacheStrategy.DATA through here, which keeps the fetched source
        // data on disk rather than the transformed result.
        return (GlideRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @Override
    public BaseRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestBuilder) super.downsample(strategy);
    }

    /**
     * Drawable resource id shown while the load is in progress.
     */
    @Override
    public BaseRequestOptions placeholder(int value) {
        return (GlideRequestBuilder) super.placeholder(value);
    }

    @Override
    public BaseRequestOptions fitCenter() {
        return (GlideRequestBuilder) super.fitCenter();
    }

    @Override
    public BaseRequestOptions centerInside() {
        return (GlideRequestBuilder) super.centerInside();
    }

    @Override
    public BaseRequestOptions dontTransform() {
        return (GlideRequestBuilder) super.dontTransform();
    }

    @Override
    public BaseRequestOptions override(int size) {
        // Square override: override(120) equals override(120, 120). It goes through the
        // two-argument override below, so that cast applies too.
        return (GlideRequestBuilder) override(size, size);
    }

    @Override
    public BaseRequestOptions override(int width, int height) {
        // ImageLoader passes Integer.MIN_VALUE for both sides, which Glide uses as
        // Target.SIZE_ORIGINAL, so the image keeps its own size.
        return (GlideRequestBuilder) super.override(width, height);
    }

    @Override
    public BaseRequestOptions error(int value) {
        // Drawable resource id shown when the load fails.
        return (GlideRequestBuilder) super.error(value);
    }

    @Override
    public BaseRequestOptions priority(Priority priority) {
        // ImageLoader requests Priority.LOW, which lets other pending requests start first.
        return (GlideRequestBuilder) super.priority(priority);
    }

    /**
     * Takes the same arguments as RequestBuilder. GlideRequestManager.as is the caller.
     */
    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        // Object cloning keeps the runtime class, so the cast back to GlideRequestBuilder holds.
        return (GlideRequestBuilder) super.clone();
    }
}
