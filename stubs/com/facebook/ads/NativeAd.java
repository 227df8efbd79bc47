// Stand-in for the Facebook Audience Network SDK (not served here): a native ad that never loads (no fill).
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    private final String placementId;
    private NativeAdListener adListener;
    private boolean loaded;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void loadAd() {
        loaded = false;
        AdError.noFill(this, adListener);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public String getAdHeadline() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    @Override
    public void destroy() {
        loaded = false;
    }
}
