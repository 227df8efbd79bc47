package app.media.player.core;

import androidx.fragment.app.FragmentManager;

import com.galsato.localvideo.hdmaxplayernew.BaseActivity;

/**
 * Brings the bottom navigation back once the main screen's back stack is empty again.
 */
public class FragmentLifecycleListener implements FragmentManager.OnBackStackChangedListener {
    public final BaseActivity activity;

    public FragmentLifecycleListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            activity.showBottomNavIfHidden();
        }
    }
}
