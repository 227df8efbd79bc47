/*
 * Tests HDMXPlayerPlayer, the full-screen video activity. The FROM extra picks where the path
 * comes from: a list with an index, a private list, a search path, or the popup's position. A bare
 * AudioPath with a duration is also accepted, and with no extras the last played video is
 * replayed. Other tests cover next, previous and auto-advance, hiding and locking the controls,
 * and resuming from DurationDbHelper under the PinPreferences default option. They also cover what
 * pause saves, the exit dialog, and the hand-off to NotificationService. Starts within one test
 * share the application, so stored state such as the last path carries from one start to the next.
 */
package com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.galsato.localvideo.hdmaxplayernew.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.floating.controls.PinPreferences;
import app.floating.storage.DurationDbHelper;
import app.floating.storage.DurationEntry;
import app.player.dialog.ResumeDialog;

@RunWith(RobolectricTestRunner.class)
public class HDMXPlayerPlayerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a list extra of DurationEntry items whose name and path both equal the given string.
     * Order is kept, so index 1 is the second path.
     */
    private static ArrayList<DurationEntry> list(String... paths) {
        ArrayList<DurationEntry> list = new ArrayList<>();
        for (String path : paths) {
            DurationEntry entry = new DurationEntry();
            entry.name = path;
            entry.path = path;
            list.add(entry);
        }
        return list;
    }

    private HDMXPlayerPlayer start(Intent intent) {
        return Robolectric.buildActivity(HDMXPlayerPlayer.class, intent).setup().get();
    }

    private static ShadowVideoView video(HDMXPlayerPlayer player) {
        return shadowOf(player.videoView);
    }

    @Test
    public void eachCallerPlaysTheVideoItNames() {
        Intent intent = new Intent(context, HDMXPlayerPlayer.class);
        intent.putExtra("FROM", "videoList");
        intent.putExtra("video_list", list("/v/a.mp4", "/v/b.mp4"));
        intent.putExtra("video_position", 1);
        // Index 1 picks the second entry, /v/b.mp4.
        assertEquals("/v/b.mp4", video(start(intent)).getVideoPath());

        intent = new Intent(context, HDMXPlayerPlayer.class);
        intent.putExtra("FROM", "private_list");
        intent.putExtra("video_list_private", list("/v/.c.mp4", "/v/.d.mp4"));
        // Private lists use their own extra keys; position 0 picks the first, dot-prefixed path.
        intent.putExtra("video_position_private", 0);
        assertEquals("/v/.c.mp4", video(start(intent)).getVideoPath());

        intent = new Intent(context, HDMXPlayerPlayer.class);
        intent.putExtra("FROM", "main_search");
        intent.putExtra("video_url_search", "/v/e.mp4");
        HDMXPlayerPlayer player = start(intent);
        assertEquals("/v/e.mp4", video(player).getVideoPath());
        assertEquals(ShadowVideoView.START, video(player).getCurrentVideoState());

        // no extras: the last played video
        assertEquals("/v/e.mp4", video(start(new Intent(context, HDMXPlayerPlayer.class))).getVideoPath());

        intent = new Intent(context, HDMXPlayerPlayer.class);
        intent.putExtra("FROM", "popUp");
        intent.putExtra("video_position_service", 4000);
        player = start(intent);
        // popUp carries only a position; the path is the last one played, /v/e.mp4, from the
        // search start above.
        assertEquals("/v/e.mp4", video(player).getVideoPath());
        assertEquals(4000, player.videoView.getCurrentPosition());

        intent = new Intent(context, HDMXPlayerPlayer.class);
        intent.putExtra("AudioPath", "/v/b.mp4");
        intent.putExtra("duration", 7000);
        player = start(intent);
        // The same AudioPath and duration keys that the audio button sends are accepted here
        // without FROM, as the path and the start position in ms.
        assertEquals("/v/b.mp4", video(player).getVideoPath());
        assertEquals(7000, player.videoView.getCurrentPosition());
    }

    @Test
    public void nextAndAutoPlayNextStepThroughTheList() {
        Intent intent = new Intent(context, HDMXPlayerPlayer.class);
        intent.putExtra("FROM", "videoList");
        intent.putExtra("video_list", list("/v/a.mp4", "/v/b.mp4", "/v/c.mp4"));
        HDMXPlayerPlayer player = start(intent);
        // With no position extra, playback starts at index 0, so next moves to /v/b.mp4.
        player.findViewById(R.id.tv_player_next).performClick();
        assertEquals("/v/b.mp4", video(player).getVideoPath());

        // With auto-next on, completion advances one more step, from b to c.
        video(player).getOnCompletionListener().onCompletion(null);
        assertEquals("/v/c.mp4", video(player).getVideoPath());

        // With auto-next turned off, previous goes back to b and completion stays there.
        new PinPreferences(context).setNextAutoSetting(false);
        player.findViewById(R.id.tv_player_previous).performClick();
        video(player).getOnCompletionListener().onCompletion(null);
        assertEquals("/v/b.mp4", video(player).getVideoPath());
    }

    @Test
    public void controlsHideAfterAWhileAndLockKeepsOnlyTheLockButton() {
        Intent intent = new Intent(context, HDMXPlayerPlayer.class);
        intent.putExtra("FROM", "main_search");
        intent.putExtra("video_url_search", "/v/a.mp4");
        HDMXPlayerPlayer player = start(intent);
        assertEquals(View.VISIBLE, player.topControls.getVisibility());
        // Four seconds without a touch hide the controls, and the lock button hides with them.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(View.GONE, player.topControls.getVisibility());
        assertEquals(View.GONE, player.lockControls.getVisibility());

        // A tap on the video brings the controls back so the lock button can be clicked.
        player.videoView.performClick();
        player.lockControls.performClick();
        assertTrue(player.isLocked);
        assertEquals(View.GONE, player.bottomControls.getVisibility());
        assertEquals(View.VISIBLE, player.lockControls.getVisibility());
    }

    @Test
    public void storedPositionResumesStartsOverOrAsks() {
        String path = "/v/a.mp4";
        // Stores a 30000 ms position for the path, which each of the three starts below reads.
        new DurationDbHelper(context).insertDuration(path, 30000, 50);
        Intent intent = new Intent(context, HDMXPlayerPlayer.class);
        intent.putExtra("FROM", "main_search");
        intent.putExtra("video_url_search", path);
        PinPreferences prefs = new PinPreferences(context);

        prefs.setDefaultOption("resume");
        // Each option is set before a new start, because the choice is made while the activity
        // sets up.
        assertEquals(30000, start(intent).videoView.getCurrentPosition());

        prefs.setDefaultOption("start");
        assertEquals(0, start(intent).videoView.getCurrentPosition());

        prefs.setDefaultOption("Ask");
        HDMXPlayerPlayer player = start(intent);
        ResumeDialog dialog = (ResumeDialog) player.getSupportFragmentManager().findFragmentByTag("resume_dialog");
        assertNotNull(dialog);
        // While the dialog asks, playback has not started; choosing resume seeks to the stored
        // 30000 ms and starts it.
        assertNotEquals(ShadowVideoView.START, video(player).getCurrentVideoState());
        dialog.resText.performClick();
        assertEquals(30000, player.videoView.getCurrentPosition());
        assertEquals(ShadowVideoView.START, video(player).getCurrentVideoState());
    }

    @Test
    public void leavingStoresThePositionForResumeAndTheNowPlayingBar() {
        Intent intent = new Intent(context, HDMXPlayerPlayer.class);
        intent.putExtra("FROM", "main_search");
        intent.putExtra("video_url_search", "/v/a.mp4");
        org.robolectric.android.controller.ActivityController<HDMXPlayerPlayer> controller =
                Robolectric.buildActivity(HDMXPlayerPlayer.class, intent).setup();
        // Duration 120000 ms and position 65000 ms give the stored strings: 65 s formats as 01:05
        // and 120 s as 02:00.
        video(controller.get()).setDuration(120000);
        controller.get().videoView.seekTo(65000);
        // pause triggers the saves: the stored position, the duration table row, the valid path
        // and the two preference strings are all checked after it.
        controller.pause();

        assertEquals(65000, controller.get().storedPosition("/v/a.mp4"));
        // A single pause writes exactly one row.
        assertEquals(1, new DurationDbHelper(context).getAllDurations().size());
        assertEquals("/v/a.mp4", new PinPreferences(context).getValidPath());
        assertEquals("01:05", PreferenceManager.getDefaultSharedPreferences(context).getString("video_duration", null));
        assertEquals("02:00", PreferenceManager.getDefaultSharedPreferences(context).getString("video_total", null));
    }

    @Test
    public void exitDialogFinishesThePlayer() {
        Intent intent = new Intent(context, HDMXPlayerPlayer.class);
        intent.putExtra("FROM", "main_search");
        intent.putExtra("video_url_search", "/v/a.mp4");
        HDMXPlayerPlayer player = start(intent);
        player.onBackPressed();
        assertTrue(player.exitDialog.isShowing());
        player.exitDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dismissal and the finish run before they are checked.
        ShadowLooper.idleMainLooper();
        assertTrue(player.isFinishing());
        assertFalse(player.exitDialog.isShowing());
    }

    @Test
    public void audioButtonStartsTheNotificationServiceAtThePosition() {
        Intent intent = new Intent(context, HDMXPlayerPlayer.class);
        intent.putExtra("FROM", "main_search");
        intent.putExtra("video_url_search", "/v/a.mp4");
        HDMXPlayerPlayer player = start(intent);
        // These 9000 ms must reach the service as the duration extra.
        player.videoView.seekTo(9000);
        player.findViewById(R.id.tv_player_audio).performClick();
        Intent service = shadowOf(player).getNextStartedService();
        assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());
        assertEquals("action.startforeground", service.getAction());
        assertEquals("/v/a.mp4", service.getStringExtra("AudioPath"));
        assertEquals(9000, service.getIntExtra("duration", 0));
        // No resume dialog was shown for a path with no stored position.
        assertNull(player.getSupportFragmentManager().findFragmentByTag("resume_dialog"));
    }
}
