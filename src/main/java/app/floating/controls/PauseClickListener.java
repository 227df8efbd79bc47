/*
 * Pauses the popup's player on click and swaps the pause button for the resume button, the reverse
 * of ResumeClickListener.
 */
package app.floating.controls;

import android.view.View;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.classes.HDMXPlayerFloatingService;

public class PauseClickListener implements View.OnClickListener {

    public final HDMXPlayerFloatingService service;

    public PauseClickListener(HDMXPlayerFloatingService service) {
        this.service = service;
    }

    @Override
    public void onClick(View view) {
        // Does nothing when there is no player or it is already paused, so the buttons only change
        // along with the player's state.
        if (service.player != null && service.player.isPlaying()) {
            service.player.pause();
            service.pauseButton.setVisibility(View.GONE);
            service.resumeButton.setVisibility(View.VISIBLE);
        }
    }
}
