/*
 * Foreground service that plays an audio file in the background and controls it through a custom
 * notification. An "action.startforeground" intent carries the file path and a start position in
 * milliseconds. Buttons in the notification send further actions back to onStartCommand through
 * PendingIntents: play or pause, repeat, jump to start, close, and resume in the player activity.
 * Each change of state calls updateNotification, which rebuilds the notification from the shared
 * mediaPlayer, paused and prefs. Losing audio focus or the noisy broadcast pauses playback.
 * Regaining focus resumes only playback that the focus loss paused.
 */
package com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.galsato.localvideo.hdmaxplayernew.R;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class NotificationService extends Service implements AudioManager.OnAudioFocusChangeListener {
    public MediaPlayer mediaPlayer;
    /**
     * Boxed values that stay null until the start action sets them; updateNotification unboxes
     * paused, so it may only run after that.
     */
    public Boolean paused, completed;
    public Notification notification;
    /**
     * Start offset in milliseconds, taken from the "duration" extra and refreshed before the
     * player activity is resumed.
     */
    public int resumePosition;
    public String audioPath;
    public AudioManager audioManager;
    public SharedPreferences prefs;
    /**
     * Set only when a focus loss paused playback, so regaining focus does not restart a track the
     * user paused.
     */
    public Boolean resumeOnFocus = false;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    /**
     * Builds both the collapsed and the expanded views from scratch on each call. It reads
     * mediaPlayer, audioPath, paused and prefs, so the start action must have set them first.
     */
    public void updateNotification(){
        RemoteViews view = new RemoteViews(getPackageName(), R.layout.notification_bar);
        RemoteViews expandedview = new RemoteViews(getPackageName(), R.layout.notification_bar_expanded);

        view.setViewVisibility(R.id.status_bar_icon,View.VISIBLE);
        view.setViewVisibility(R.id.status_bar_album_art,View.GONE);

        Intent playIntent = new Intent(this,NotificationService.class);
        playIntent.setAction("action.play");
        // All five PendingIntents use request code 0, but they differ by action, so each button
        // gets its own PendingIntent.
        PendingIntent pendingPlayIntent = PendingIntent.getService(this,0,playIntent,0);

        Intent repeatIntent = new Intent(this,NotificationService.class);
        repeatIntent.setAction("action.repeat");
        PendingIntent pendingRepeatIntent = PendingIntent.getService(this,0,repeatIntent,0);

        Intent jumpToStartIntent = new Intent(this,NotificationService.class);
        jumpToStartIntent.setAction("action.jumpToStart");
        PendingIntent pendingJumpToStartIntent = PendingIntent.getService(this,0,jumpToStartIntent,0);

        Intent collapseIntent = new Intent(this,NotificationService.class);
        collapseIntent.setAction("action.stopforeground");
        PendingIntent pendingCollapseIntent = PendingIntent.getService(this,0,collapseIntent,0);

        Intent resumeIntent = new Intent(this,NotificationService.class);
        resumeIntent.setAction("action.videoresume");
        PendingIntent pendingResumeIntent = PendingIntent.getService(this,0,resumeIntent,0);

        view.setOnClickPendingIntent(R.id.status_bar_play,pendingPlayIntent);
        expandedview.setOnClickPendingIntent(R.id.status_bar_play,pendingPlayIntent);

        view.setOnClickPendingIntent(R.id.status_bar_repeat,pendingRepeatIntent);
        expandedview.setOnClickPendingIntent(R.id.status_bar_repeat,pendingRepeatIntent);

        expandedview.setOnClickPendingIntent(R.id.skip_to_start,pendingJumpToStartIntent);

        view.setOnClickPendingIntent(R.id.status_bar_collapse,pendingCollapseIntent);
        expandedview.setOnClickPendingIntent(R.id.status_bar_collapse,pendingCollapseIntent);

        view.setOnClickPendingIntent(R.id.status_bar_icon,pendingResumeIntent);
        expandedview.setOnClickPendingIntent(R.id.status_bar_album_art,pendingResumeIntent);

        Bitmap audioBitmap = ThumbnailUtils.createVideoThumbnail(audioPath, MediaStore.Video.Thumbnails.MICRO_KIND);

        Uri fileUri = Uri.parse(audioPath);
        // Example: "/sdcard/Music/song.mp3" shows as "song.mp3".
        String filename = fileUri.getLastPathSegment();

        view.setImageViewBitmap(R.id.status_bar_icon, audioBitmap);
        expandedview.setImageViewBitmap(R.id.status_bar_album_art, audioBitmap);

        view.setTextViewText(R.id.status_bar_track_name, filename);
        expandedview.setTextViewText(R.id.status_bar_track_name, filename);

        view.setTextViewText(R.id.status_bar_artist_name, "Osm Player");
        expandedview.setTextViewText(R.id.status_bar_album_name, "Osm Player");

        long duration = mediaPlayer.getDuration();
        long hours = TimeUnit.MILLISECONDS.toHours(duration);
        long minute = TimeUnit.MILLISECONDS.toMinutes(duration);
        long second = TimeUnit.MILLISECONDS.toSeconds(duration);
        String hms;

        // Example: 3,725,000 ms gives 1 hour, 62 minutes and 3725 seconds, so "01:02:05"; 125,000
        // ms gives "02:05". The "%s" slot adds only an empty string.
        if(hours > 0){
            hms = String.format(Locale.getDefault(),"%s%02d:%02d:%02d" , "", hours, minute-TimeUnit.HOURS.toMinutes(hours), second-TimeUnit.MINUTES.toSeconds(minute));
        }else {
            hms = String.format(Locale.getDefault(),"%s%02d:%02d" , "", minute, second-TimeUnit.MINUTES.toSeconds(minute));
        }
        expandedview.setTextViewText(R.id.duration,hms);

        view.setImageViewResource(R.id.status_bar_play, (paused)? R.drawable.ic_play : R.drawable.ic_pause);
        expandedview.setImageViewResource(R.id.status_bar_play, (paused)? R.drawable.ic_play : R.drawable.ic_pause);

        // Repeat defaults to on when the preference is absent, the same default the start action
        // uses for looping.
        view.setImageViewResource(R.id.status_bar_repeat, (prefs.getBoolean("isRepeatOn",true))?R.drawable.repeat_on_icon:R.drawable.repeat_off_icon);
        expandedview.setImageViewResource(R.id.status_bar_repeat, (prefs.getBoolean("isRepeatOn",true))?R.drawable.repeat_on_icon:R.drawable.repeat_off_icon);
        Notification.Builder builder;
        // Android O and later need a channel. Recreating the same id "101" on each refresh keeps
        // the existing channel. Sound and vibration are off so that refreshes stay silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String CHANNEL_ID = "101";
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "Audio Controls", NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription("Needed to Control audio player");
            mChannel.setSound(null,null);
            mChannel.setVibrationPattern(null);
            builder = new Notification.Builder(this,CHANNEL_ID);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }else
            builder = new Notification.Builder(this);

        notification = builder.build();

        // The custom views are set directly on the built notification. FLAG_ONGOING_EVENT keeps it
        // from being swiped away.
        notification.contentView = view;
        notification.bigContentView = expandedview;
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.icon = R.drawable.audio_icon;

        // Reusing id 101 replaces the existing notification instead of adding a new one.
        startForeground(101, notification);

        // When a non-looping track ends, it is marked paused and completed, which shows the play
        // icon. Setting completed also stops focus losses from pausing it or arming resumeOnFocus.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if(!mediaPlayer.isLooping()) {
                    paused = completed = true;
                    updateNotification();
                }
            }
        });
    }

    @Override
    @SuppressLint("WrongConstant")
    public int onStartCommand(Intent intent, int flags, int statusID) {
        if(intent.getAction().equals("action.startforeground")){
            // An existing player means the service is already running: that player is released and
            // the earlier prefs, focus request and receiver are kept. Only the first start sets
            // those up.
            if(mediaPlayer!=null){
                mediaPlayer.stop();
                mediaPlayer.release();
                stopForeground(true);
            }else {
                prefs = PreferenceManager.getDefaultSharedPreferences(this);
                audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                if (audioManager != null) {
                    // Focus changes for the music stream then arrive in onAudioFocusChange.
                    audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                }

                IntentFilter filter = new IntentFilter();
                filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
                registerReceiver(noisyReceiver, filter);
            }
            // The "AudioPath" extra is required; the start position defaults to 0 when absent.
            audioPath = (String) intent.getExtras().get("AudioPath");
            resumePosition = intent.getIntExtra("duration",0);

            // MediaPlayer.create returns null when the file cannot be opened, which makes seekTo
            // throw, so the service stops first.
            mediaPlayer = MediaPlayer.create(this, Uri.fromFile(new File(audioPath)));
            if (mediaPlayer == null) {
                stopForeground(true);
                stopSelf();
                return START_NOT_STICKY;
            }
            paused = completed = false;

            // Seeking before start begins playback at the saved position.
            mediaPlayer.seekTo(resumePosition);
            mediaPlayer.start();

            // Looping follows the stored repeat preference, which is on by default.
            if(prefs.getBoolean("isRepeatOn",true)){
                mediaPlayer.setLooping(true);
            }else{
                mediaPlayer.setLooping(false);
            }
        }else{
            if(intent.getAction().equals("action.play")){
                if(mediaPlayer != null){
                    // Clearing completed lets focus losses pause a finished track again once it is
                    // restarted.
                    completed = false;
                    if (mediaPlayer.isPlaying()){
                        pausePlayback();
                    }else{
                        mediaPlayer.start();
                        paused = false;
                        updateNotification();
                    }
                }
                else {
                    // Without a player there is nothing to control, so the service ends itself.
                    stopForeground(true);
                    stopSelf();
                }
                return START_NOT_STICKY;
            }else if(intent.getAction().equals("action.repeat")){
                if(mediaPlayer != null){
                    // The player's looping state decides the toggle. The preference is written to
                    // match so later starts keep the choice. This branch falls through to the
                    // refresh at the end to redraw the repeat icon.
                    if(mediaPlayer.isLooping()){
                        prefs.edit().putBoolean("isRepeatOn",false).apply();
                        Toast.makeText(this,"Repeat OFF",Toast.LENGTH_SHORT).show();
                        mediaPlayer.setLooping(false);
                    }
                    else{
                        prefs.edit().putBoolean("isRepeatOn",true).apply();
                        Toast.makeText(this,"Repeat ON",Toast.LENGTH_SHORT).show();
                        mediaPlayer.setLooping(true);
                    }
                }
                else {
                    stopForeground(true);
                    stopSelf();
                    return START_NOT_STICKY;
                }
            }else if(intent.getAction().equals("action.jumpToStart")){
                if(mediaPlayer != null){
                    // A paused track only moves to 0 here. The notification is not refreshed
                    // because this branch returns.
                    mediaPlayer.seekTo(0);
                    if(mediaPlayer.isPlaying()){
                        mediaPlayer.pause();
                        mediaPlayer.start();
                    }
                }
                else {
                    stopForeground(true);
                    stopSelf();
                }
                return START_NOT_STICKY;
            }else if(intent.getAction().equals("action.stopforeground")){
                if(mediaPlayer != null){
                    // The player is released only when it is playing or paused. Either way the
                    // service then stops.
                    if(mediaPlayer.isPlaying() || paused){
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }
                }
                stopForeground(true);
                stopSelf();
                return START_NOT_STICKY;
            }else if(intent.getAction().equals("action.videoresume")){
                KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                // While the lock screen restricts input, the request is ignored and playback
                // continues untouched.
                if( keyguardManager.inKeyguardRestrictedInputMode()){
                    return START_NOT_STICKY;
                }
                if(mediaPlayer != null){
                    if(mediaPlayer.isPlaying() || paused){
                        // The current position is saved before release so the player activity
                        // resumes where audio stopped, playing or paused: both refresh the stored
                        // resumePosition.
                        resumePosition = mediaPlayer.getCurrentPosition();
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }

                    // The activity receives the path and the position under the same extra keys
                    // the start action reads.
                    Intent playerIntent = new Intent(this, HDMXPlayerPlayer.class);
                    playerIntent.putExtra("AudioPath", audioPath);
                    playerIntent.putExtra("duration", resumePosition);
                    // NEW_TASK is needed to start an activity from a service; CLEAR_TOP brings an
                    // existing player instance to the top of its task.
                    playerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(playerIntent);
                }
                stopForeground(true);
                stopSelf();
                return START_NOT_STICKY;
            }else {
                // Unknown actions are ignored without touching playback.
                return START_NOT_STICKY;
            }
        }

        // Only the start and repeat actions reach this refresh.
        updateNotification();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // A null audioManager means the first-start setup never ran and the receiver was never
        // registered. Unregistering it would throw.
        if (audioManager == null) {
            super.onDestroy();
            return;
        }
        unregisterReceiver(noisyReceiver);
        audioManager.abandonAudioFocus(this);
        super.onDestroy();
    }

    /**
     * Kept in a final field so the same instance is registered and later unregistered.
     */
    public final BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Fires, for example, when headphones are unplugged, so audio pauses instead of moving
            // to the speaker.
            if (intent.getAction() != null && intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
                if(mediaPlayer != null && mediaPlayer.isPlaying())
                    pausePlayback();
            }
        }
    };

    /**
     * Callers must ensure mediaPlayer is non-null.
     */
    public void pausePlayback(){
        mediaPlayer.pause();
        paused = true;
        updateNotification();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Focus callbacks can arrive when there is no player.
        if(mediaPlayer == null) return;

        switch (focusChange){
            case AudioManager.AUDIOFOCUS_GAIN:
                // Restores full volume after ducking.
                mediaPlayer.setVolume(1.0f, 1.0f);
                if(!mediaPlayer.isPlaying() && resumeOnFocus && paused) {
                    mediaPlayer.start();
                    paused = false;
                    updateNotification();
                    resumeOnFocus = false;
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // A transient or permanent loss pauses an unfinished track and arms resumeOnFocus
                // for the next gain.
                if(mediaPlayer.isPlaying() && !completed) {
                    pausePlayback();
                    resumeOnFocus = true;
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if(mediaPlayer.isPlaying() && !completed) {
                    pausePlayback();
                    resumeOnFocus = true;
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Ducking lowers the volume to 10% instead of pausing; a focus gain restores it.
                if(mediaPlayer.isPlaying() && !completed)
                    mediaPlayer.setVolume(0.1f, 0.1f);
                break;
        }
    }
}
