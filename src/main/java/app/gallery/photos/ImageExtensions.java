package app.gallery.photos;

public class ImageExtensions {
    /**
     * Lower-case extensions without the dot, matched case-sensitively by ImageExtensionFilter.
     */
    public static final String EXTENSIONS[] = {
            "jpg",
            "jpeg",
            "png",
    };
}
