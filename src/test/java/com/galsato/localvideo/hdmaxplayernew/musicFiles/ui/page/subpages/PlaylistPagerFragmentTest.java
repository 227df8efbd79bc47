/*
 * Robolectric tests of the music screen's playlist page, covering the song list, play all, shuffle
 * and the options menu. Before each test, SongsFixture supplies the three songs Alpha, Beta and
 * Gamma, and the activity is launched. The recycler is then laid out so that its rows exist.
 * startedService turns the service start that the page asked for into a created, started
 * MusicService, so playback can be checked.
 */
package com.galsato.localvideo.hdmaxplayernew.musicFiles.ui.page.subpages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galsato.localvideo.hdmaxplayernew.R;
import com.galsato.localvideo.hdmaxplayernew.musicFiles.service.MusicService;
import com.galsato.localvideo.hdmaxplayernew.musicFiles.ui.AppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Random;

import androidx.appcompat.app.AlertDialog;

import app.media.SongsFixture;
import base.music.player.core.app.dialog.playlist.PlaylistOptionsDialog;
import base.music.player.core.app.menu.types.MenuType;

@RunWith(RobolectricTestRunner.class)
public class PlaylistPagerFragmentTest {
    AppActivity activity;
    PlaylistPagerFragment page;

    @Before
    public void openMusicScreen() throws Exception {
        SongsFixture.putSongs(new String[]{"Alpha", "Ann"}, new String[]{"Beta", "Ben"}, new String[]{"Gamma", "Gus"});
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        page = (PlaylistPagerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layer_container);
        // A 480 by 800 layout makes the recycler bind its rows, so getChildAt(0) and
        // findViewHolderForAdapterPosition(0) return views.
        page.mRecyclerView.measure(0, 0);
        page.mRecyclerView.layout(0, 0, 480, 800);
    }

    /** The service start that the page asked for, run as the system would run it. */
    MusicService startedService() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // startCommand(0, 1) passes flags 0 and start id 1 to onStartCommand.
        return Robolectric.buildService(MusicService.class, intent).create().startCommand(0, 1).get();
    }

    @Test
    public void pageListsTheDeviceSongs() {
        assertEquals(3, page.mRecyclerView.getAdapter().getItemCount());
        TextView firstTitle = page.mRecyclerView.getChildAt(0).findViewById(R.id.song_title);
        assertEquals("Alpha", firstTitle.getText().toString());
        // The header shows All songs with the song count, here 3.
        assertEquals("All songs", page.mTitle.getText().toString());
        assertEquals("3 songs", page.mArtist.getText().toString());
    }

    @Test
    public void playAllPlaysTheFirstSongAndHighlightsIt() {
        activity.findViewById(R.id.play_all_panel).performClick();
        MusicService service = startedService();
        assertEquals("Alpha", service.getCurrentSong().title);
        assertTrue(service.isPlaying());

        // Runs main-looper tasks due within 60 ms, after which the playing row must be marked
        // activated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertTrue(page.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.isActivated());
    }

    @Test
    public void shufflePlaysFromTheRandomSong() {
        // Seeding the presenter and a twin Random with 42 fixes the shuffle pick: the expected
        // index is that seed's first nextInt(3).
        page.playlistPresenter.random = new Random(42);
        int expected = new Random(42).nextInt(3);
        activity.findViewById(R.id.shuffle_play_button).performClick();
        assertEquals(page.adapter.items.get(expected).title, startedService().getCurrentSong().title);
    }

    @Test
    public void menuOpensTheAddMenuOfTheUnsavedListAndItsPlayAllPlays() {
        activity.findViewById(R.id.menu_button).performClick();
        // The options dialog is shown through a fragment transaction, so the looper is idled
        // before it is found by tag.
        shadowOf(Looper.getMainLooper()).idle();
        PlaylistOptionsDialog menu = (PlaylistOptionsDialog) page.getChildFragmentManager().findFragmentByTag("playlist_option_menu");
        assertEquals(MenuType.MODE_ADD, menu.requireArguments().getInt("mode"));

        AlertDialog dialog = (AlertDialog) menu.getDialog();
        // Row 0 of the menu list is its play all entry, which starts playback at Alpha.
        dialog.getListView().performItemClick(null, 0, 0);
        assertEquals("Alpha", startedService().getCurrentSong().title);
    }
}
