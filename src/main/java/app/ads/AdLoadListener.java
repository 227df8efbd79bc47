package app.ads;

import com.google.android.gms.ads.AdListener;

/**
 * Reports an AdMob native ad request that failed as "admob".
 */
public class AdLoadListener extends AdListener {
    public final ActionHelper helper;
    public final ResultCallback callback;

    public AdLoadListener(ActionHelper helper, ResultCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        callback.onResult(false, "admob");
    }
}
