/*
 * Exercises NotificationService by sending it start commands whose actions are plain strings, with
 * the media player emulated by ShadowMediaPlayer. startAudio builds and creates the service from a
 * foreground-start intent carrying a file path and the value 5000. send then delivers further
 * actions through the same controller, so every action reaches the one running service. Each test
 * checks the service's mediaPlayer, its paused flag, the default preferences, the foreground
 * notification, the activity it starts and whether it stopped itself.
 */
package com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Registers a 60000 ms clip with no preparation delay for the default path. Tests that use
        // another path, such as the broken file, get no entry here.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.fromFile(new File("/v/a.mp4"))),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private ServiceController<NotificationService> startAudio() {
        return startAudio("/v/a.mp4");
    }

    private ServiceController<NotificationService> startAudio(String path) {
        Intent intent = new Intent(context, NotificationService.class);
        intent.setAction("action.startforeground");
        intent.putExtra("AudioPath", path);
        // Despite the key, the first test checks that the player ends up at or past this value, so
        // it acts as a start position.
        intent.putExtra("duration", 5000);
        // Flags are 0 and the start id is 1; later actions use id 2.
        return Robolectric.buildService(NotificationService.class, intent).create().startCommand(0, 1);
    }

    private static void send(ServiceController<NotificationService> controller, String action) {
        // Swaps in an intent that carries only an action and no component, then runs another start
        // command on the same service instance.
        controller.withIntent(new Intent(action)).startCommand(0, 2);
    }

    @Test
    public void playsTheSoundFromThePositionWithItsNotification() {
        NotificationService service = startAudio().get();
        assertTrue(service.mediaPlayer.isPlaying());
        // At or past 5000 because the service moves the player to the value passed under
        // "duration".
        assertTrue(service.mediaPlayer.getCurrentPosition() >= 5000);
        assertTrue(service.mediaPlayer.isLooping());
        assertNotNull(shadowOf(service).getLastForegroundNotification());
    }

    @Test
    public void notificationActions() {
        ServiceController<NotificationService> controller = startAudio();
        NotificationService service = controller.get();
        send(controller, "action.play");
        // The same action toggles playback: the first send pauses and sets paused, and the second
        // resumes.
        assertFalse(service.mediaPlayer.isPlaying());
        assertTrue(service.paused);
        send(controller, "action.play");
        assertTrue(service.mediaPlayer.isPlaying());

        send(controller, "action.repeat");
        assertFalse(service.mediaPlayer.isLooping());
        // The fallback passed to getBoolean is true, so reading false proves the service wrote the
        // setting.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isRepeatOn", true));

        send(controller, "action.jumpToStart");
        // Below 5000 shows the player went back to the start instead of staying at the position it
        // was started from.
        assertTrue(service.mediaPlayer.getCurrentPosition() < 5000);

        send(controller, "action.stopforeground");
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
    }

    @Test
    public void backToThePlayerAtTheSamePosition() {
        ServiceController<NotificationService> controller = startAudio();
        NotificationService service = controller.get();
        // Two seconds of main-looper time also advance the emulated player, so 5000 becomes at
        // least 7000.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Pausing first freezes the position, so the value read next is the one the service should
        // hand back.
        send(controller, "action.play");
        int position = service.mediaPlayer.getCurrentPosition();
        send(controller, "action.videoresume");
        Intent started = shadowOf(service).getNextStartedActivity();
        assertEquals(HDMXPlayerPlayer.class.getName(), started.getComponent().getClassName());
        assertEquals("/v/a.mp4", started.getStringExtra("AudioPath"));
        assertTrue(position >= 7000);
        // The current position goes back to the player activity under the same "duration" key that
        // set the start point.
        assertEquals(position, started.getIntExtra("duration", -1));
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
    }

    @Test
    public void destroyAfterAnotherFirstActionDoesNotFail() {
        // The first command carries a play action rather than the foreground start, so the service
        // never sets up its player.
        Intent intent = new Intent(context, NotificationService.class);
        intent.setAction("action.play");
        ServiceController<NotificationService> controller =
                Robolectric.buildService(NotificationService.class, intent).create().startCommand(0, 1);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        // Destroying after that early self-stop must not throw.
        controller.destroy();
    }

    @Test
    public void aFileThePlayerCannotOpenStopsTheService() {
        // No media info is registered for this path, so the player cannot open it and the service
        // is expected to stop itself.
        ServiceController<NotificationService> controller = startAudio("/v/broken.mp4");
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
    }
}
