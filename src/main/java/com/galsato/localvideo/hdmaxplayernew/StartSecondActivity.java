/*
 * Shows a start screen with a bottom banner and a native ad slot, both driven by ActionHelper.
 * adListener is built in onCreate before init, which reports through it which network served a
 * native ad, and the listener fills nativeAdContainer for that network. Tapping the start image
 * asks ActionHelper to show an ad tagged "Start_Second_Activity", and adCallback opens
 * BaseActivity when that action comes back.
 */
package com.galsato.localvideo.hdmaxplayernew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import app.ads.ActionHelper;
import app.ads.ActionCallback;
import app.media.player.core.ads.AppItem;
import app.ads.ResultCallback;

import java.util.ArrayList;

public class StartSecondActivity extends AppCompatActivity implements View.OnClickListener
{
    public LinearLayout bannerBottomLayout, nativeAdContainer;
    public ActionHelper adManager;
    public UnifiedNativeAd nativeAd;
    ArrayList<AppItem> demoListItems = new ArrayList<>();
    ArrayList<ArrayList<String>> postList = new ArrayList<>();
    public ImageView startButton;
    public ResultCallback adListener;
    @Override
    public void onBackPressed()
    {
        // Back is routed to AppExit.exit and super is not called, so the default handling does not
        // finish this activity.
        AppExit.exit(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_second);

        nativeAdContainer = findViewById(R.id.native_ad_container_ll);
        RelativeLayout layoutExit1 = (RelativeLayout) findViewById(R.id.start_main_ll);
        bannerBottomLayout = (LinearLayout) findViewById(R.id.bannerbottom_ll);
        adManager = new ActionHelper(StartSecondActivity.this, adCallback);
        // The banner is requested into bannerbottom_ll independently of the native ad flow set up
        // below.
        adManager.loadBanner(bannerBottomLayout);

        startButton = (ImageView) findViewById(R.id.start);
        startButton.setOnClickListener(this);

        adListener = new ResultCallback() {
            @Override
            public void onResult(boolean success, String network) {
                // network must be non-null. Only "facebook" and "admob" are handled, and any other
                // value leaves the container untouched.
                if (network.equals("facebook")) {
                    if (adManager != null) {
                        // For "facebook", rendering is handed to showNativeAd once bannerAd is
                        // set.
                        if (adManager.bannerAd != null) {
                            nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container_ll);
                            adManager.showNativeAd(StartSecondActivity.this, nativeAdContainer);
                        }
                    }
                } else if (network.equals("admob")) {
                    if (adManager != null) {
                        if (adManager.nativeAds.size() > 0) {
                            // The ad shown previously is destroyed before it is replaced, so only
                            // the one held in nativeAd stays live across repeated callbacks.
                            if (nativeAd != null) {
                                nativeAd.destroy();
                            }
                            // Only the first entry of nativeAds is shown.
                            nativeAd = adManager.nativeAds.get(0);
                            // Inflated with a null parent, so the view gets its layout params when
                            // it is added to the container.
                            UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_admob, null);

                            adManager.populateNativeAd(nativeAd, adView);
                            // Clearing the container first keeps exactly one ad view in it across
                            // repeated callbacks.
                            nativeAdContainer.removeAllViews();
                            nativeAdContainer.addView(adView);
                        }
                    }
                }
            }
        };

        // init takes adListener, which is why the listener is assigned just above.
        adManager.init(StartSecondActivity.this, adListener);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.start) {
            adManager.showAd(0,"Start_Second_Activity","0",true);
        }
    }

    public ActionCallback adCallback = new ActionCallback() {
        public void onAction(int requestCode, String action, String result) {
            switch (action) {
                case "Start_Second_Activity":
                    Intent intent = new Intent(StartSecondActivity.this, BaseActivity.class);
                    startActivity(intent);
                    // This activity is not finished here, so pressing back in BaseActivity returns
                    // to this screen.
                    break;
            }
        }
    };

}
