/*
 * Binds views in an activity's layout to that activity's fields, then clears them. The constructor
 * finds each required view by id, casts it to its expected type and assigns it. unbind releases
 * those references once, and a second call fails.
 */
package com.galsato.localvideo.hdmaxplayernew.musicFiles.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.galsato.localvideo.hdmaxplayernew.R;

public class AppActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, so null here means the bindings are already
     * gone.
     */
    public AppActivity target;

    public AppActivity_ViewBinding(AppActivity target, View view) {
        this.target = target;
        // ButterKnife's helpers fail when the id is missing or the view has the wrong type, so a
        // layout mismatch shows up at bind time.
        target.mAppRootView = Utils.castView(Utils.findRequiredView(view, R.id.appRoot, "field 'mAppRootView'"), R.id.appRoot, "field 'mAppRootView'", ConstraintLayout.class);
        target.mLayerContainerView = Utils.castView(Utils.findRequiredView(view, R.id.layer_container, "field 'mLayerContainerView'"), R.id.layer_container, "field 'mLayerContainerView'", FrameLayout.class);
        // The bottom navigation view is looked up and checked, but not stored on the target
        BottomNavigationView bottomNavigationView = Utils.castView(Utils.findRequiredView(view, R.id.bottom_navigation_view, "field 'mBottomNavigationView'"), R.id.bottom_navigation_view, "field 'mBottomNavigationView'", BottomNavigationView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        AppActivity target2 = this.target;
        if (target2 != null) {
            // Clearing target first means any repeat call reaches the exception below.
            this.target = null;
            target2.mAppRootView = null;
            target2.mLayerContainerView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
