/*
 * Drives the activity's web view rather than a view of its own. Setup wires the page so every
 * finished load is prepended to history, file uploads go through the activity's chooser, and
 * downloads are queued with the system download manager. loadUrl, showBrowser and hideBrowser
 * depend on the host implementing BrowserListener, and showing the page makes this fragment the
 * host's back handler. The static savePage and savedPages keep history and bookmarks as
 * newline-joined strings that the list fragments read.
 */
package app.video.player.main.ui.browser;

import android.app.DownloadManager;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galsato.localvideo.hdmaxplayernew.App;
import com.galsato.localvideo.hdmaxplayernew.R;
import com.galsato.localvideo.hdmaxplayernew.lmvideodownloader.LMvdActivity;
import com.galsato.localvideo.hdmaxplayernew.lmvideodownloader.browsing_feature.TouchableWebView;

import app.video.player.core.common.utils.DownloadState;
import app.video.player.main.ui.browser.listener.BrowserListener;

/**
 * Has no view of its own: it drives the activity's R.id.page web view, which is shown over the
 * home sites and hidden again.
 */
public class BrowserFragment extends Fragment implements LMvdActivity.BackPressListener {
    public TouchableWebView page;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // page lives in the activity's layout, so this needs the activity's view to exist; every
        // other instance method uses page and must run after this.
        page = getActivity().findViewById(R.id.page);
        page.getSettings().setJavaScriptEnabled(true);
        page.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Every finished load is prepended to history, so reloading a page adds it again.
                savePage(view.getContext(), "history", url);
            }
        });
        page.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                LMvdActivity activity = (LMvdActivity) getActivity();
                // The activity keeps the callback so it can hand the picked files back to the web
                // page when the chooser returns.
                activity.fileCallback = filePathCallback;
                // Returning true tells the web view the chooser is handled, which obliges the
                // activity to answer fileCallback when the result for request code 69125 arrives.
                activity.startActivityForResult(fileChooserParams.createIntent(), 69125);
                return true;
            }
        });
        page.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The file name is guessed from the URL, the Content-Disposition header and the
                // MIME type, and is used both as the notification title and as the saved file's
                // name.
                String name = URLUtil.guessFileName(url, contentDisposition, mimetype);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setTitle(name);
                request.setMimeType(mimetype);
                // The notification stays visible during the download and after it completes.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // The file is written to the public Downloads folder under the guessed name.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
                ((DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
                // The flag is raised only after the request is queued; nothing in this class
                // lowers it.
                DownloadState.active = true;
            }
        });
    }

    public void loadUrl(String url) {
        ((BrowserListener) getActivity()).openBrowser();
        // The host opens the browser view before the load starts, so the page is already showing
        // while it loads.
        page.loadUrl(url);
    }

    public void showBrowser() {
        // Showing the page also makes this fragment the host's back handler, so back walks the web
        // history.
        page.setVisibility(View.VISIBLE);
        ((BrowserListener) getActivity()).setBackPressListener(this);
    }

    public void hideBrowser() {
        // Hiding clears the back handler, so back no longer reaches the hidden web view.
        page.setVisibility(View.GONE);
        ((BrowserListener) getActivity()).setBackPressListener(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is kept on App, so it must not outlive this fragment (e.g. on rotation).
        if (App.getInstance().backPressListener == this) App.getInstance().backPressListener = null;
    }

    @Override
    public void handleBack() {
        // Back steps through the web view's history; at its start, it switches the bottom bar to
        // the home sites tab instead.
        if (page.canGoBack()) page.goBack();
        else ((LMvdActivity) getActivity()).bottomNav.setSelectedItemId(R.id.action_home_site);
    }

    /**
     * Visited and bookmarked pages are kept newest first, one address a line, in the "browser"
     * preferences.
     */
    public static void savePage(Context context, String key, String url) {
        // Mode private, shared with OptionsFragment and the list fragments that read the same
        // keys.
        SharedPreferences preferences = context.getSharedPreferences("browser", Context.MODE_PRIVATE);
        // Prepends the address, e.g. with "a\n" stored, saving b stores "b\na\n"; the first save
        // stores "a\n".
        preferences.edit().putString(key, url + "\n" + preferences.getString(key, "")).apply();
    }

    public static String[] savedPages(Context context, String key) {
        String pages = context.getSharedPreferences("browser", Context.MODE_PRIVATE).getString(key, "");
        // split drops trailing empty strings, so "b\na\n" gives {b, a}; an empty value is caught
        // first because splitting it would give one empty entry.
        return TextUtils.isEmpty(pages) ? new String[0] : pages.split("\n");
    }
}
