/*
 * Handles a click by calling the service's closePopup and then stopping that same service with
 * stopSelf, so the popup teardown runs before the service ends.
 */
package app.floating.controls;

import android.view.View;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.classes.HDMXPlayerFloatingService;

public class CloseClickListener implements View.OnClickListener {
    public final HDMXPlayerFloatingService service;

    public CloseClickListener(HDMXPlayerFloatingService service) {
        this.service = service;
    }

    @Override
    public void onClick(View view) {
        service.closePopup();
        service.stopSelf();
    }
}
