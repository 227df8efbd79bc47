/*
 * Records the floating view's width once, after its first layout pass, into the service's
 * popupWidth, which the fullscreen toggle uses to restore the collapsed size.
 */
package app.floating.controls;

import android.view.ViewTreeObserver;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.classes.HDMXPlayerFloatingService;

public class MeasureWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final HDMXPlayerFloatingService service;

    public MeasureWidthListener(HDMXPlayerFloatingService service) {
        this.service = service;
    }

    @Override
    public void onGlobalLayout() {
        // layout has happened: remove listener, then store the measured width
        service.floatingView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Read only after layout, because before measurement the width is 0.
        service.popupWidth = service.floatingView.getMeasuredWidth();
    }
}
