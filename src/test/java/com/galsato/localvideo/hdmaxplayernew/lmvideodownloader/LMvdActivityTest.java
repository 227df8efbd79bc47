/*
 * Robolectric tests of the downloader's browser activity. They cover turning typed text into a URL
 * or a Google search, pasting from the clipboard, opening a web link sent by intent, the settings
 * and how-to buttons, and the chain of back presses through the browser fragment. Each test builds
 * its own activity, and loaded reads what was opened from the shadow of the fragment's page
 * WebView.
 */
package com.galsato.localvideo.hdmaxplayernew.lmvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.galsato.localvideo.hdmaxplayernew.App;
import com.galsato.localvideo.hdmaxplayernew.R;
import com.galsato.localvideo.hdmaxplayernew.allothers.HowToUseScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LMvdActivityTest {

    /**
     * Creates, starts and resumes a new activity with no intent.
     */
    private LMvdActivity start() {
        return Robolectric.buildActivity(LMvdActivity.class).setup().get();
    }

    private String loaded(LMvdActivity activity) {
        // Robolectric does not fetch pages, so the shadow's last loadUrl argument stands for what
        // the browser opened.
        return shadowOf(activity.browserFragment.page).getLastLoadedUrl();
    }

    @Test
    public void addressGetsSchemeAndOtherTextIsSearched() {
        LMvdActivity activity = start();
        activity.urlInput.setText("127.0.0.1:8080/clip.html");
        // Calls the editor-action handler directly, with action id 0 and no key event.
        activity.onEditorAction(activity.urlInput, 0, null);
        assertEquals("http://127.0.0.1:8080/clip.html", loaded(activity));
        assertEquals(View.VISIBLE, activity.browserFragment.page.getVisibility());

        // Text that begins with http but has no :// still counts as an address and is prefixed,
        // not passed through.
        activity.urlInput.setText("httplocal.test/a");
        activity.onEditorAction(activity.urlInput, 0, null);
        assertEquals("http://httplocal.test/a", loaded(activity));

        // Text with spaces becomes a google.com search, with each space encoded as %20.
        activity.urlInput.setText("funny cat clips");
        shadowOf(activity).setCurrentFocus(activity.urlInput);
        activity.findViewById(R.id.go).performClick();
        assertEquals("https://google.com/search?q=funny%20cat%20clips", loaded(activity));
    }

    @Test
    public void pasteTakesClipboardTextOrSaysNoneCopied() {
        LMvdActivity activity = start();
        // With nothing on the clipboard, paste only shows the No text copied toast.
        activity.pasteButton.performClick();
        assertEquals("No text copied!", ShadowToast.getTextOfLatestToast());

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("url", "127.0.0.1/video.html"));
        activity.pasteButton.performClick();
        assertEquals("127.0.0.1/video.html", activity.urlInput.getText().toString());
    }

    @Test
    public void webLinkOpensTheDownloaderWhichLoadsIt() {
        Context app = RuntimeEnvironment.getApplication();
        // A browsable VIEW intent for an https link, limited to this package, must resolve to this
        // activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://127.0.0.1/start.html"))
                .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName());
        ResolveInfo found = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(LMvdActivity.class.getName(), found.activityInfo.name);
        ActivityController<LMvdActivity> controller = Robolectric.buildActivity(LMvdActivity.class, intent).setup();
        LMvdActivity activity = controller.get();
        // An https link is loaded unchanged.
        assertEquals("https://127.0.0.1/start.html", loaded(activity));

        // the user goes on to another page, leaves the app and comes back
        activity.urlInput.setText("127.0.0.1/other.html");
        activity.onEditorAction(activity.urlInput, 0, null);
        // After a full stop and restart the page must stay on the last typed URL, not go back to
        // the intent's link.
        controller.pause().stop().restart().start().resume();
        assertEquals("http://127.0.0.1/other.html", loaded(activity));
    }

    @Test
    public void settingsOpensOptionsAndHowToOpensItsScreen() {
        LMvdActivity activity = start();
        // The Options fragment is added by a transaction, so the main looper is idled before the
        // fragment is looked up.
        activity.settingButton.performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertNotNull(activity.getFragmentManager().findFragmentByTag("Options").getView());

        activity.howToUseButton.performClick();
        assertEquals(HowToUseScreen.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backGoesBackInBrowserThenHomeThenExits() {
        LMvdActivity activity = start();
        // Choosing the browser tab makes the browser fragment the app-wide back-press listener.
        activity.bottomNav.setSelectedItemId(R.id.action_browser_site);
        assertEquals(activity.browserFragment, App.getInstance().backPressListener);

        // First press: while the page has history, back goes back once inside the page.
        shadowOf(activity.browserFragment.page).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.browserFragment.page).getGoBackInvocations());

        // Second press: with no history the page is hidden and the listener cleared, but the
        // activity stays open.
        shadowOf(activity.browserFragment.page).setCanGoBack(false);
        activity.onBackPressed();
        assertEquals(View.GONE, activity.browserFragment.page.getVisibility());
        assertNull(App.getInstance().backPressListener);
        assertFalse(activity.isFinishing());

        // Third press, with no listener left, finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionResultWithoutHelperDoesNotThrow() {
        LMvdActivity activity = start();
        // Request code 1 with a granted CAMERA result must be handled without finishing the
        // activity.
        activity.onRequestPermissionsResult(1, new String[]{"android.permission.CAMERA"}, new int[]{0});
        assertFalse(activity.isFinishing());
    }
}
