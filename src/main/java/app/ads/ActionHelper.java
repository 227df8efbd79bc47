/*
 * Picks the ad network once from the static adDisplayType ("facebook" picks Facebook, any other
 * value or null picks AdMob) and uses that choice for banners, interstitials and one native ad.
 * The unit ids and adDisplayType are static and shared by all helpers, so they must be set before
 * a helper is built, because the constructor already starts loading an interstitial. An action
 * first goes through showAd, then showInterstitial, which runs a follow-up Runnable after the ad
 * closes or at once when no ad is loaded. That follow-up either reaches the ActionCallback or
 * opens the exit screen.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.galsato.localvideo.hdmaxplayernew.AdsAndCommonFiles.ExitDialogActivity;
import com.galsato.localvideo.hdmaxplayernew.R;

import app.media.player.core.ads.AppItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the banner, interstitial and native ads of the network named by adDisplayType ("facebook",
 * otherwise AdMob) and calls the ActionCallback back once an action's ad is done.
 */
public class ActionHelper {

    /**
     * The config and sponsor server; the "ads.server" system property points it elsewhere.
     */
    public static String serverUrl = System.getProperty("ads.server", "https://203.0.113.10:5123/");

    /**
     * Ad unit ids, filled in from outside before any helper is made; loadInterstitial, loadBanner
     * and init read them at call time.
     */
    public static String fbBanner, fbInterstitial, fbNative, fbVideoAd;
    public static String admobBanner, admobInterstitial, admobNative, admobVideoAd;
    public static String adDisplayType, privacyUrl, videoLink;

    /**
     * Sponsored apps fetched by StartActivity; the exit screen shows the same list.
     */
    public static ArrayList<AppItem> apps = new ArrayList<>();

    /**
     * Per-helper state: the current banner, the interstitial of whichever network is selected, and
     * the native ad or ads that init loaded.
     */
    public Context context;
    public ActionCallback callback;
    /**
     * Typed as Object because it holds either the Facebook or the AdMob banner view, depending on
     * which network loadBanner used.
     */
    public Object bannerAd;
    public InterstitialAd interstitialAd;
    public com.facebook.ads.InterstitialAd facebookInterstitialAd;
    /**
     * Filled by NativeAdListener as AdMob native ads arrive; init replaces it with a new empty
     * list on each AdMob request.
     */
    public List<UnifiedNativeAd> nativeAds = new ArrayList<>();
    public NativeAd facebookNativeAd;
    public AdLoader adLoader;

    /**
     * Implemented by a screen that can run its network check again (the "Try Again" action).
     */
    public interface ConnectionRetryListener {
        void checkNetworkAndFetchConfig();
    }

    /**
     * No callback here, so notifyAction does nothing and showAd only shows the ad.
     */
    public ActionHelper(Context context) {
        this(context, null);
    }

    public ActionHelper(Context context, ActionCallback callback) {
        this.context = context;
        this.callback = callback;
        // Starts the first load right away, so an interstitial may already be ready by the first
        // showAd call.
        loadInterstitial();
    }

    public static boolean isFacebook() {
        // Compared ignoring case, so "Facebook" also selects it; a null adDisplayType gives false.
        return "facebook".equalsIgnoreCase(adDisplayType);
    }

    /**
     * Each call builds a new ad object for the selected network and drops the earlier one in that
     * field. The other network's field keeps whatever it already held.
     */
    public void loadInterstitial() {
        if (isFacebook()) {
            facebookInterstitialAd = new com.facebook.ads.InterstitialAd(context, fbInterstitial);
            facebookInterstitialAd.loadAd();
        } else {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(admobInterstitial);
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Shows a loaded interstitial first when show is set; the callback gets the same id, action and
     * extra once it is closed, or at once when there is none.
     */
    public void showAd(final int id, final String action, final String extra, boolean show) {
        // The follow-up keeps the same id, action and extra, so the callback sees exactly what the
        // caller passed.
        Runnable next = new Runnable() {
            @Override
            public void run() {
                notifyAction(id, action, extra);
            }
        };
        if (show) {
            showInterstitial(next);
        } else {
            next.run();
        }
    }

    /**
     * AdMob is checked first, then Facebook, and only an ad that reports itself loaded is shown.
     * The listener is attached before show so the close event is not missed.
     */
    public void showInterstitial(final Runnable next) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // The follow-up runs before the reload, so the next screen or action is not
                    // held up by the new request.
                    next.run();
                    loadInterstitial();
                }
            });
            interstitialAd.show();
        } else if (facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded()) {
            facebookInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                // Same order as the AdMob branch: first run the follow-up, then load the next
                // interstitial.
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    next.run();
                    loadInterstitial();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            facebookInterstitialAd.show();
        } else {
            // Neither ad is loaded, so the follow-up runs at once and the action is not held back
            // waiting for an ad.
            next.run();
        }
    }

    public void notifyAction(int id, String action, String extra) {
        if (callback != null) {
            callback.onAction(id, action, extra);
        }
    }

    /**
     * A null layout is ignored. Old children are removed first, so calling this again replaces the
     * banner instead of stacking a second one.
     */
    public void loadBanner(LinearLayout bannerLayout) {
        if (bannerLayout == null) {
            return;
        }
        bannerLayout.removeAllViews();
        if (isFacebook()) {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, fbBanner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            bannerLayout.addView(adView);
            adView.loadAd();
            // Kept on the helper so the banner view stays reachable after this call.
            bannerAd = adView;
        } else {
            AdView adView = new AdView(context);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(admobBanner);
            bannerLayout.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
            bannerAd = adView;
        }
    }

    /**
     * Returns false when there is no ConnectivityManager, no active network, or an active network
     * that is not connected.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Back on a start or main screen: the ad (when show is set), then the exit screen in a new task.
     */
    public void handleBackPress(final Activity activity, boolean show) {
        Runnable exit = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, ExitDialogActivity.class);
                // CLEAR_TASK together with NEW_TASK starts the exit screen in a fresh task and
                // clears the activities already in it; finish then closes the caller as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.finish();
            }
        };
        if (show) {
            showInterstitial(exit);
        } else {
            exit.run();
        }
    }

    /**
     * Loads one native ad; the result goes to the callback with the network name.
     */
    public void init(Activity activity, ResultCallback resultCallback) {
        // Requests one native ad from the selected network; either way the ResultCallback is told
        // once whether it loaded.
        if (isFacebook()) {
            facebookNativeAd = new NativeAd(activity, fbNative);
            facebookNativeAd.setAdListener(new FacebookAdListener(this, resultCallback));
            facebookNativeAd.loadAd();
        } else {
            nativeAds = new ArrayList<>();
            // The AdLoader gets two listeners: NativeAdListener is called on success and stores
            // the ad in nativeAds, and AdLoadListener is called on failure and reports false.
            adLoader = new AdLoader.Builder(activity, admobNative)
                    .forUnifiedNativeAd(new NativeAdListener(this, resultCallback))
                    .withAdListener(new AdLoadListener(this, resultCallback))
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Only the Facebook native ad is rendered here. Nothing happens unless it has finished
     * loading, and the container is cleared so the headline and call to action replace any earlier
     * content.
     */
    public void showNativeAd(Context context, LinearLayout container) {
        if (facebookNativeAd == null || !facebookNativeAd.isAdLoaded()) {
            return;
        }
        TextView headline = new TextView(context);
        headline.setText(facebookNativeAd.getAdHeadline());
        TextView callToAction = new TextView(context);
        callToAction.setText(facebookNativeAd.getAdCallToAction());
        container.removeAllViews();
        container.addView(headline);
        container.addView(callToAction);
    }

    /**
     * The layout inside adView must contain ad_headline, ad_body and ad_call_to_action; if one is
     * missing its view is null and setting its text throws. The asset views are registered first
     * and setNativeAd comes last, once they are filled.
     */
    public void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        adView.setNativeAd(nativeAd);
    }

}
