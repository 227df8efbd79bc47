/*
 * Builds a play list from the caller's extras or from the last played list, then plays one entry
 * at a time in a VideoView. playVideo picks the start position from an explicit start, from the
 * position saved in the duration database, or from the ResumeDialog, whose onClicked and
 * onDismissed callbacks then start playback. While the activity is resumed, progressTask refreshes
 * the seek bar and times every 500 ms, and showControls restarts a 3 second hide timer. Positions
 * are saved through saveVideoState on pause, on next or previous, before handing off to the
 * floating window or background audio, and as 0 when a video completes.
 */
package com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.classes.HDMXPlayerFloatingService;
import com.galsato.localvideo.hdmaxplayernew.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.floating.controls.PinPreferences;
import app.floating.storage.DurationDbHelper;
import app.floating.storage.DurationEntry;
import app.player.dialog.ResumeDialog;
import app.video.handlers.OrientationSensorListener;
import app.video.handlers.PlayerExitClickListener;
import app.video.handlers.PlayerHideControlsTask;
import app.video.util.MessageUtil;

/**
 * Full screen video player. It plays the list (or the single video) its caller names; with no
 * extras it plays the last played video.
 */
public class HDMXPlayerPlayer extends AppCompatActivity implements ResumeDialog.ResumeClickedListener,
        ResumeDialog.ResumeDismissListener {

    /**
     * When true, showControls shows only the lock button, back presses are ignored and
     * progressTask stops forcing screenOrientation.
     */
    public boolean isLocked;
    /**
     * Set by the rotate button; while it is true, progressTask leaves the manually chosen
     * orientation alone.
     */
    public boolean rotationRequested;
    public AlertDialog exitDialog;
    /**
     * lockControls and lockButton are the same view; the video tap handler uses its visibility to
     * tell whether the controls are showing.
     */
    public View topControls, bottomControls, centerControls, lockControls;

    public VideoView videoView;
    public TextView titleText, playButton, lockButton, positionText, totalText;
    public SeekBar seekBar, brightnessBar;
    public PinPreferences prefs;
    /**
     * currentIndex always points into this list once playback starts; next and previous move
     * within it without wrapping.
     */
    public ArrayList<DurationEntry> videoList = new ArrayList<>();
    public int currentIndex;
    public String videoPath;
    /**
     * The saved position held while the ResumeDialog is open, used by onClicked when the user
     * picks resume.
     */
    public int resumePosition;
    /**
     * The position captured in onPause and replayed in onResume, then reset; 0 means there is
     * nothing to restore.
     */
    public int stopPosition;
    public boolean rememberChoice;
    /**
     * True from completion until the next startPlayback, so storePosition does not overwrite the 0
     * saved at completion with the end position.
     */
    public boolean completed;
    public int screenOrientation;
    public SensorManager sensorManager;
    public OrientationSensorListener sensorListener;
    /**
     * Bound to the main looper, so progressTask and hideTask both run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final PlayerHideControlsTask hideTask = new PlayerHideControlsTask(this);

    /**
     * Reposts itself every 500 ms; onResume starts it and onPause removes it, so it only runs
     * while the activity is visible.
     */
    public final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            int duration = videoView.getDuration();
            // Before the video is prepared the duration is not positive, so the previous maximum
            // and total text are kept.
            if (duration > 0) {
                seekBar.setMax(duration);
                totalText.setText(formatTime(duration));
            }
            seekBar.setProgress(videoView.getCurrentPosition());
            positionText.setText(formatTime(videoView.getCurrentPosition()));
            // a manual rotation holds until the device itself is turned
            if (!rotationRequested && !isLocked && getRequestedOrientation() != screenOrientation) {
                setRequestedOrientation(screenOrientation);
            }
            // Self-rescheduling keeps the loop alive until onPause calls removeCallbacks.
            handler.postDelayed(this, 500);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hdmxplayeractivity_player);
        // Keeps the display from sleeping for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        videoView = findViewById(R.id.vv_player);
        topControls = findViewById(R.id.ll_player_top);
        centerControls = findViewById(R.id.ll_player_center);
        bottomControls = findViewById(R.id.ll_player_bottom);
        lockControls = findViewById(R.id.tv_player_lock);
        lockButton = (TextView) lockControls;
        titleText = findViewById(R.id.tv_player_title);
        playButton = findViewById(R.id.tv_player_play);
        positionText = findViewById(R.id.tv_player_position);
        totalText = findViewById(R.id.tv_player_total);
        seekBar = findViewById(R.id.sb_player_seek);
        brightnessBar = findViewById(R.id.sb_player_brightness);

        prefs = new PinPreferences(this);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // A missing setting counts as "landscape"; any other stored value gives full sensor
        // rotation.
        screenOrientation = preferences.getString(PinPreferences.SCREEN_PREFERENCE, "landscape").equals("landscape")
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        setRequestedOrientation(screenOrientation);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Only created here; it is registered for accelerometer events in onResume and
        // unregistered in onPause.
        sensorListener = new OrientationSensorListener(this);

        // Brightness is restored only when remembering is on and a value was saved, so the
        // fallback 50 is never read in practice.
        if (preferences.getBoolean(PinPreferences.REMEMBER_BRIGHT_PREFERENCE, false)
                && preferences.contains("brightness")) {
            setBrightness(preferences.getInt("brightness", 50));
        }

        // Built once and shown by onBackPressed; the positive button's work is done by
        // PlayerExitClickListener.
        exitDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.player_exit_title)
                .setMessage(R.string.player_exit_message)
                .setPositiveButton(R.string.player_exit, new PlayerExitClickListener(this))
                .setNegativeButton(R.string.cancel, null)
                .create();

        // Listeners are attached before playVideo so completion, errors and the resume dialog
        // callbacks are already in place.
        setupListeners();

        // A result of -1 makes playVideo use the stored position; 0 or more is an exact start
        // position.
        int startAt = loadVideos(getIntent());
        // The list stays empty when no list extra arrived and no usable path was found, for
        // example a search with a null URL.
        if (videoList.isEmpty()) {
            MessageUtil.showToast(this, getString(R.string.player_no_video));
            finish();
            return;
        }
        playVideo(currentIndex, startAt);
    }

    /**
     * Fills videoList and currentIndex from the caller's extras. Returns the position to start at
     * when the caller names one, else -1.
     */
    public int loadVideos(Intent intent) {
        // The "FROM" extra selects the source; an intent with none of the known values falls
        // through to the last valid path.
        String from = intent.getStringExtra("FROM");
        if ("videoList".equals(from) || "private_list".equals(from)) {
            // The normal and private lists use separate extra names for both the list and the
            // start index.
            String key = "videoList".equals(from) ? "video_list" : "video_list_private";
            // A missing list leaves videoList as it was, which is empty on first load.
            ArrayList<DurationEntry> list = (ArrayList<DurationEntry>) intent.getSerializableExtra(key);
            if (list != null) {
                videoList = list;
            }
            currentIndex = intent.getIntExtra("videoList".equals(from) ? "video_position" : "video_position_private", 0);
            // An index outside the list is reset, for example index 5 with a list of 3 starts at
            // 0.
            if (currentIndex < 0 || currentIndex >= videoList.size()) {
                currentIndex = 0;
            }
            // Saving the list lets loadLast find the same list again when the player is reopened
            // from the popup or background audio.
            prefs.setVideos(videoList);
            return -1;
        } else if ("main_search".equals(from)) {
            // A search result plays alone, with its stored position applied by playVideo.
            loadSingle(intent.getStringExtra("video_url_search"));
            return -1;
        } else if ("popUp".equals(from)) {
            // Coming back from the floating window: the path is the last valid one and the start
            // comes from the service extra, where a missing extra gives 0, meaning play from the
            // start without asking.
            loadLast(prefs.getValidPath());
            return intent.getIntExtra("video_position_service", 0);
        } else if (intent.hasExtra("AudioPath")) {
            loadLast(intent.getStringExtra("AudioPath"));
            return intent.getIntExtra("duration", 0);
        }
        loadLast(prefs.getValidPath());
        return -1;
    }

    /**
     * Does nothing on a null or empty path, which leaves the list empty and makes onCreate finish.
     */
    public void loadSingle(String path) {
        if (path == null || path.isEmpty()) {
            return;
        }
        DurationEntry entry = new DurationEntry();
        entry.name = path;
        entry.path = path;
        // Name and path are both the full path, which is the key storedPosition and saveVideoState
        // use.
        videoList.add(entry);
        currentIndex = 0;
        prefs.setVideos(videoList);
    }

    /**
     * The last played video, inside the last played list when it is part of it.
     */
    public void loadLast(String path) {
        // Adopting the whole saved list, not just the matching entry, keeps next and previous
        // working after a return from the popup or background audio.
        ArrayList<DurationEntry> list = prefs.getVideos();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Entries without a path are skipped so a null path never matches.
                if (list.get(i).path != null && list.get(i).path.equals(path)) {
                    videoList = list;
                    currentIndex = i;
                    return;
                }
            }
        }
        loadSingle(path);
    }

    public void setupListeners() {
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible lock button means the controls are showing, so the tap cancels the
                // pending hide and hides them now; otherwise it shows them.
                if (lockControls.getVisibility() == View.VISIBLE) {
                    handler.removeCallbacks(hideTask);
                    hideTask.run();
                } else {
                    showControls();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // a finished video starts over next time
                completed = true;
                // Saves position 0 with the full duration, so the percent stored is 0 and the next
                // open starts from the beginning.
                saveVideoState(HDMXPlayerPlayer.this, videoPath, 0, videoView.getDuration());
                boolean autoNext = PreferenceManager.getDefaultSharedPreferences(HDMXPlayerPlayer.this)
                        .getBoolean(PinPreferences.NEXT_AUTO_SCROLL_PREFERENCE, true);
                // Auto advance is on unless the setting was turned off, and stops at the last
                // entry, leaving the play label and controls shown.
                if (autoNext && currentIndex < videoList.size() - 1) {
                    // An explicit start of 0 skips both the stored position and the resume dialog.
                    playVideo(currentIndex + 1, 0);
                } else {
                    playButton.setText(R.string.player_play);
                    showControls();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                MessageUtil.showToast(HDMXPlayerPlayer.this, getString(R.string.player_cannot_play));
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own.
                return true;
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playButton.setText(R.string.player_play);
                    showControls();
                } else {
                    startPlayback();
                }
            }
        });
        findViewById(R.id.tv_player_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentIndex < videoList.size() - 1) {
                    // The leaving video's position is saved first; -1 lets the next video's stored
                    // position and the resume setting apply.
                    storePosition();
                    playVideo(currentIndex + 1, -1);
                }
            }
        });
        findViewById(R.id.tv_player_previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentIndex > 0) {
                    storePosition();
                    playVideo(currentIndex - 1, -1);
                }
            }
        });
        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label names the action the next tap will take; showControls then hides or
                // shows the other bars to match.
                isLocked = !isLocked;
                lockButton.setText(isLocked ? R.string.player_unlock : R.string.player_lock);
                showControls();
            }
        });
        findViewById(R.id.tv_player_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.tv_player_rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag keeps progressTask from reverting this choice; the fixed orientation
                // requested is the opposite of the current one.
                rotationRequested = true;
                setRequestedOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                        ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        findViewById(R.id.tv_player_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPopup();
            }
        });
        findViewById(R.id.tv_player_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playInBackground();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags seek; the setProgress calls in progressTask report fromUser
                // false and so never seek.
                if (fromUser) {
                    videoView.seekTo(progress);
                    showControls();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    // The value is saved only while remembering is on, under the same key onCreate
                    // reads.
                    setBrightness(progress);
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(HDMXPlayerPlayer.this);
                    if (preferences.getBoolean(PinPreferences.REMEMBER_BRIGHT_PREFERENCE, false)) {
                        preferences.edit().putInt("brightness", progress).apply();
                    }
                    showControls();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    public void setBrightness(int percent) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Maps 0 to 100 onto 0.01 to 1.0, with 0 raised to 1, so 50 gives 0.5 and 0 gives 0.01.
        lp.screenBrightness = Math.max(percent, 1) / 100f;
        getWindow().setAttributes(lp);
        // Keeps the bar in step when the brightness comes from the saved value in onCreate.
        brightnessBar.setProgress(percent);
    }

    /**
     * Opens the video at index. startAt >= 0 is a position the caller names; otherwise a stored
     * position is resumed, ignored or asked about as the "resume" setting says.
     */
    public void playVideo(int index, int startAt) {
        currentIndex = index;
        // index must be inside videoList; get throws otherwise.
        videoPath = videoList.get(index).path;
        titleText.setText(new File(videoPath).getName());
        videoView.setVideoPath(videoPath);
        // Recorded as the last valid path so loadVideos can reopen this video later.
        prefs.setValidPath(videoPath);

        // Either the caller's start or the database value; the database lookup returns 0 when the
        // path was never saved.
        int stored = startAt >= 0 ? startAt : storedPosition(videoPath);
        String mode = prefs.getDefaultOption();
        // The dialog appears only with no explicit start, a saved position above 0 and mode "Ask";
        // playback then waits for onClicked or onDismissed.
        if (startAt < 0 && stored > 0 && mode.equals("Ask")) {
            resumePosition = stored;
            ResumeDialog resumeDialog = new ResumeDialog();
            Bundle args = new Bundle();
            args.putString("video_title", new File(videoPath).getName());
            resumeDialog.setArguments(args);
            resumeDialog.show(getSupportFragmentManager(), "resume_dialog");
            return;
        }
        // With startAt -1 and a saved 42000: mode "resume" seeks to 42000, any other mode to 0;
        // with startAt 5000 it seeks to 5000 whatever the mode.
        videoView.seekTo(startAt >= 0 || mode.equals("resume") ? stored : 0);
        startPlayback();
    }

    public void startPlayback() {
        // Clearing completed lets storePosition save positions again for the video now playing.
        completed = false;
        videoView.start();
        playButton.setText(R.string.player_pause);
        showControls();
    }

    /**
     * The lock button is always shown; the other bars only when unlocked. Each call restarts the 3
     * second hide timer, so every interaction delays hiding.
     */
    public void showControls() {
        lockControls.setVisibility(View.VISIBLE);
        int visibility = isLocked ? View.GONE : View.VISIBLE;
        topControls.setVisibility(visibility);
        centerControls.setVisibility(visibility);
        bottomControls.setVisibility(visibility);
        handler.removeCallbacks(hideTask);
        handler.postDelayed(hideTask, 3000);
    }

    /**
     * Reads every row from the database on each call and returns the duration field of the first
     * row whose name equals the path, or 0 when none matches.
     */
    public int storedPosition(String path) {
        for (DurationEntry entry : new DurationDbHelper(this).getAllDurations()) {
            if (path.equals(entry.name)) {
                return (int) entry.duration;
            }
        }
        return 0;
    }

    public void storePosition() {
        // Skips saving when nothing is loaded or the video just completed.
        if (videoPath != null && !completed) {
            saveVideoState(this, videoPath, videoView.getCurrentPosition(), videoView.getDuration());
        }
    }

    /**
     * Stores the position of a video in the duration database and the last played path and
     * times for the now-playing bar.
     */
    public static void saveVideoState(Context context, String path, int position, int total) {
        DurationDbHelper dbHelper = new DurationDbHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Deleting before inserting keeps a single row per path.
        db.delete("duration_table", "name=?", new String[]{path});
        db.close();
        // The percent uses long arithmetic: 30000 of 120000 gives 25, while 30000000 times 100
        // would overflow an int; a total of 0 or less gives 0.
        dbHelper.insertDuration(path, position, total > 0 ? (int) (position * 100L / total) : 0);
        new PinPreferences(context).setValidPath(path);
        // A negative total, as before preparation, is stored as 00:00.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("video_duration", formatTime(position))
                .putString("video_total", formatTime(Math.max(total, 0)))
                .apply();
    }

    /**
     * Minutes are not wrapped into hours: 3725000 ms gives 62 minutes and 5 seconds, shown as
     * "62:05".
     */
    public static String formatTime(long duration) {
        return String.format(Locale.getDefault(), "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(duration),
                TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
    }

    public void openPopup() {
        // From API 23 the floating window needs the overlay permission; without it the settings
        // screen opens and the player stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            MessageUtil.showToast(this, getString(R.string.player_overlay_permission));
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
            return;
        }
        // The position is saved and also passed directly, so the floating service can continue
        // from the same point.
        storePosition();
        Intent intent = new Intent(this, HDMXPlayerFloatingService.class);
        intent.putExtra("video_path_service", videoPath);
        intent.putExtra("video_position_service", videoView.getCurrentPosition());
        startService(intent);
        // The player closes once the floating window has been asked to start.
        finish();
    }

    public void playInBackground() {
        storePosition();
        Intent intent = new Intent(this, NotificationService.class);
        // The path and position go under the same extra names that loadVideos reads in its
        // AudioPath branch.
        intent.setAction("action.startforeground");
        intent.putExtra("AudioPath", videoPath);
        intent.putExtra("duration", videoView.getCurrentPosition());
        startService(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sensorManager != null) {
            // The accelerometer listener is registered on each resume and unregistered on each
            // pause.
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        // Restores the position captured by onPause and resumes playing; on the first resume after
        // onCreate it is 0 and nothing happens.
        if (stopPosition > 0) {
            videoView.seekTo(stopPosition);
            startPlayback();
            stopPosition = 0;
        }
        // Starts the 500 ms refresh loop.
        handler.post(progressTask);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        // Both timers stop so no UI updates run while the player is hidden.
        handler.removeCallbacks(progressTask);
        handler.removeCallbacks(hideTask);
        // A completed video keeps its saved 0 and gets no stopPosition, so it does not restart on
        // resume.
        if (videoPath != null && !completed) {
            stopPosition = videoView.getCurrentPosition();
            storePosition();
            videoView.pause();
        }
    }

    @Override
    public void onBackPressed() {
        // While locked, back does nothing; otherwise the exit confirmation is shown.
        if (!isLocked) {
            exitDialog.show();
        }
    }

    @Override
    public void onClicked(View v) {
        // The checkbox only records whether to remember; every other view is taken as the user's
        // choice.
        if (v.getId() == R.id.cb_resume_dialog) {
            rememberChoice = ((CheckBox) v).isChecked();
            return;
        }
        // Only the resume view resumes; any other id starts from 0.
        boolean resume = v.getId() == R.id.tv_res_resume_dialog;
        if (rememberChoice) {
            // The saved "resume" or "start" replaces "Ask", so playVideo no longer shows the
            // dialog.
            prefs.setDefaultOption(resume ? "resume" : "start");
        }
        videoView.seekTo(resume ? resumePosition : 0);
        startPlayback();
    }

    @Override
    public void onDismissed(String title) {
        // dismissed without a choice: play from the start
        if (!videoView.isPlaying() && !isFinishing()) {
            startPlayback();
        }
    }
}
