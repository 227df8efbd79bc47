package com.galsato.localvideo.hdmaxplayernew;

import android.app.Activity;

/**
 * The default back action of a screen: it closes the screen.
 */
public class AppExit {
    public static void exit(Activity activity) {
        activity.finish();
    }
}
