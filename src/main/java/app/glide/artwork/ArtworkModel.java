package app.glide.artwork;

/**
 * Glide model for a song's artwork: model is the audio file path whose embedded picture is loaded.
 */
public class ArtworkModel {
    public final Object model;
    public final boolean original;
    public final boolean cropped;
    public final int radius;

    public ArtworkModel(Object model, boolean original, boolean cropped, int radius) {
        this.model = model;
        this.original = original;
        this.cropped = cropped;
        this.radius = radius;
    }

    @Override
    public String toString() {
        return model + "|" + cropped + "|" + radius;
    }
}
