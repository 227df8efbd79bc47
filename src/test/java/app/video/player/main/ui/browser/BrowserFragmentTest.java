/*
 * Drives LMvdActivity under Robolectric to check its browser. The web view's file chooser,
 * download, page-finished and click hooks are called by hand through the WebView shadow. The
 * results are read from the activity's Downloads, History and Bookmarks list tabs, from the
 * DownloadManager shadow, and from the page's visibility. tab switches the bottom navigation, runs
 * the main looper so the fragment change applies, and checks that the browser page is hidden
 * whenever a list tab is shown.
 */
package app.video.player.main.ui.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ListFragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.galsato.localvideo.hdmaxplayernew.R;
import com.galsato.localvideo.hdmaxplayernew.lmvideodownloader.LMvdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.video.player.core.common.utils.DownloadState;
import app.video.player.main.ui.SitesAdapter;

@RunWith(RobolectricTestRunner.class)
public class BrowserFragmentTest {

    private LMvdActivity start() {
        // setup() takes the activity through create, start, resume and visible, so the browser
        // fragment and its page exist.
        return Robolectric.buildActivity(LMvdActivity.class).setup().get();
    }

    private ListAdapter tab(LMvdActivity activity, int item, String tag) {
        activity.bottomNav.setSelectedItemId(item);
        // Fragment changes are posted, so the looper must run before the tag lookup, or the lookup
        // may find nothing.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(View.GONE, activity.browserFragment.page.getVisibility());
        return ((ListFragment) activity.getFragmentManager().findFragmentByTag(tag)).getListAdapter();
    }

    @Test
    public void fileChooserResultReachesThePage() {
        LMvdActivity activity = start();
        // A one-slot array lets the anonymous callback store its result in a local variable.
        final Uri[][] received = new Uri[1][];
        shadowOf(activity.browserFragment.page).getWebChromeClient().onShowFileChooser(activity.browserFragment.page,
                new ValueCallback<Uri[]>() {
                    @Override
                    public void onReceiveValue(Uri[] value) {
                        received[0] = value;
                    }
                }, new WebChromeClient.FileChooserParams() {
                    public int getMode() { return MODE_OPEN; }
                    public String[] getAcceptTypes() { return new String[]{"image/*"}; }
                    public boolean isCaptureEnabled() { return false; }
                    public CharSequence getTitle() { return null; }
                    public String getFilenameHint() { return null; }
                    public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
                });
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // The chooser must be started for a result with request code 69125; receiveResult below
        // delivers the result for that same intent.
        assertEquals(69125, chooser.requestCode);

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Returning RESULT_OK with the picked URI must reach the page's callback as a one-element
        // array and leave the activity's stored callback null.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, received[0]);
        assertNull(activity.fileCallback);
    }

    @Test
    public void offeredFileGoesToDownloadManagerAndDownloadsTab() {
        LMvdActivity activity = start();
        // The arguments follow DownloadListener: URL, user agent, content disposition, MIME type
        // and length in bytes.
        shadowOf(activity.browserFragment.page).getDownloadListener().onDownloadStart(
                "http://127.0.0.1:8080/files/clip.mp4", "test", null, "video/mp4", 1024);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertTrue(DownloadState.active);

        ListAdapter downloads = tab(activity, R.id.action_dopwnload_site, "Downloads");
        assertEquals(1, downloads.getCount());
        // The list shows the file name, which is the last segment of the offered URL.
        assertEquals("clip.mp4", downloads.getItem(0));
    }

    @Test
    public void visitedPagesShowInHistoryNewestFirst() {
        LMvdActivity activity = start();
        shadowOf(activity.browserFragment.page).getWebViewClient().onPageFinished(activity.browserFragment.page, "http://127.0.0.1/a.html");
        shadowOf(activity.browserFragment.page).getWebViewClient().onPageFinished(activity.browserFragment.page, "http://127.0.0.1/b.html");

        ListAdapter history = tab(activity, R.id.action_history_site, "History");
        assertEquals(2, history.getCount());
        // Page a was visited before page b, and the later visit is listed first.
        assertEquals("http://127.0.0.1/b.html", history.getItem(0));
    }

    @Test
    public void bookmarkSavesTheOpenPageAndOpensIt() {
        LMvdActivity activity = start();
        assertEquals(0, tab(activity, R.id.action_bookmark_site, "Bookmarks").getCount());

        // The load goes through the fragment, and the looper is run, so that this page is the open
        // one before the bookmark is added.
        activity.browserFragment.loadUrl("http://127.0.0.1/saved.html");
        shadowOf(activity.getMainLooper()).idle();
        // Showing the tab again puts the Bookmarks fragment in place before its view is searched
        // for the add button.
        tab(activity, R.id.action_bookmark_site, "Bookmarks");
        ListFragment bookmarks = (ListFragment) activity.getFragmentManager().findFragmentByTag("Bookmarks");
        bookmarks.getView().findViewById(R.id.add_bookmark).performClick();
        assertEquals("http://127.0.0.1/saved.html", bookmarks.getListAdapter().getItem(0));

        // Loading another URL directly first means the check below passes only if the bookmark
        // click loaded the saved address.
        activity.browserFragment.page.loadUrl("http://127.0.0.1/other.html");
        bookmarks.onListItemClick(bookmarks.getListView(), null, 0, 0);
        assertEquals("http://127.0.0.1/saved.html", shadowOf(activity.browserFragment.page).getLastLoadedUrl());
        // Opening a bookmark also brings the page back from GONE to visible.
        assertEquals(View.VISIBLE, activity.browserFragment.page.getVisibility());
    }

    @Test
    public void homeSiteOpensInBrowserAndHomeTabHidesIt() {
        LMvdActivity activity = start();
        RecyclerView sites = activity.findViewById(R.id.homeSites);
        // RecyclerView creates view holders only during layout, so the list is measured and laid
        // out by hand at 480 by 800; otherwise findViewHolderForAdapterPosition returns null.
        sites.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        sites.layout(0, 0, 480, 800);
        sites.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Item 1 must load the adapter's site at the same index.
        assertEquals(((SitesAdapter) sites.getAdapter()).sites[1], shadowOf(activity.browserFragment.page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.browserFragment.page.getVisibility());

        // Going to History and then back to Home must hide the page again and remove the History
        // fragment entirely.
        activity.bottomNav.setSelectedItemId(R.id.action_history_site);
        shadowOf(activity.getMainLooper()).idle();
        activity.bottomNav.setSelectedItemId(R.id.action_home_site);
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(View.GONE, activity.browserFragment.page.getVisibility());
        assertNull(activity.getFragmentManager().findFragmentByTag("History"));
    }
}
