// Stand-in for the Facebook Audience Network SDK (not served here): what every ad unit can do.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    void loadAd();

    void destroy();
}
