/*
 * Enum singleton exposing one shared, mutable list of media entries.
 */
package app.gallery.photos;

import java.util.List;

public enum MediaHolder {
    INSTANCE;

    public List<MediaStoreData> items;
}
