/*
 * Runs playback as a started, unbound foreground service driven by intent actions: play a list
 * from a position, toggle pause, next and previous. playAt replaces the MediaPlayer for each song
 * and reads its embedded artwork, and onCompletion advances through the queue without wrapping.
 * Each change goes through notifyChange, which broadcasts to this package, refreshes the widget
 * and rebuilds the foreground notification. A receiver registered for the service's lifetime
 * answers widget update requests.
 */
package com.galsato.localvideo.hdmaxplayernew.musicFiles.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.galsato.localvideo.hdmaxplayernew.R;
import com.galsato.localvideo.hdmaxplayernew.musicFiles.ui.AppActivity;

import java.util.ArrayList;

import app.media.MediaItem;
import app.widget.MusicWidget;

/**
 * Plays a list of songs with the platform's MediaPlayer, in the foreground. Every song change and
 * play/pause is broadcast (META_CHANGED, PLAY_STATE_CHANGED) and pushed to the home-screen widget.
 */
public class MusicService extends Service implements MediaPlayer.OnCompletionListener {
    /**
     * Actions accepted by onStartCommand.
     */
    public static final String ACTION_PLAY_ALL = "com.ldt.musicFiles.playall";
    public static final String TOGGLE_PAUSE = "com.ldt.musicFiles.togglepause";
    public static final String NEXT = "com.ldt.musicFiles.next";
    public static final String PREVIOUS = "com.ldt.musicFiles.previous";
    /**
     * Broadcast names sent by notifyChange and passed to the widget.
     */
    public static final String META_CHANGED = "com.ldt.musicFiles.metachanged";
    public static final String PLAY_STATE_CHANGED = "com.ldt.musicFiles.playstatechanged";
    public static final String APP_WIDGET_UPDATE = "com.ldt.musicFiles.appwidgetupdate";
    public static final String EXTRA_SONGS = "songs";
    public static final String EXTRA_POSITION = "position";
    public static final String CHANNEL_ID = "music_playback";
    public static final int NOTIFICATION_ID = 4101;

    /**
     * position is an index into playingQueue, or -1 before the first song.
     */
    public final ArrayList<MediaItem> playingQueue = new ArrayList<>();
    public int position = -1;
    public MediaPlayer player;
    /**
     * The current song's embedded picture, or null; replaced on every playAt.
     */
    public Bitmap artwork;
    public final MusicWidget widget = new MusicWidget();

    // the widget asks the running player for the current song (MusicWidgetProvider.onUpdate)
    public final BroadcastReceiver widgetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            widget.pushUpdate(MusicService.this, intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered for the service's whole life and unregistered in onDestroy.
        registerReceiver(widgetReceiver, new IntentFilter(APP_WIDGET_UPDATE));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Called before any branch, so every start command, even with an unknown action, posts the
        // notification.
        startForeground(NOTIFICATION_ID, buildNotification());
        String action = intent == null ? null : intent.getAction();
        if (ACTION_PLAY_ALL.equals(action)) {
            playingQueue.clear();
            // The new list replaces the old queue entirely before playback starts at the given
            // position.
            playingQueue.addAll((ArrayList<MediaItem>) intent.getSerializableExtra(EXTRA_SONGS));
            playAt(intent.getIntExtra(EXTRA_POSITION, 0));
        } else if (TOGGLE_PAUSE.equals(action)) {
            // Playing pauses; a paused player resumes; with no player, as after the queue ended or
            // a failed start, the current or first song is replayed.
            if (isPlaying()) {
                player.pause();
            } else if (player != null) {
                player.start();
            } else if (!playingQueue.isEmpty()) {
                playAt(Math.max(position, 0));
                // Returns early because playAt has already sent META_CHANGED.
                return START_NOT_STICKY;
            }
            notifyChange(PLAY_STATE_CHANGED);
        } else if (NEXT.equals(action) && !playingQueue.isEmpty()) {
            // Wraps around: from the last song to 0, and from -1 to 0.
            playAt((position + 1) % playingQueue.size());
        } else if (PREVIOUS.equals(action) && !playingQueue.isEmpty()) {
            // Wraps backwards: with 5 songs, previous from 0 gives (0 - 1 + 5) % 5 = 4.
            playAt((position - 1 + playingQueue.size()) % playingQueue.size());
        }
        return START_NOT_STICKY;
    }

    public void playAt(int index) {
        // The old player is released before a new one is made, so only one exists at a time.
        releasePlayer();
        position = index;
        MediaItem song = playingQueue.get(index);
        artwork = loadArtwork(song.data);
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        try {
            player.setDataSource(song.data);
            // prepare blocks the calling thread until the file is ready.
            player.prepare();
            player.start();
        } catch (Exception e) {
            Log.e("MusicService", "cannot play " + song.data, e);
            // On failure the player is null, so isPlaying is false; META_CHANGED is still sent for
            // the new position.
            releasePlayer();
        }
        notifyChange(META_CHANGED);
    }

    public Bitmap loadArtwork(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Any runtime failure reading the file gives null artwork instead of stopping
            // playback.
            retriever.setDataSource(path);
            byte[] picture = retriever.getEmbeddedPicture();
            return picture == null ? null : BitmapFactory.decodeByteArray(picture, 0, picture.length);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                // Release runs in finally so the retriever is freed on both paths; its own failure
                // is ignored.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Moves to the next song while one remains; after the last one the player is released and
        // the stopped state broadcast.
        if (position + 1 < playingQueue.size()) {
            playAt(position + 1);
        } else {
            releasePlayer();
            notifyChange(PLAY_STATE_CHANGED);
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public MediaItem getCurrentSong() {
        // Null before the first song or when position falls outside the queue.
        return position >= 0 && position < playingQueue.size() ? playingQueue.get(position) : null;
    }

    public void notifyChange(String what) {
        // Limited to this package, so only this app's receivers get the change.
        sendBroadcast(new Intent(what).setPackage(getPackageName()));
        widget.refreshOnMusicEvent(this, what);
        // Posting again with the same id updates the existing notification with the current song.
        startForeground(NOTIFICATION_ID, buildNotification());
    }

    public android.app.Notification buildNotification() {
        // Channels exist from API 26; the call repeats on each build, and recreating an existing
        // channel does not add another.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.music_channel), NotificationManager.IMPORTANCE_LOW));
        }
        MediaItem song = getCurrentSong();
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.music_empty)
                .setContentTitle(song == null ? getString(R.string.music_widget_idle) : song.title)
                .setContentText(song == null ? null : song.artistName)
                .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, AppActivity.class), 0))
                .build();
    }

    public void releasePlayer() {
        if (player != null) {
            player.release();
            // Nulling the field lets isPlaying and the toggle branch see that no player exists.
            player = null;
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(widgetReceiver);
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }
}
