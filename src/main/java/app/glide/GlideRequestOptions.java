/*
 * RequestOptions subclass whose overrides call Glide's implementation and cast the result back, so
 * chains of option calls keep the GlideRequestOptions type. The superclass methods return this
 * instance or a clone of it, and cloning keeps the runtime class, which is why each cast holds.
 * applyOptions and clone both rely on this.
 */
package app.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    @Override
    public GlideRequestOptions set(Option option, Object value) {
        // Stores a value for a Glide Option key, and a second set for the same key replaces the
        // first.
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public GlideRequestOptions signature(Key key) {
        // The signature is mixed into the cache key, so changing it makes Glide skip entries
        // cached under the old key.
        return (GlideRequestOptions) super.signature(key);
    }

    @Override
    public GlideRequestOptions skipMemoryCache(boolean flag) {
        // With true, the result is neither taken from nor put into the memory cache.
        return (GlideRequestOptions) super.skipMemoryCache(flag);
    }

    @Override
    public GlideRequestOptions transform(Transformation transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @Override
    public GlideRequestOptions onlyRetrieveFromCache(boolean flag) {
        // With true, a load that misses every cache fails instead of fetching the source.
        return (GlideRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    @Override
    public GlideRequestOptions apply(BaseRequestOptions options) {
        return (GlideRequestOptions) super.apply(options);
    }

    @Override
    public GlideRequestOptions circleCrop() {
        // Crops the image to a circle inscribed in its bounds.
        return (GlideRequestOptions) super.circleCrop();
    }

    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions decode(Class resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @Override
    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override
    public GlideRequestOptions placeholder(int value) {
        return (GlideRequestOptions) super.placeholder(value);
    }

    @Override
    public GlideRequestOptions lock() {
        // After lock, further changes through these setters throw unless the options are cloned
        // first.
        return (GlideRequestOptions) super.lock();
    }

    @Override
    public GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    @Override
    public GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    @Override
    public GlideRequestOptions dontTransform() {
        // Removes any transformation set earlier, including the scaling ones.
        return (GlideRequestOptions) super.dontTransform();
    }

    @Override
    public GlideRequestOptions override(int width, int height) {
        // Sizes are in pixels. Integer.MIN_VALUE for both sides means the original size, which is
        // what ImageLoader uses on its builders.
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public GlideRequestOptions error(int value) {
        return (GlideRequestOptions) super.error(value);
    }

    @Override
    public GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    /**
     * Typed wrapper for apply, used by GlideRequestManager.setRequestOptions to copy plain options into this
     * subtype.
     */
    public GlideRequestOptions applyOptions(BaseRequestOptions<?> options) {
        return (GlideRequestOptions) super.apply(options);
    }
}
