package app.media.core.common.ads;

import android.view.View;

import app.ads.ActionHelper;

/**
 * The "Try Again" action of the no-network Snackbar: runs the screen's network check again.
 */
public class RetryClickListener implements View.OnClickListener {
    public final ActionHelper helper;
    public final ActionHelper.ConnectionRetryListener listener;

    public RetryClickListener(ActionHelper helper, ActionHelper.ConnectionRetryListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.checkNetworkAndFetchConfig();
    }
}
