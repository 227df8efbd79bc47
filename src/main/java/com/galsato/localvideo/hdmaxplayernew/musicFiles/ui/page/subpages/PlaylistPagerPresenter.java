/*
 * Queries MediaStore for music tracks into a MediaItem list and starts playback through
 * NotifyRunnable on the fragment's adapter; playAll and playRandom read the adapter's items, so
 * they need the fragment's view to have been created.
 */
package com.galsato.localvideo.hdmaxplayernew.musicFiles.ui.page.subpages;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.adapter.NotifyRunnable;
import app.media.MediaItem;

/**
 * Loads the device's songs for the playlist page and starts playback of them.
 */
public class PlaylistPagerPresenter {
    public final PlaylistPagerFragment view;
    public Random random = new Random();

    public PlaylistPagerPresenter(PlaylistPagerFragment view) {
        this.view = view;
    }

    public List<MediaItem> loadSongs(Context context) {
        ArrayList<MediaItem> songs = new ArrayList<>();
        // Column order here fixes the cursor indexes below: 0 id, 1 title, 2 artist, 3 data, 4
        // duration.
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION};
        // Only rows flagged as music, sorted by title ignoring case, so beta and Alpha come back
        // as Alpha, beta; a null cursor leaves the list empty.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE + " COLLATE NOCASE");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                songs.add(new MediaItem(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getLong(4)));
            }
            cursor.close();
        }
        return songs;
    }

    /**
     * Plays the page's songs from position (a data position) and moves the playing highlight.
     */
    public void playAll(int position, boolean animate) {
        if (view.adapter.items.isEmpty())
            return;
        // The runnable is run at once on the calling thread rather than posted.
        new NotifyRunnable(view.adapter, position, animate).run();
    }

    /**
     * Shuffle: plays from a random song.
     */
    public void playRandom() {
        // Needed because Random.nextInt(0) throws; with three songs the start is 0, 1 or 2.
        if (view.adapter.items.isEmpty())
            return;
        playAll(random.nextInt(view.adapter.items.size()), true);
    }
}
