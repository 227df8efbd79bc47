package app.video.handlers;

import android.content.DialogInterface;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerPlayer;

// Quit dialog button click listener
public class PlayerExitClickListener implements DialogInterface.OnClickListener {
    /**
     * Parent context for the exit-button listener.
     */
    private final HDMXPlayerPlayer player;


    /**
     * Default player click listener:
     * Ensures that exit-button exits the player immediately
     *
     * @param player Context to execute actions
     */
    public PlayerExitClickListener(HDMXPlayerPlayer player) {
        // Initialize parent
        this.player = player;
    } // PlayerExitClickListener()


    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Exit player
        player.finish();

        // Dismiss dialog
        player.exitDialog.dismiss();
    } // onClick()
} // class PlayerExitClickListener
