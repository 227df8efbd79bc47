/*
 * Runs a video in a small window drawn over other apps. onStartCommand reads the path and position
 * from the intent, builds the window only if none is showing, then starts playback from that
 * position. closePopup records the position and duration before stopping and removing the window.
 * onDestroy saves them through HDMXPlayerPlayer unless isSwitchingToPlayer is set, and then resets
 * that flag.
 */
package com.galsato.localvideo.hdmaxplayernew.Floatingvideo.classes;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerPlayer;
import com.galsato.localvideo.hdmaxplayernew.R;

import app.floating.controls.CloseClickListener;
import app.floating.controls.FullscreenClickListener;
import app.floating.controls.MeasureWidthListener;
import app.floating.controls.OpenPlayerClickListener;
import app.floating.controls.PauseClickListener;
import app.floating.controls.ResumeClickListener;
import app.floating.controls.VolumeSeekListener;

/**
 * Pop-up player: plays a video in a small window over other apps. Started from the player with
 * the video path and position.
 */
public class HDMXPlayerFloatingService extends Service {

    /**
     * Static so whatever starts the full player can set it before the service is destroyed;
     * onDestroy reads it and resets it to false.
     */
    public static boolean isSwitchingToPlayer;

    public WindowManager windowManager;
    public WindowManager.LayoutParams windowParams;
    /**
     * floatingView is null whenever no window is shown, both before showPopup and after
     * closePopup.
     */
    public View floatingView, playerView, controlsView, extraControls;
    public View pauseButton, resumeButton;
    public VideoView player;
    public AudioManager audioManager;
    public boolean isExpanded;
    public int popupWidth;
    /**
     * Filled by closePopup and saved in onDestroy.
     */
    public int videoPosition, videoDuration;
    public String videoPath;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start without these extras leaves the path null and the position at 0.
        videoPath = intent.getStringExtra("video_path_service");
        videoPosition = intent.getIntExtra("video_position_service", 0);
        // A second start reuses the showing window and only switches the video.
        if (floatingView == null) {
            showPopup();
        }
        player.setVideoPath(videoPath);
        // The seek is requested before start so playback begins at the handed-over position.
        player.seekTo(videoPosition);
        player.start();
        // The pause button shows while playing; the resume button is hidden.
        pauseButton.setVisibility(View.VISIBLE);
        resumeButton.setVisibility(View.GONE);
        // START_NOT_STICKY: the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    public void showPopup() {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        floatingView = LayoutInflater.from(this).inflate(R.layout.hdmxplayerfloating_popup, null);
        player = floatingView.findViewById(R.id.vv_floating);
        playerView = player;
        controlsView = floatingView.findViewById(R.id.ll_floating_controls);
        extraControls = floatingView.findViewById(R.id.ll_floating_extra);
        pauseButton = floatingView.findViewById(R.id.tv_floating_pause);
        resumeButton = floatingView.findViewById(R.id.tv_floating_resume);

        // Every control listener is given this service.
        floatingView.findViewById(R.id.tv_floating_close).setOnClickListener(new CloseClickListener(this));
        floatingView.findViewById(R.id.tv_floating_full).setOnClickListener(new FullscreenClickListener(this));
        floatingView.findViewById(R.id.tv_floating_open).setOnClickListener(new OpenPlayerClickListener(this));
        pauseButton.setOnClickListener(new PauseClickListener(this));
        resumeButton.setOnClickListener(new ResumeClickListener(this));
        SeekBar volumeBar = floatingView.findViewById(R.id.sb_floating_volume);
        // The bar's range matches the music stream's volume steps and starts at the current
        // volume.
        volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));

        // API 26 and later require TYPE_APPLICATION_OVERLAY for windows over other apps; earlier
        // versions use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Top-start gravity makes the window's x and y offsets count from the screen's top-left
        // corner.
        windowParams.gravity = Gravity.TOP | Gravity.START;
        // Registered before addView so the listener also sees the window's first layout pass.
        floatingView.getViewTreeObserver().addOnGlobalLayoutListener(new MeasureWidthListener(this));
        windowManager.addView(floatingView, windowParams);
    }

    /**
     * Keeps the position in videoPosition and removes the window.
     */
    public void closePopup() {
        // The null check makes a second call harmless, e.g. from onDestroy after a close button
        // already closed the window.
        if (floatingView != null) {
            // Position and duration are read before stopPlayback, which ends playback.
            videoPosition = player.getCurrentPosition();
            videoDuration = player.getDuration();
            player.stopPlayback();
            windowManager.removeView(floatingView);
            // Clearing the view lets the next onStartCommand build a new window.
            floatingView = null;
        }
    }

    @Override
    public void onDestroy() {
        // The window is closed first so videoPosition holds the latest position before it is
        // saved.
        closePopup();
        // the player stores the position itself when the pop-up hands over to it
        if (!isSwitchingToPlayer && videoPath != null) {
            // The state is saved only when there is a path and the full player is not taking over.
            HDMXPlayerPlayer.saveVideoState(this, videoPath, videoPosition, videoDuration);
        }
        // Reset so a later destroy of a new instance saves its state again.
        isSwitchingToPlayer = false;
        super.onDestroy();
    }
}
