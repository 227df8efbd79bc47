/*
 * Toggles the floating popup between a fixed width and the full screen width on each click. The
 * service's isExpanded flag picks the branch and is flipped at its end. Each branch changes the
 * width on the window parameters, the player view and the controls view together, and shows or
 * hides the extra controls. The collapsed width is the service's popupWidth, which
 * MeasureWidthListener fills in after the first layout.
 */
package app.floating.controls;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.classes.HDMXPlayerFloatingService;

public class FullscreenClickListener implements View.OnClickListener {

    public final HDMXPlayerFloatingService service;

    public FullscreenClickListener(HDMXPlayerFloatingService service) {
        this.service = service;
    }

    @Override
    public void onClick(View view) {

        // Collapsing restores popupWidth on all three layers so the inner views keep matching the
        // window.
        if (service.isExpanded) {
            service.extraControls.setVisibility(View.GONE);
            service.windowParams.width = service.popupWidth;
            // Changing windowParams alone does not resize the floating window; updateViewLayout
            // applies it.
            service.windowManager.updateViewLayout(service.floatingView, service.windowParams);

            // The view's own params object is edited, then set again so the view relayouts with
            // the new width.
            ViewGroup.LayoutParams lp = service.playerView.getLayoutParams();
            lp.width = service.popupWidth;
            service.playerView.setLayoutParams(lp);
            ViewGroup.LayoutParams lp1 = service.controlsView.getLayoutParams();
            lp1.width = service.popupWidth;
            service.controlsView.setLayoutParams(lp1);
            service.isExpanded = false;
        } else {
            service.extraControls.setVisibility(View.VISIBLE);
            // MATCH_PARENT makes the window span the full screen width.
            service.windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            service.windowManager.updateViewLayout(service.floatingView, service.windowParams);

            ViewGroup.LayoutParams lp = service.playerView.getLayoutParams();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            service.playerView.setLayoutParams(lp);
            ViewGroup.LayoutParams lp1 = service.controlsView.getLayoutParams();
            lp1.width = WindowManager.LayoutParams.MATCH_PARENT;
            service.controlsView.setLayoutParams(lp1);
            service.isExpanded = true;
        }
    }
}
