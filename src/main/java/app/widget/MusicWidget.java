/*
 * Fills the home-screen widget in two ways: updateWidgets draws an idle placeholder without
 * touching the service, while pushUpdate draws the service's current song, play state and artwork.
 * Both build a fresh RemoteViews, round the cover through makeCover, wire the three buttons
 * through linkButtons and hand the result to updateViews.
 */
package app.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.galsato.localvideo.hdmaxplayernew.R;
import com.galsato.localvideo.hdmaxplayernew.musicFiles.service.MusicService;

import app.media.MediaItem;

/**
 * The home-screen widget: artwork, title and artist of the playing song, previous / play-pause /
 * next buttons that go to MusicService.
 */
public class MusicWidget extends MusicWidgetProvider {

    @Override
    public void updateWidgets(Context context, int[] appWidgetIds) {
        // An idle state is drawn here, with no song or artwork read from anywhere.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_music);
        views.setTextViewText(R.id.widget_title, context.getString(R.string.music_widget_idle));
        views.setTextViewText(R.id.widget_artist, "");
        views.setTextViewText(R.id.widget_play, context.getString(R.string.music_widget_play));
        // makeCover is given no artwork, so the cover comes from getCoverDrawable with null.
        views.setImageViewBitmap(R.id.widget_art, makeCover(context.getResources(), null));
        linkButtons(context, views);
        updateViews(context, appWidgetIds, views);
    }

    @Override
    public void pushUpdate(MusicService service, int[] appWidgetIds) {
        RemoteViews views = new RemoteViews(service.getPackageName(), R.layout.widget_music);
        MediaItem song = service.getCurrentSong();
        // With no current song, the title falls back to the idle text and the artist stays blank.
        views.setTextViewText(R.id.widget_title, song == null ? service.getString(R.string.music_widget_idle) : song.title);
        views.setTextViewText(R.id.widget_artist, song == null ? "" : song.artistName);
        // The button label follows the play state: pause while playing, play otherwise.
        views.setTextViewText(R.id.widget_play, service.getString(service.isPlaying() ? R.string.music_widget_pause : R.string.music_widget_play));
        // The cover uses the service's artwork bitmap, rounded to the widget's size.
        views.setImageViewBitmap(R.id.widget_art, makeCover(service.getResources(), service.artwork));
        linkButtons(service, views);
        updateViews(service, appWidgetIds, views);
    }

    public Bitmap makeCover(Resources resources, Bitmap artwork) {
        int size = resources.getDimensionPixelSize(R.dimen.music_widget_art_size);
        // The corner radius is one eighth of the side, e.g. a 96 px cover gets 12 px corners on
        // all four corners.
        float radius = size / 8f;
        return makeRoundedBitmap(getCoverDrawable(resources, artwork), size, size, radius, radius, radius, radius);
    }

    public void linkButtons(Context context, RemoteViews views) {
        // A freshly built RemoteViews carries no click intents, so both build paths call this
        // before updateViews.
        ComponentName service = new ComponentName(context, MusicService.class);
        // Each button sends its action constant to the service component, so play and pause share
        // one toggle intent.
        views.setOnClickPendingIntent(R.id.widget_previous, createPendingIntent(context, MusicService.PREVIOUS, service));
        views.setOnClickPendingIntent(R.id.widget_play, createPendingIntent(context, MusicService.TOGGLE_PAUSE, service));
        views.setOnClickPendingIntent(R.id.widget_next, createPendingIntent(context, MusicService.NEXT, service));
    }
}
