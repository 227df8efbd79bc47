package base.music.player.core.app.model;

import java.io.Serializable;

/**
 * index is the playlist's place among the saved playlists; -1 for a list that is not saved.
 */
public class PlaylistOptions implements Serializable {
    public int index;

    public PlaylistOptions(int index) {
        this.index = index;
    }
}
