package app.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Each override defers to the inherited method and casts the result, so chained calls keep this
 * subtype. This relies on the inherited method returning an instance of this class.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    @Override
    public BaseRequestOptions set(Option option, Object value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public BaseRequestOptions signature(Key key) {
        return (GlideRequestOptions) super.signature(key);
    }

    @Override
    public BaseRequestOptions D(boolean flag) {
        return (GlideRequestOptions) super.D(flag);
    }

    @Override
    public BaseRequestOptions transform(Transformation transformation) {
        // Delegates to the two-argument overload with true rather than to the one-argument super
        // method.
        return (GlideRequestOptions) transform(transformation, true);
    }

    @Override
    public BaseRequestOptions I(boolean flag) {
        return (GlideRequestOptions) super.I(flag);
    }

    @Override
    public BaseRequestOptions apply(BaseRequestOptions options) {
        return (GlideRequestOptions) super.apply(options);
    }

    @Override
    public BaseRequestOptions c() {
        return (GlideRequestOptions) super.c();
    }

    @Override
    public Object clone() {
        // clone goes through e_4 so the copy is cast like every other result.
        return (GlideRequestOptions) super.e_4();
    }

    @Override
    public BaseRequestOptions e_4() {
        return (GlideRequestOptions) super.e_4();
    }

    @Override
    public BaseRequestOptions decode(Class resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @Override
    public BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public BaseRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override
    public BaseRequestOptions m(int value) {
        return (GlideRequestOptions) super.m(value);
    }

    @Override
    public BaseRequestOptions p() {
        // Sets u directly and returns this without calling the inherited method, unlike the other
        // overrides.
        u = true;
        return this;
    }

    @Override
    public BaseRequestOptions q() {
        return (GlideRequestOptions) super.q();
    }

    @Override
    public BaseRequestOptions r() {
        return (GlideRequestOptions) super.r();
    }

    @Override
    public BaseRequestOptions s() {
        return (GlideRequestOptions) super.s();
    }

    @Override
    public BaseRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public BaseRequestOptions y(int value) {
        return (GlideRequestOptions) super.y(value);
    }

    @Override
    public BaseRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    /**
     * Typed wrapper for apply, used by GlideRequestManager.s to copy plain options into this
     * subtype.
     */
    public GlideRequestOptions applyOptions(BaseRequestOptions<?> options) {
        return (GlideRequestOptions) super.apply(options);
    }
}
