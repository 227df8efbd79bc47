/*
 * Shared base for music app widgets. makeRoundedBitmap renders a drawable into a bitmap cut to a
 * rectangle with separately rounded corners, and getCoverDrawable supplies artwork or a
 * placeholder. When the system calls onUpdate, subclasses redraw through updateWidgets and a
 * broadcast carrying the widget ids goes out. Later, music events reach refreshOnMusicEvent, which
 * has subclasses push new views that updateViews applies to given ids or to every instance of the
 * provider. createPendingIntent builds service PendingIntents for a given action.
 */
package app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.RemoteViews;

import com.galsato.localvideo.hdmaxplayernew.R;
import com.galsato.localvideo.hdmaxplayernew.musicFiles.service.MusicService;

public abstract class MusicWidgetProvider extends AppWidgetProvider {

    /**
     * Action of the broadcast sent from onUpdate.
     */
    protected static final String msg_update_song = "com.ldt.musicFiles.appwidgetupdate";

    final static String app_widget_name = "app_widget";

    /**
     * A null drawable returns null. Each corner radius below 0 is raised to 0, and radii are
     * otherwise used as given in pixels.
     */
    public static Bitmap makeRoundedBitmap(Drawable drawable,
                                           int width, int height,
                                           float topLeftCorner, float topRightCorner, float bottomLeftCorner, float bottomRightCorner)
    {
        if (drawable == null)
            return null;

        // Draws the drawable stretched to width by height first, so the shader below samples a
        // bitmap exactly the output size.
        Bitmap tmp = Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888);
        Canvas tmpCanvas = new Canvas(tmp);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(tmpCanvas);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader;
        // The shader paints each pixel of the path from the same spot in tmp, so the output is the
        // artwork cut to the rounded outline, with pixels outside the path left transparent.
        shader = new BitmapShader(tmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rect = new RectF(0, 0, width, height);
        Path pathCorners = new Path();
        if (topLeftCorner < 0)
            topLeftCorner = 0;
        if (topRightCorner < 0)
            topRightCorner = 0;
        if (bottomLeftCorner < 0)
            bottomLeftCorner = 0;
        if (bottomRightCorner < 0)
            bottomRightCorner = 0;
        // The outline runs clockwise from the end of the top-left curve. Each quadTo uses the
        // rectangle's corner as its control point, which turns a square corner into a curve
        // starting and ending r pixels from it. With r = 0 the curve collapses to a point and that
        // corner stays square.
        pathCorners.moveTo(rect.left + topLeftCorner, rect.top);

        pathCorners.lineTo(rect.right - topRightCorner, rect.top);

        pathCorners.quadTo(rect.right, rect.top, rect.right, rect.top + topRightCorner);

        pathCorners.lineTo(rect.right, rect.bottom - bottomRightCorner);

        pathCorners.quadTo(rect.right, rect.bottom, rect.right - bottomRightCorner, rect.bottom);

        pathCorners.lineTo(rect.left + bottomLeftCorner, rect.bottom);

        pathCorners.quadTo(rect.left, rect.bottom, rect.left, rect.bottom - bottomLeftCorner);

        pathCorners.lineTo(rect.left, rect.top + topLeftCorner);

        pathCorners.quadTo(rect.left, rect.top, rect.left + topLeftCorner, rect.top);

        pathCorners.close();

        canvas.drawPath(pathCorners, paint);
        return bitmap;
    }

    public abstract void pushUpdate(MusicService context, int[] appWidgetIds);

    /**
     * Looks up widget ids for this provider class and does nothing when none are placed. Only
     * META_CHANGED and PLAY_STATE_CHANGED trigger pushUpdate, with null ids, which updateViews
     * treats as every instance.
     */
    public void refreshOnMusicEvent(MusicService service, String event){
        AppWidgetManager manager = AppWidgetManager.getInstance(service);
        ComponentName mComponentName = new ComponentName(service, getClass());
        int[] appWidgetIds = manager.getAppWidgetIds(mComponentName);
        if(appWidgetIds.length > 0){
            if(MusicService.META_CHANGED.equals(event)
                    || MusicService.PLAY_STATE_CHANGED.equals(event)){
                pushUpdate(service, null);
            }
        }
    }

    /**
     * From API 26 the service is started as a foreground service, because background service
     * starts are restricted there; earlier releases use a plain service start. With request code 0
     * and flags 0, repeated calls for the same action and component return the same PendingIntent.
     */
    public PendingIntent createPendingIntent(Context context, String action, ComponentName componentName) {
        Intent intent = new Intent(action);
        intent.setComponent(componentName);
        if (Build.VERSION.SDK_INT >= 26) {
            return PendingIntent.getForegroundService(context, 0, intent, 0);
        }
        else {
            return PendingIntent.getService(context, 0, intent, 0);
        }
    }

    public void updateViews(Context context, int[] appWidgetIds, RemoteViews updateViews) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        // Null ids update every widget of this provider class through its ComponentName.
        if (appWidgetIds != null)
            widgetManager.updateAppWidget(appWidgetIds, updateViews);
        else
            widgetManager.updateAppWidget(new ComponentName(context, this.getClass()), updateViews);
    }

    public Drawable getCoverDrawable(Resources resources, Bitmap bitmap){
        // A missing bitmap falls back to the music_empty drawable resource.
        if(bitmap == null){
            return resources.getDrawable(R.drawable.music_empty);
        }
        else{
            return new BitmapDrawable(resources, bitmap);
        }
    }

    public abstract void updateWidgets(Context context, int[] appWidgetIds);

    @Override
    public void onUpdate(Context context,AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Subclasses redraw first. Then the broadcast carries the same ids and the widget name.
        updateWidgets(context, appWidgetIds);

        final Intent updateIntent = new Intent(msg_update_song);
        updateIntent.putExtra("com.ldt.musicFilesapp_widget_name", app_widget_name);
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        // FLAG_RECEIVER_REGISTERED_ONLY limits delivery to receivers registered at runtime, so
        // manifest-declared receivers do not get this broadcast.
        updateIntent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
        context.sendBroadcast(updateIntent);
    }
}
