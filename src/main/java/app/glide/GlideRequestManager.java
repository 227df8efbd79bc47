package app.glide;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Request manager whose builders are all GlideRequestBuilder. The casts in f, g and the load
 * overloads depend on as() below.
 */
public class GlideRequestManager extends RequestManager {
    @Override
    public RequestBuilder as(Class resourceClass) {
        // Every builder this manager creates comes from here, so it is always the subtype.
        return new GlideRequestBuilder<>(b, this, resourceClass, c);
    }

    @Override
    public RequestBuilder f() {
        return (GlideRequestBuilder) super.f();
    }

    @Override
    public RequestBuilder g() {
        return (GlideRequestBuilder) super.g();
    }

    @Override
    public RequestBuilder load(Uri uri) {
        RequestBuilder builder = g();
        builder.load(uri);
        return (GlideRequestBuilder) builder;
    }

    @Override
    public RequestBuilder load(File file) {
        RequestBuilder builder = g();
        RequestBuilder request = (GlideRequestBuilder) builder;
        // Sets the fields directly, matching GlideRequestBuilder.load(File), instead of calling
        // load on the builder.
        request.G = file;
        request.L = true;
        return (GlideRequestBuilder) builder;
    }

    @Override
    public RequestBuilder load(Object model) {
        RequestBuilder builder = g();
        builder.load(model);
        return (GlideRequestBuilder) builder;
    }

    @Override
    public RequestBuilder load(String path) {
        RequestBuilder builder = g();
        builder.load(path);
        return (GlideRequestBuilder) builder;
    }

    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public void s(RequestOptions options) {
        // Plain RequestOptions are copied into a new GlideRequestOptions, so the stored options
        // always have the subtype. Options that already have it are passed through.
        super.s(!(options instanceof GlideRequestOptions) ? new GlideRequestOptions().applyOptions(options) : options);
    }
}
