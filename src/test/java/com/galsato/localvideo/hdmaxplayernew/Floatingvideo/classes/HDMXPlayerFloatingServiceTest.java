/*
 * Tests the floating popup player service. The full player's popup button starts the service, and
 * its intent is replayed into a built service that must play the same path from the same position.
 * The other tests drive the popup's views. Pause and resume swap the buttons, and the full toggle
 * stretches the window, then restores popupWidth. The volume bar sets the music stream, open hands
 * the position back to HDMXPlayerPlayer, and close stops the service while the path stays stored
 * in PinPreferences. startPopup builds the service from a hand-made intent for /v/a.mp4 at 3000
 * ms.
 */
package com.galsato.localvideo.hdmaxplayernew.Floatingvideo.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerPlayer;
import com.galsato.localvideo.hdmaxplayernew.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowVideoView;

import app.floating.controls.PinPreferences;

@RunWith(RobolectricTestRunner.class)
public class HDMXPlayerFloatingServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private ServiceController<HDMXPlayerFloatingService> startPopup() {
        Intent intent = new Intent(context, HDMXPlayerFloatingService.class);
        intent.putExtra("video_path_service", "/v/a.mp4");
        intent.putExtra("video_position_service", 3000);
        return Robolectric.buildService(HDMXPlayerFloatingService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void playerStartsThePopupWithItsVideo() {
        // Grants the draw-over-other-apps permission that a popup window needs.
        ShadowSettings.setCanDrawOverlays(true);
        Intent intent = new Intent(context, HDMXPlayerPlayer.class);
        intent.putExtra("FROM", "main_search");
        intent.putExtra("video_url_search", "/v/a.mp4");
        HDMXPlayerPlayer player = Robolectric.buildActivity(HDMXPlayerPlayer.class, intent).setup().get();
        // This seek sets the position that the popup must carry over: 3000 ms, read back from the
        // popup's player below.
        player.videoView.seekTo(3000);
        player.findViewById(R.id.tv_player_popup).performClick();
        Intent service = shadowOf(player).getNextStartedService();
        assertEquals(HDMXPlayerFloatingService.class.getName(), service.getComponent().getClassName());
        assertTrue(player.isFinishing());

        HDMXPlayerFloatingService popup = Robolectric.buildService(HDMXPlayerFloatingService.class, service)
                .create().startCommand(0, 1).get();
        ShadowVideoView video = shadowOf(popup.player);
        assertEquals("/v/a.mp4", video.getVideoPath());
        assertEquals(3000, popup.player.getCurrentPosition());
        // START shows that the popup began playing and did not merely load the path.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertTrue(popup.floatingView.isAttachedToWindow());
    }

    @Test
    public void pauseResumeFullWidthAndVolume() {
        HDMXPlayerFloatingService popup = startPopup().get();
        popup.pauseButton.performClick();
        assertFalse(popup.player.isPlaying());
        assertEquals(View.VISIBLE, popup.resumeButton.getVisibility());
        popup.resumeButton.performClick();
        assertTrue(popup.player.isPlaying());
        assertEquals(View.GONE, popup.resumeButton.getVisibility());

        // popupWidth is set by hand so the second toggle has a known width, 240, to return to.
        popup.popupWidth = 240;
        popup.floatingView.findViewById(R.id.tv_floating_full).performClick();
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, popup.windowParams.width);
        assertEquals(View.VISIBLE, popup.extraControls.getVisibility());
        popup.floatingView.findViewById(R.id.tv_floating_full).performClick();
        assertEquals(240, popup.windowParams.width);
        assertEquals(View.GONE, popup.extraControls.getVisibility());

        ((SeekBar) popup.floatingView.findViewById(R.id.sb_floating_volume)).setProgress(2);
        // Progress maps directly onto the STREAM_MUSIC volume: progress 2 reads back as volume 2.
        assertEquals(2, popup.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void openInPlayerHandsOverThePosition() {
        ServiceController<HDMXPlayerFloatingService> controller = startPopup();
        HDMXPlayerFloatingService popup = controller.get();
        popup.floatingView.findViewById(R.id.tv_floating_open).performClick();
        Intent started = shadowOf(popup).getNextStartedActivity();
        assertEquals(HDMXPlayerPlayer.class.getName(), started.getComponent().getClassName());
        assertEquals("popUp", started.getStringExtra("FROM"));
        assertEquals(3000, started.getIntExtra("video_position_service", 0));
        // Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK, since a
        // service has no task of its own.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The popup view is dropped and the service stops itself before destroy is called.
        assertNull(popup.floatingView);
        assertTrue(shadowOf(popup).isStoppedBySelf());
        controller.destroy();
        // isSwitchingToPlayer is static and must be cleared once the service is destroyed.
        assertFalse(HDMXPlayerFloatingService.isSwitchingToPlayer);
    }

    @Test
    public void closeStopsThePopupAndKeepsThePosition() {
        ServiceController<HDMXPlayerFloatingService> controller = startPopup();
        HDMXPlayerFloatingService popup = controller.get();
        popup.floatingView.findViewById(R.id.tv_floating_close).performClick();
        assertNull(popup.floatingView);
        assertTrue(shadowOf(popup).isStoppedBySelf());
        controller.destroy();
        // After close and destroy, a fresh PinPreferences still reads /v/a.mp4 as the valid path.
        assertEquals("/v/a.mp4", new PinPreferences(context).getValidPath());
    }
}
