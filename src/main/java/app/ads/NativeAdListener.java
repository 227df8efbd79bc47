package app.ads;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Keeps a loaded AdMob native ad in the helper and reports it as "admob".
 */
public class NativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final ActionHelper helper;
    public final ResultCallback callback;

    public NativeAdListener(ActionHelper helper, ResultCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        helper.nativeAds.add(unifiedNativeAd);
        callback.onResult(true, "admob");
    }
}
