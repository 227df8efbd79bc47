package app.media;

import java.io.Serializable;

/**
 * One song row from MediaStore audio. Its artwork is the picture embedded in the file at data.
 */
public class MediaItem implements ArtworkItem, Serializable {
    public long id;
    public String title;
    public String artistName;
    public String data;
    public long duration;

    public MediaItem(long id, String title, String artistName, String data, long duration) {
        this.id = id;
        this.title = title;
        this.artistName = artistName;
        this.data = data;
        this.duration = duration;
    }

    @Override
    public Object getModel() {
        return data;
    }
}
