package app.gallery.photos;

import android.media.MediaMetadataRetriever;

public class MetadataUtils {


    /**
     * Zero is the value used when a metadata field is unavailable.
     */
    public final static int DEFAULT_VALUE = 0;


    static {
        // A retriever is created when the class loads; the instance is not kept.
        new MediaMetadataRetriever();
    }

}
