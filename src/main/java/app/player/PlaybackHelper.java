package app.player;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.galsato.localvideo.hdmaxplayernew.App;
import com.galsato.localvideo.hdmaxplayernew.musicFiles.service.MusicService;

import java.util.ArrayList;
import java.util.List;

import app.media.MediaItem;

/**
 * Hands songs to MusicService.
 */
public class PlaybackHelper {

    /**
     * Plays the list from position. animate is for the caller's UI; playback ignores it.
     */
    public static void playAll(List<MediaItem> items, int position, boolean animate) {
        Context context = App.getContext();
        Intent intent = new Intent(context, MusicService.class);
        intent.setAction(MusicService.ACTION_PLAY_ALL);
        intent.putExtra(MusicService.EXTRA_SONGS, new ArrayList<>(items));
        intent.putExtra(MusicService.EXTRA_POSITION, position);
        ContextCompat.startForegroundService(context, intent);
    }
}
