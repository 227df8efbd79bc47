/*
 * Passes the outcome of a Facebook native ad request to the ResultCallback from init: onAdLoaded
 * gives true and onError gives false. The other events are ignored.
 */
package app.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

/**
 * Reports the Facebook native ad of the helper, loaded or not, as "facebook".
 */
public class FacebookAdListener implements NativeAdListener {
    public final ActionHelper helper;
    public final ResultCallback callback;

    public FacebookAdListener(ActionHelper helper, ResultCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    /**
     * Media download, clicks and impressions are not reported.
     */
    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        callback.onResult(false, "facebook");
    }

    /**
     * The loaded ad itself stays in helper.facebookNativeAd, where showNativeAd reads it after
     * this report.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        callback.onResult(true, "facebook");
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
