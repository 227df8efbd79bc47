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

/**
 * Builder subtype produced by GlideRequestManager.as. Overrides cast to this type so chained calls
 * keep it.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    @Override
    public BaseRequestOptions set(Option option, Object value) {
        return (GlideRequestBuilder) super.set(option, value);
    }

    @Override
    public BaseRequestOptions signature(Key key) {
        return (GlideRequestBuilder) super.signature(key);
    }

    @Override
    public BaseRequestOptions D(boolean flag) {
        return (GlideRequestBuilder) super.D(flag);
    }

    @Override
    public BaseRequestOptions transform(Transformation transformation) {
        // Uses the two-argument overload with true, as GlideRequestOptions does.
        return (GlideRequestBuilder) transform(transformation, true);
    }

    @Override
    public BaseRequestOptions I(boolean flag) {
        return (GlideRequestBuilder) super.I(flag);
    }

    @Override
    public RequestBuilder J(RequestListener listener) {
        super.J(listener);
        return this;
    }

    @Override
    public RequestBuilder K_2(BaseRequestOptions options) {
        return (GlideRequestBuilder) super.K_2(options);
    }

    @Override
    public RequestBuilder N(RequestBuilder builder) {
        // Assigns J directly and returns this without calling the inherited method.
        J = builder;
        return this;
    }

    @Override
    public RequestBuilder S(RequestListener listener) {
        // Clears H before registering the listener, unlike J, which only registers it.
        H = null;
        super.J(listener);
        return this;
    }

    @Override
    public RequestBuilder load(Uri uri) {
        // All load overloads store the model in G and set L without calling the inherited load. A
        // change to one should be mirrored in the others.
        G = uri;
        L = true;
        return this;
    }

    @Override
    public RequestBuilder load(File file) {
        G = file;
        L = true;
        return this;
    }

    @Override
    public RequestBuilder load(Object model) {
        G = model;
        L = true;
        return this;
    }

    @Override
    public RequestBuilder load(String path) {
        G = path;
        L = true;
        return this;
    }

    @Override
    public RequestBuilder Y(RequestBuilder builder) {
        I = builder;
        return this;
    }

    @Override
    public RequestBuilder transition(TransitionOptions transitionOptions) {
        super.transition(transitionOptions);
        return this;
    }

    @Override
    public BaseRequestOptions apply(BaseRequestOptions options) {
        // apply is routed through K_2, so both names behave the same.
        return (GlideRequestBuilder) super.K_2(options);
    }

    @Override
    public BaseRequestOptions d() {
        return (GlideRequestBuilder) super.d();
    }

    @Override
    public BaseRequestOptions decode(Class resourceClass) {
        return (GlideRequestBuilder) super.decode(resourceClass);
    }

    @Override
    public BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @Override
    public BaseRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestBuilder) super.downsample(strategy);
    }

    @Override
    public BaseRequestOptions m(int value) {
        return (GlideRequestBuilder) super.m(value);
    }

    @Override
    public BaseRequestOptions q() {
        return (GlideRequestBuilder) super.q();
    }

    @Override
    public BaseRequestOptions r() {
        return (GlideRequestBuilder) super.r();
    }

    @Override
    public BaseRequestOptions s() {
        return (GlideRequestBuilder) super.s();
    }

    @Override
    public BaseRequestOptions v(int size) {
        // A single size means a square override of size×size.
        return (GlideRequestBuilder) override(size, size);
    }

    @Override
    public BaseRequestOptions override(int width, int height) {
        return (GlideRequestBuilder) super.override(width, height);
    }

    @Override
    public BaseRequestOptions y(int value) {
        return (GlideRequestBuilder) super.y(value);
    }

    @Override
    public BaseRequestOptions priority(Priority priority) {
        return (GlideRequestBuilder) super.priority(priority);
    }

    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    public BaseRequestOptions e_4() {
        // Returns clone(), so the copy is a GlideRequestBuilder as well.
        return clone();
    }
}
