package app.media;

/**
 * Something that has artwork: getModel is what the artwork is loaded from.
 */
public interface ArtworkItem {
    Object getModel();
}
