/*
 * RequestManager that creates GlideRequestBuilder instances and keeps its default options as
 * GlideRequestOptions. Each load overload first builds a drawable request through asDrawable, then
 * sets the model on it. Plain RequestOptions given to setRequestOptions are copied into a new
 * GlideRequestOptions before the superclass stores them.
 */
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
 * Request manager whose builders are all GlideRequestBuilder. The casts in asBitmap, asDrawable and the load
 * overloads depend on as() below.
 */
public class GlideRequestManager extends RequestManager {
    @Override
    public RequestBuilder as(Class resourceClass) {
        // RequestManager's asBitmap and asDrawable build through as, so every builder this manager
        // hands out is created here with the superclass's glide and context fields.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public RequestBuilder asBitmap() {
        return (GlideRequestBuilder) super.asBitmap();
    }

    @Override
    public RequestBuilder asDrawable() {
        return (GlideRequestBuilder) super.asDrawable();
    }

    @Override
    public RequestBuilder load(Uri uri) {
        // The load goes through a drawable request, so callers get Drawable results; a Bitmap
        // needs asBitmap first, as ImageLoader.asBitmap does.
        RequestBuilder builder = asDrawable();
        builder.load(uri);
        return (GlideRequestBuilder) builder;
    }

    @Override
    public RequestBuilder load(File file) {
        RequestBuilder builder = asDrawable();
        builder.load(file);
        return (GlideRequestBuilder) builder;
    }

    @Override
    public RequestBuilder load(Object model) {
        RequestBuilder builder = asDrawable();
        builder.load(model);
        return (GlideRequestBuilder) builder;
    }

    @Override
    public RequestBuilder load(String path) {
        RequestBuilder builder = asDrawable();
        builder.load(path);
        return (GlideRequestBuilder) builder;
    }

    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void setRequestOptions(RequestOptions options) {
        // Options already of this type are stored as they are. Any other kind is applied onto a
        // fresh GlideRequestOptions, so the stored defaults always have this subtype.
        super.setRequestOptions(!(options instanceof GlideRequestOptions) ? new GlideRequestOptions().applyOptions(options) : options);
    }
}
