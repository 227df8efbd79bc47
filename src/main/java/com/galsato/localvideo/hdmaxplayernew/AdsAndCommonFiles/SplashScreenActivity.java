/*
 * Acts as the launch screen: it makes the system bars transparent, counts launches, and then
 * requests ad and link configuration for this package from the server. On a successful parse, each
 * field is copied into static ActionHelper fields and also saved in PrefsManager. On a failed
 * request or parse, the last saved values are restored instead. Either path waits one second and
 * then asks ActionHelper to show the "splash" ad. adCallback then picks the next screen: the app
 * detail screen on first run, otherwise the start screen or the permission screen, depending on
 * storage write permission.
 */
package com.galsato.localvideo.hdmaxplayernew.AdsAndCommonFiles;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.galsato.localvideo.hdmaxplayernew.R;
import com.galsato.localvideo.hdmaxplayernew.StartActivity;
import com.galsato.localvideo.hdmaxplayernew.allothers.extra.AllowedPermissionScreen;
import com.galsato.localvideo.hdmaxplayernew.allothers.extra.AppDetailActivity;

import cz.msebera.android.httpclient.Header;

import app.ads.ActionHelper;
import app.ads.ActionCallback;
import app.ads.PrefsManager;
import app.media.core.common.ads.RetryClickListener;
import app.gallery.photos.AppHelper;
import app.gallery.photos.AppPrefs;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashScreenActivity extends AppCompatActivity implements ActionHelper.ConnectionRetryListener {

    public ActionHelper adManager;
    public PrefsManager preferenceStore;
    public RelativeLayout splashLayout;

    static    {
        // The static block runs once when the class loads, before any instance exists, so vector
        // drawables from resources work in the views inflated later.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppHelper.setAppLanguage(this);

        Window window = getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the transparent status and navigation
        // bar colours set next to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);

        setContentView(R.layout.activity_splash_revamp);

        preferenceStore = new PrefsManager(SplashScreenActivity.this);

        splashLayout = findViewById(R.id.splash_ll);

        // adCallback is a field initializer, so it already exists here. ActionHelper receives it,
        // and its "splash" case is what leaves this screen.
        adManager = new ActionHelper(SplashScreenActivity.this, adCallback);

        // The counter is stored only while the new value is below 10, so the saved value stops at
        // 9. For example, a stored 9 gives count 10, which is not written back.
        int count = AppPrefs.loadInt(getApplicationContext(), "SPLASH_OPENED_COUNT") + 1;
        if (count < 10) {
            AppPrefs.saveInt(getApplicationContext(), "SPLASH_OPENED_COUNT", count);
        }

        // Starts the config request or shows the retry message. Navigation happens only later,
        // through adCallback.
        checkNetworkAndFetchConfig();

    }

    public void checkNetworkAndFetchConfig() {
        if (adManager != null) {
            if (adManager.isNetworkAvailable(getApplicationContext())) {
                RequestParams params = new RequestParams();
                AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
                // The 60000 ms timeout allows up to a minute before the handler's onFailure runs.
                client.setTimeout(60000);
                // The server is told which app is asking by sending this app's own package name as
                // the pkg_name form field.
                params.put("pkg_name", getPackageName());
                // The post is asynchronous, and ConfigResponseHandler receives the success or
                // failure later.
                client.post(ActionHelper.serverUrl + "Api_Manage.php", params, new ConfigResponseHandler());
            } else {
                if (adManager != null) {
                    // LENGTH_INDEFINITE keeps the message up until it is dismissed or its action
                    // is tapped. The action's RetryClickListener receives adManager and this
                    // activity as the ConnectionRetryListener.
                    Snackbar snackbar = Snackbar.make(splashLayout, "No Internet Connection!", Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction("Try Again", new RetryClickListener(adManager, this));
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
                    TextView snackbarText = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                    snackbarText.setTextSize(16.0F);
                    snackbarText.setTextColor(Color.WHITE);
                    ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView().setTextColor(Color.RED);
                    snackbar.show();
                }
            }
        }
    }

    /**
     * This is an inner, non-static class, so its callbacks can use the activity's preferenceStore,
     * adManager and context.
     */
    public class ConfigResponseHandler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int responseCode, Header[] headers, byte[] responseBody) {

            try {
                // The body is decoded with the platform default charset and must be a JSON array
                // of objects. Each getString throws JSONException if its key is missing, which
                // sends control to the catch below.
                JSONArray parentArray = new JSONArray(new String(responseBody));

                // Every object overwrites the same static fields, so with several elements the
                // last one's values win. An empty array leaves the statics unchanged but still
                // goes on to schedule the splash ad.
                for (int i = 0; i < parentArray.length(); i++) {
                    JSONObject jsonObject = parentArray.getJSONObject(i);

                    ActionHelper.fbBanner = jsonObject.getString("fbBanner");
                    ActionHelper.fbInterstitial = jsonObject.getString("fbPopUp");
                    ActionHelper.fbNative = jsonObject.getString("fbnative");
                    ActionHelper.fbVideoAd = jsonObject.getString("fbvideoad");

                    ActionHelper.admobBanner = jsonObject.getString("banner");
                    ActionHelper.admobInterstitial = jsonObject.getString("popUp");
                    ActionHelper.admobNative = jsonObject.getString("native");
                    ActionHelper.admobVideoAd = jsonObject.getString("videoad");

                    ActionHelper.adDisplayType = jsonObject.getString("displayAd");

                    ActionHelper.privacyUrl = jsonObject.getString("privacypolicy_url");

                    ActionHelper.videoLink = jsonObject.getString("video");

                    // Saving these values is what lets loadSavedAdConfig restore them when a later
                    // launch's request fails.
                    preferenceStore = new PrefsManager(SplashScreenActivity.this);
                    if (preferenceStore != null) {
                        // The keys written here must match the keys that loadSavedAdConfig reads
                        // back.
                        preferenceStore.editor.putString("ADMOB_BANNER", ActionHelper.admobBanner);
                        preferenceStore.editor.commit();
                        preferenceStore.editor.putString("ADMOB_INTERSTITIAL", ActionHelper.admobInterstitial);
                        preferenceStore.editor.commit();
                        preferenceStore.editor.putString("ADMOB_NATIVE", ActionHelper.admobNative);
                        preferenceStore.editor.commit();
                        preferenceStore.editor.putString("ADMOB_VIDEOAD", ActionHelper.admobVideoAd);
                        preferenceStore.editor.commit();

                        preferenceStore.editor.putString("FB_BANNER", ActionHelper.fbBanner);
                        preferenceStore.editor.commit();
                        preferenceStore.editor.putString("FB_INTERSTITIAL", ActionHelper.fbInterstitial);
                        preferenceStore.editor.commit();
                        preferenceStore.editor.putString("FB_NATIVE", ActionHelper.fbNative);
                        preferenceStore.editor.commit();
                        preferenceStore.editor.putString("FB_VIDEOAD", ActionHelper.fbVideoAd);
                        preferenceStore.editor.commit();

                        preferenceStore.editor.putString("AD_DISPLAY_TYPE", ActionHelper.adDisplayType);
                        preferenceStore.editor.commit();
                        preferenceStore.editor.putString("PRIVACY_URL", ActionHelper.privacyUrl);
                        preferenceStore.editor.commit();
                        preferenceStore.editor.putString("video_link", ActionHelper.videoLink);
                        preferenceStore.editor.commit();
                    }

                }

                // After one second the splash ad is requested. Its action name matches the
                // "splash" case in adCallback, which chooses the next screen.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adManager.showAd(0, "splash", "0", true);
                    }
                }, 1000);

            } catch (Exception e) {
                // Any exception while parsing or saving lands here, including one after some
                // objects were already applied. The stored values then overwrite whatever statics
                // were set so far.
                loadSavedAdConfig();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Network errors, timeouts and error statuses all take the same fallback as a bad
            // response.
            loadSavedAdConfig();
        }
    }

    /**
     * Restores all eleven config fields from preferences, using an empty string for any key never
     * saved, as on a first launch without a successful fetch. It then schedules the same delayed
     * splash ad as the success path, so the app moves on either way.
     */
    public void loadSavedAdConfig() {
        preferenceStore = new PrefsManager(this);
        ActionHelper.fbBanner = preferenceStore.preferences.getString("FB_BANNER", "");
        ActionHelper.fbInterstitial = preferenceStore.preferences.getString("FB_INTERSTITIAL", "");
        ActionHelper.fbNative = preferenceStore.preferences.getString("FB_NATIVE", "");
        ActionHelper.fbVideoAd = preferenceStore.preferences.getString("FB_VIDEOAD", "");

        ActionHelper.admobBanner = preferenceStore.preferences.getString("ADMOB_BANNER", "");
        ActionHelper.admobInterstitial = preferenceStore.preferences.getString("ADMOB_INTERSTITIAL", "");
        ActionHelper.admobNative = preferenceStore.preferences.getString("ADMOB_NATIVE", "");
        ActionHelper.admobVideoAd = preferenceStore.preferences.getString("ADMOB_VIDEOAD", "");

        ActionHelper.adDisplayType = preferenceStore.preferences.getString("AD_DISPLAY_TYPE", "");
        ActionHelper.privacyUrl = preferenceStore.preferences.getString("PRIVACY_URL", "");
        ActionHelper.videoLink = preferenceStore.preferences.getString("video_link", "");

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adManager.showAd(0, "splash", "0", true);
            }
        }, 1000);

    }

    /**
     * Only the "splash" action is handled; any other action string is ignored and leaves the
     * activity where it is.
     */
    public ActionCallback adCallback = new ActionCallback() {
        public void onAction(int requestCode, String action, String result) {
            switch (action) {
                case "splash":
                    SharedPreferences sharedPreference = SplashScreenActivity.this.getSharedPreferences("videoplayerhdmaxplayer", Context.MODE_PRIVATE);
                    // showDetail starts true, so a missing key counts as first run. When the key
                    // exists, showDetail is the negation of the stored flag, so once true is saved
                    // the detail screen is skipped.
                    boolean showDetail = true;
                    if (sharedPreference.contains("APP_DETAIL_SHOWN")) {
                        showDetail = !sharedPreference.getBoolean("APP_DETAIL_SHOWN", true);
                    }

                    if (showDetail) {
                        SharedPreferences sharedPref = SplashScreenActivity.this.getSharedPreferences("videoplayerhdmaxplayer", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        // The flag is saved before leaving, so the next launch takes the other
                        // branch.
                        editor.putBoolean("APP_DETAIL_SHOWN", true);
                        editor.apply();

                        Intent appDetail = new Intent(SplashScreenActivity.this, AppDetailActivity.class);
                        startActivity(appDetail);
                        finish();
                    } else {
                        // Only the storage write permission decides between the start screen and
                        // the permission screen. Each branch finishes the splash screen so back
                        // does not return to it.
                        if (ContextCompat.checkSelfPermission(SplashScreenActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            Intent intent = new Intent(SplashScreenActivity.this, StartActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(SplashScreenActivity.this, AllowedPermissionScreen.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                    break;
            }
        }
    };

}
