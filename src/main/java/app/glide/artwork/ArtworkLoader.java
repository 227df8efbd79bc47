/*
 * Glide reads an ArtworkModel's path, and the Fetcher pulls the picture embedded in that file with
 * MediaMetadataRetriever and hands it to Glide as a stream. The Module registers the Factory, the
 * Factory creates the loader, and the loader builds a Fetcher for each request.
 */
package app.glide.artwork;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Priority;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.signature.ObjectKey;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Lets Glide load an ArtworkModel: the picture embedded in the audio file. Registered through the
 * manifest's GlideModule meta-data.
 */
public class ArtworkLoader implements ModelLoader<ArtworkModel, InputStream> {

    @Override
    public LoadData<InputStream> buildLoadData(ArtworkModel model, int width, int height, Options options) {
        // The cache key is the path alone, so models that differ only in original, cropped or
        // radius get the same key.
        return new LoadData<>(new ObjectKey(String.valueOf(model.model)), new Fetcher(model));
    }

    @Override
    public boolean handles(ArtworkModel model) {
        // Claims every ArtworkModel, so this loader is offered all of them.
        return true;
    }

    public static class Fetcher implements DataFetcher<InputStream> {
        public final ArtworkModel model;

        public Fetcher(ArtworkModel model) {
            this.model = model;
        }

        /**
         * Runs the whole retrieval synchronously and reports exactly one result: the picture
         * bytes, a FileNotFoundException when the file has no picture, or the RuntimeException
         * thrown by the retriever.
         */
        @Override
        public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(String.valueOf(model.model));
                byte[] picture = retriever.getEmbeddedPicture();
                if (picture == null) {
                    callback.onLoadFailed(new FileNotFoundException("no artwork in " + model.model));
                } else {
                    callback.onDataReady(new ByteArrayInputStream(picture));
                }
            } catch (RuntimeException e) {
                callback.onLoadFailed(e);
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }

        /**
         * There is nothing to close: the stream only wraps a byte array that is already in memory.
         */
        @Override
        public void cleanup() {
        }

        /**
         * Does nothing; a request that has started runs to its end.
         */
        @Override
        public void cancel() {
        }

        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        public DataSource getDataSource() {
            // LOCAL tells Glide the bytes came from the device, not from a remote source.
            return DataSource.LOCAL;
        }
    }

    public static class Factory implements ModelLoaderFactory<ArtworkModel, InputStream> {
        @Override
        public ModelLoader<ArtworkModel, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new ArtworkLoader();
        }

        @Override
        public void teardown() {
        }
    }

    public static class Module implements GlideModule {
        @Override
        public void applyOptions(Context context, GlideBuilder builder) {
        }

        @Override
        public void registerComponents(Context context, Glide glide, Registry registry) {
            // prepend puts this factory ahead of any others registered for ArtworkModel to
            // InputStream.
            registry.prepend(ArtworkModel.class, InputStream.class, new Factory());
        }
    }
}
