package app.gallery.photos;

public class Album {
    public String path;

    public String title;

    public String subtitle;

    public String extra;

    public String uri;

    public int count = 0;

    /**
     * This is boxed, and AlbumDateComparator unboxes it, so albums being sorted need it set.
     */
    public Long timestamp;

}
