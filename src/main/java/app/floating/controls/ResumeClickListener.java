/*
 * Restarts the popup's paused player on click and shows the pause button in place of the resume
 * button, the reverse of PauseClickListener.
 */
package app.floating.controls;

import android.view.View;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.classes.HDMXPlayerFloatingService;

public class ResumeClickListener implements View.OnClickListener {

    public final HDMXPlayerFloatingService service;

    public ResumeClickListener(HDMXPlayerFloatingService service) {
        this.service = service;
    }

    @Override
    public void onClick(View view) {
        if (service.player != null) {
            // start is called only when not playing, so a click while playback runs leaves the
            // buttons untouched.
            if (!service.player.isPlaying()) {
                service.player.start();
                service.pauseButton.setVisibility(View.VISIBLE);
                service.resumeButton.setVisibility(View.GONE);
            }
        }
    }
}
