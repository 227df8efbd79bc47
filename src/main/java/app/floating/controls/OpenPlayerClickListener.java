/*
 * Moves playback from the floating popup to the full player activity on click: it sets the static
 * switching flag, closes the popup, starts the player with the current position and a popUp origin
 * marker, then stops the service.
 */
package app.floating.controls;

import android.content.Intent;
import android.view.View;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.classes.HDMXPlayerFloatingService;
import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerPlayer;

public class OpenPlayerClickListener implements View.OnClickListener {

    public final HDMXPlayerFloatingService service;

    public OpenPlayerClickListener(HDMXPlayerFloatingService service) {
        this.service = service;
    }

    @Override
    public void onClick(View view) {
        HDMXPlayerFloatingService.isSwitchingToPlayer = true;
        service.closePopup();
        Intent intent = new Intent(service.getApplicationContext(), HDMXPlayerPlayer.class);
        intent.putExtra("FROM", "popUp");
        intent.putExtra("video_position_service", service.videoPosition);
        // NEW_TASK is required when starting an activity from a service context; CLEAR_TOP brings
        // an existing player instance to the front instead of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        service.startActivity(intent);
        service.stopSelf();
    }
}
