/*
 * Keeps the running Application in a static field set in onCreate, so getInstance returns null and
 * getContext throws before that point. It also holds one shared back-press listener slot that
 * BrowserFragment fills and clears.
 */
package com.galsato.localvideo.hdmaxplayernew;

import android.app.Application;
import android.content.Context;

import com.galsato.localvideo.hdmaxplayernew.lmvideodownloader.LMvdActivity;

public class App extends Application {
    private static App instance;

    /**
     * A single slot: setting it replaces whatever listener was there.
     */
    public LMvdActivity.BackPressListener backPressListener;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any activity or service is created, so their code can rely on it.
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }
}
