/*
 * Locates custom artwork for an item: a PNG in the app's private custom_artwork folder, named
 * after the item's model, next to a private preferences file. getFile needs the static instance to
 * have been created first.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

import app.media.ArtworkItem;

/**
 * Artwork files the user picked. preferences holds, per item key, whether a custom file exists.
 */
public class CustomArtworkStore {
    public static CustomArtworkStore instance;

    public final SharedPreferences preferences;
    public final File directory;

    public CustomArtworkStore(Context context) {
        preferences = context.getSharedPreferences("custom_artwork", Context.MODE_PRIVATE);
        directory = new File(context.getFilesDir(), "custom_artwork");
    }

    /**
     * The key is the model's string form, so two items whose models print the same share one key.
     */
    public static String getKey(ArtworkItem item) {
        return String.valueOf(item.getModel());
    }

    public static File getFile(ArtworkItem item) {
        // The file name is the key's hash in hex, e.g. key "abc" hashes to 96354, giving
        // 17862.png; a negative hash gives eight hex digits.
        return new File(instance.directory, Integer.toHexString(getKey(item).hashCode()) + ".png");
    }
}
