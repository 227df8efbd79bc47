package app.video.handlers;

import android.view.View;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerPlayer;

// Hides the player controls
public class PlayerHideControlsTask implements Runnable {
    /**
     * Parent context
     */
    private final HDMXPlayerPlayer player;


    /**
     * Main execution constructor
     *
     * @param player Main player context
     */
    public PlayerHideControlsTask(HDMXPlayerPlayer player) {
        // Initialize parent
        this.player = player;
    } // PlayerHideControlsTask()


    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        // Hide the controls
        player.topControls.setVisibility(View.GONE);
        // All four control groups are hidden together, so none stays visible after the timeout.
        player.bottomControls.setVisibility(View.GONE);
        player.centerControls.setVisibility(View.GONE);
        player.lockControls.setVisibility(View.GONE);
    } // run()
} // class PlayerHideControlsTask
