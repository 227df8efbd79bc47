/*
 * Closes the start-side drawer of a BaseActivity.
 */
package app.media.player.core;

import androidx.core.view.GravityCompat;

import com.galsato.localvideo.hdmaxplayernew.BaseActivity;

/**
 * Closes the main screen's drawer when it is still open.
 */
public class CloseDrawerTask implements Runnable {
    public final BaseActivity activity;

    public CloseDrawerTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // With a null drawer layout or an already closed drawer this does nothing, so running it
        // again does nothing.
        if (activity.drawerLayout != null && activity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            activity.drawerLayout.closeDrawer(GravityCompat.START);
        }
    }
}
