package app.video.player.main.ui.browser.listener;

import com.galsato.localvideo.hdmaxplayernew.lmvideodownloader.LMvdActivity;

/**
 * What the browser asks of the activity that hosts it.
 */
public interface BrowserListener {
    void openBrowser();

    void setBackPressListener(LMvdActivity.BackPressListener listener);
}
