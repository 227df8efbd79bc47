/*
 * Checks that a home-screen widget placed while a song is playing shows that song's title, its
 * artist and a Pause label. The test drives the whole chain. Fixture songs are stored, the music
 * screen's play-all panel is clicked, and the service intent it starts is replayed into a built
 * MusicService. Only then is the widget created, so the widget reads state the service has already
 * set.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galsato.localvideo.hdmaxplayernew.R;
import com.galsato.localvideo.hdmaxplayernew.musicFiles.service.MusicService;
import com.galsato.localvideo.hdmaxplayernew.musicFiles.ui.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.media.SongsFixture;

@RunWith(RobolectricTestRunner.class)
public class MusicWidgetTest {

    @Test
    public void placedWidgetShowsThePlayingSong() throws Exception {
        // Two songs, each given as title then artist; Alpha by Ann comes first, so play-all is
        // expected to start it.
        SongsFixture.putSongs(new String[]{"Alpha", "Ann"}, new String[]{"Beta", "Ben"});
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        activity.findViewById(R.id.play_all_panel).performClick();
        // Robolectric does not run started services by itself, so the intent is taken from the
        // application's queue and fed to buildService by hand.
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(MusicService.class, play).create().startCommand(0, 1);

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        int id = widgets.createWidget(MusicWidget.class, R.layout.widget_music);
        // Runs the posted main-looper work so the widget's views are filled before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        View widget = widgets.getViewFor(id);
        assertEquals("Alpha", ((TextView) widget.findViewById(R.id.widget_title)).getText().toString());
        assertEquals("Ann", ((TextView) widget.findViewById(R.id.widget_artist)).getText().toString());
        assertEquals("Pause", ((TextView) widget.findViewById(R.id.widget_play)).getText().toString());
    }
}
