package app.util;

import android.content.Context;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Cache signatures for artwork: one per model, crop flag and radius.
 */
public class ArtworkSignatureProvider {
    public static ArtworkSignatureProvider instance;

    public final Context context;

    public ArtworkSignatureProvider(Context context) {
        this.context = context;
    }

    public Key getSignature(Object model, boolean centerCrop, int radius) {
        return new ObjectKey(model + "|" + centerCrop + "|" + radius);
    }
}
