/*
 * Covers the splash screen's startup. It fetches an ad configuration from a StandInServer, copies
 * it into ActionHelper's static fields and the BirdSoundandPuzzleDetails preferences, and then
 * picks the next screen. The first run goes to AppDetailActivity and sets APP_DETAIL_SHOWN, while
 * later runs go to StartActivity or AllowedPermissionScreen depending on the storage permission. A
 * failed or unreadable fetch falls back to stored preference values, and no network shows a
 * snackbar whose Try Again fetches again. Each test starts its own server, and stopServer shuts it
 * down afterwards.
 */
package com.galsato.localvideo.hdmaxplayernew.AdsAndCommonFiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.galsato.localvideo.hdmaxplayernew.R;
import com.galsato.localvideo.hdmaxplayernew.StartActivity;
import com.galsato.localvideo.hdmaxplayernew.allothers.extra.AllowedPermissionScreen;
import com.galsato.localvideo.hdmaxplayernew.allothers.extra.AppDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.ads.ActionHelper;
import app.ads.server.StandInFixture;
import app.ads.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {
    /**
     * Assigned by each test; the null check in stopServer covers a test that fails before serve
     * returns.
     */
    private StandInServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Builds the splash and keeps idling until it starts an activity, because the fetch finishes
     * asynchronously. The one-element array lets the lambda hand out the intent it found. The test
     * fails if nothing was started by the time idleUntil returns.
     */
    private Intent runSplash() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        Intent[] next = new Intent[1];
        StandInFixture.idleUntil(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        assertNotNull("the splash started nothing", next[0]);
        return next[0];
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstRunStoresFetchedConfigAndOpensIntro() throws Exception {
        // config builds a reply holding a banner id and a display type, which the assertions below
        // read back from ActionHelper.
        server = StandInFixture.serve(StandInFixture.config("banner-1", "admob"), null);

        Intent next = runSplash();

        assertEquals(AppDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("banner-1", ActionHelper.admobBanner);
        assertEquals("admob", ActionHelper.adDisplayType);
        // The fetched banner must reach both the static field and the stored preferences, so that
        // a later failed fetch has a value to fall back to.
        assertEquals("banner-1", app().getSharedPreferences("BirdSoundandPuzzleDetails", 0).getString("ADMOB_BANNER", null));
        assertTrue(app().getSharedPreferences("videoplayerhdmaxplayer", 0).getBoolean("APP_DETAIL_SHOWN", false));
    }

    @Test
    public void failedFetchFallsBackToStoredValues() throws Exception {
        app().getSharedPreferences("BirdSoundandPuzzleDetails", 0).edit().putString("ADMOB_BANNER", "stored").commit();
        // With a null reply the fetch is expected to fail, and the banner written just above must
        // still end up in ActionHelper.
        server = StandInFixture.serve(null, null);

        runSplash();

        assertEquals("stored", ActionHelper.admobBanner);
    }

    @Test
    public void unreadableReplyFallsBackToStoredValues() throws Exception {
        app().getSharedPreferences("BirdSoundandPuzzleDetails", 0).edit().putString("FB_NATIVE", "stored-fb").commit();
        // An HTML page in place of a config is a reply that can't be parsed. Checking a different
        // key, FB_NATIVE, shows that the fallback covers more than the banner.
        server = StandInFixture.serve("<html>busy</html>", null);

        runSplash();

        assertEquals("stored-fb", ActionHelper.fbNative);
    }

    @Test
    public void laterRunOpensStartWhenStorageIsGranted() throws Exception {
        // APP_DETAIL_SHOWN set to true marks the intro as already seen, so the choice of screen
        // turns only on the storage permission.
        app().getSharedPreferences("videoplayerhdmaxplayer", 0).edit().putBoolean("APP_DETAIL_SHOWN", true).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = StandInFixture.serve(StandInFixture.config("b", "admob"), null);

        assertEquals(StartActivity.class.getName(), runSplash().getComponent().getClassName());
    }

    @Test
    public void laterRunAsksForStorageWhenNotGranted() throws Exception {
        app().getSharedPreferences("videoplayerhdmaxplayer", 0).edit().putBoolean("APP_DETAIL_SHOWN", true).commit();
        server = StandInFixture.serve(StandInFixture.config("b", "admob"), null);

        assertEquals(AllowedPermissionScreen.class.getName(), runSplash().getComponent().getClassName());
    }

    @Test
    public void noNetworkShowsSnackbarAndTryAgainFetches() throws Exception {
        server = StandInFixture.serve(StandInFixture.config("after-retry", "admob"), null);
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // The current network info is kept so it can be restored before Try Again; setting it to
        // null makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        StandInFixture.idleUntil(() -> splash.findViewById(R.id.snackbar_text) != null);
        TextView text = splash.findViewById(R.id.snackbar_text);
        assertEquals("No Internet Connection!", text.getText().toString());
        // Nothing may be started while offline.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        shadowOf(cm).setActiveNetworkInfo(online);
        View tryAgain = splash.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("Try Again", ((TextView) tryAgain).getText().toString());
        tryAgain.performClick();
        Intent[] next = new Intent[1];
        // The value after-retry can only come from a new server reply, so this proves that Try
        // Again fetched again.
        StandInFixture.idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(AppDetailActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("after-retry", ActionHelper.admobBanner);
    }
}
