/*
 * Hosts the downloader home screen, built from a URL bar, a site list, a bottom navigation bar and
 * a BrowserFragment kept under the tag "BM". The bottom bar and the settings button swap fragments
 * tagged Downloads, Bookmarks, History or Options into R.id.main, removing the others and hiding
 * the browser. openBrowser shows the browser and removes all four. Text typed into the URL bar
 * becomes either a web address or a Google search and goes to browserFragment.loadUrl. Back
 * presses go through a listener stored on the App singleton, and file-chooser results return
 * through fileCallback.
 */
package com.galsato.localvideo.hdmaxplayernew.lmvideodownloader;

import android.app.Fragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.galsato.localvideo.hdmaxplayernew.App;
import com.galsato.localvideo.hdmaxplayernew.AppExit;
import com.galsato.localvideo.hdmaxplayernew.R;
import com.galsato.localvideo.hdmaxplayernew.allothers.HowToUseScreen;

import app.media.util.MediaUtils;
import app.ads.ActionCallback;
import app.ads.ActionHelper;
import app.gallery.photos.AppHelper;
import app.gallery.photos.AppPrefs;
import app.video.player.main.ui.SitesAdapter;
import app.video.player.main.ui.bookmarks.BookmarksFragment;
import app.video.player.main.ui.browser.BrowserFragment;
import app.video.player.main.ui.browser.listener.BrowserListener;
import app.video.player.main.ui.downloads.list.DownloadsFragment;
import app.video.player.main.ui.history.HistoryFragment;
import app.ui.options.OptionsFragment;

/**
 * The activity is its own listener for the URL field's editor action, the bottom bar's item
 * selection and the go button's click.
 */
public class LMvdActivity extends AppCompatActivity implements
        TextView.OnEditorActionListener,
        BottomNavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener, BrowserListener {
    public static final int DEFAULT_INDEX = 0;
    public BottomNavigationView bottomNav;

    public BrowserFragment browserFragment;
    public EditText urlInput;
    public Uri launchUri;

    /**
     * onActivityResult delivers the chosen file to this callback once and then sets it to null, so
     * each request is answered a single time.
     */
    public ValueCallback<Uri[]> fileCallback;
    public LinearLayout bannerLayout;
    /**
     * When set, it receives every permission result after the superclass has seen it.
     */
    public ActivityCompat.OnRequestPermissionsResultCallback permissionHelper;
    public ImageView pasteButton, howToUseButton, settingButton,backButton;

    public ActionHelper adLoader;
    public ActionCallback adListener = new ActionCallback() {
        @Override
        public void onAction(int code, String status, String message) {
            // results are not acted upon
            status.hashCode();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);

        urlInput = (EditText) findViewById(R.id.web);
        urlInput.setOnEditorActionListener(this);

        adLoader = new ActionHelper(this, this.adListener);

        bannerLayout = (LinearLayout) findViewById(R.id.bannerbottom_ll);


        adLoader.loadBanner(bannerLayout);

        findViewById(R.id.go).setOnClickListener(this);

        // Reuses a BrowserFragment already registered under "BM", for example one the
        // FragmentManager restored after recreation, instead of adding a second one. It is added
        // with no container view id.
        browserFragment = (BrowserFragment) getFragmentManager().findFragmentByTag("BM");
        if (browserFragment == null) {
            browserFragment = new BrowserFragment();
            getFragmentManager().beginTransaction().add(browserFragment, "BM").commit();
        }
        // The launch URI is loaded by the first onStart, which then clears it, so a return to
        // the foreground keeps the page the user is on.
        launchUri = getIntent().getData();

        pasteButton = findViewById(R.id.paste);
        howToUseButton = findViewById(R.id.how_to_use);
        settingButton = findViewById(R.id.setting);
        backButton = findViewById(R.id.back_image);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Removes the three other panels, then adds Options only when that tag is absent, so
        // repeated taps never stack copies. The browser is hidden only when Options is newly
        // added.
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeDownloadsFragment();
                removeBookmarksFragment();
                removeHistoryFragment();


                Fragment fragment = getFragmentManager().findFragmentByTag("Options");

                if (fragment == null) {
                    browserFragment.hideBrowser();
                    getFragmentManager().beginTransaction().add(R.id.main, new OptionsFragment(), "Options").commit();
                }
            }
        });

        howToUseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LMvdActivity.this,HowToUseScreen.class));
            }
        });

        pasteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first item of the primary clip is read. A missing clipboard, clip, item
                // or text leaves pastetext null, and TextUtils.isEmpty reports that with the
                // toast. Pasted text is only placed in the field; it still has to be submitted
                // with go or the keyboard action.
                String pastetext = null;
                ClipboardManager clipboard = (ClipboardManager)
                        getSystemService(CLIPBOARD_SERVICE);
                if(clipboard != null && clipboard.getPrimaryClip()!=null) {
                    ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                    if (item != null && item.getText() != null)
                        pastetext = item.getText().toString();
                }

                if (TextUtils.isEmpty(pastetext)){
                    Toast.makeText(LMvdActivity.this, "No text copied!", Toast.LENGTH_SHORT).show();
                }else {
                    urlInput.setText(pastetext);
                }


            }
        });

        bottomNav =  findViewById(R.id.bottom_nav);
        bottomNav.setOnNavigationItemSelectedListener(this);



        // Night mode wins: the dark colour is applied and the saved theme number is never read, so
        // AppHelper.counter is refreshed only in the day branch.
        if (AppPrefs.loadBoolean(getApplicationContext(), "NIGHT_MODE"))
        {
            bottomNav.setBackgroundColor(getResources().getColor(R.color.player_bg_color_dark));
        }
        else
        {
            AppHelper.counter=AppPrefs.loadInt(LMvdActivity.this,"THEME");
            // themes above 62 use a custom background image
            if (AppHelper.counter>62) {
                // The custom image path lives in its own preferences file, under the key exactly
                // as spelled here.
                SharedPreferences preferences = getSharedPreferences("THEME_PREFERENCE_FILE_", 0);
                String path = preferences.getString("CUSTOM_THEME_IAMGE_PATH", "");

                bottomNav.setBackground(new BitmapDrawable(getResources(), path));

            }
        }



        RecyclerView recyclerView =  findViewById(R.id.homeSites);

        SitesAdapter sitesAdapter = new SitesAdapter(this);

        recyclerView.setAdapter(sitesAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);


    }

    /**
     * Each tab removes the other tabs' fragments and adds its own only when its tag is absent. The
     * browser is hidden just before that add, so re-selecting an open tab leaves the browser as it
     * is. Returns true for every id, including ids the switch does not handle, so the bar marks
     * the tapped item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Log.e("clickmenuitem", "  ::  " + item.getItemId());
        Fragment fragment;

        switch (item.getItemId()) {
            // Home hides the browser, removes all four panels and clears the App-wide back
            // listener. After this, a back press exits unless an updateSourcePage fragment is
            // showing.
            case R.id.action_home_site:
                browserFragment.hideBrowser();

                removeDownloadsFragment();
                removeBookmarksFragment();
                removeHistoryFragment();
                removeOptionsFragment();

                setBackPressListener(null);
                break;
            case R.id.action_browser_site:
                openBrowser();
                break;
//------------Download------------
            case R.id.action_dopwnload_site:
                removeBookmarksFragment();
                removeHistoryFragment();
                removeOptionsFragment();

                fragment = getFragmentManager().findFragmentByTag("Downloads");
                if (fragment == null) {
                    browserFragment.hideBrowser();
                    getFragmentManager().beginTransaction().add(R.id.main, new DownloadsFragment(), "Downloads").commit();

                }
                break;
//------------Bookmark------------
            case R.id.action_bookmark_site:
                removeDownloadsFragment();
                removeHistoryFragment();
                removeOptionsFragment();

                fragment = getFragmentManager().findFragmentByTag("Bookmarks");
                if (fragment == null) {
                    browserFragment.hideBrowser();
                    getFragmentManager().beginTransaction().add(R.id.main, new BookmarksFragment(), "Bookmarks").commit();
                }
                break;
//------------History-------------
            case R.id.action_history_site:
                removeDownloadsFragment();
                removeBookmarksFragment();
                removeOptionsFragment();

                fragment = getFragmentManager().findFragmentByTag("History");
                if (fragment == null) {
                    browserFragment.hideBrowser();
                    getFragmentManager().beginTransaction().add(R.id.main, new HistoryFragment(), "History").commit();
                }
                break;

        }
        return true;
    }

    /**
     * Checked in order: a fragment tagged updateSourcePage is removed first, otherwise the App
     * singleton's listener handles the press, and only when neither exists does AppExit.exit run.
     * super.onBackPressed is never called.
     */
    @Override
    public void onBackPressed() {
        Fragment updateSrcFragment = getFragmentManager().findFragmentByTag("updateSourcePage");

        if (updateSrcFragment != null) {
            getFragmentManager().beginTransaction().remove(updateSrcFragment).commit();


        } else if (App.getInstance().backPressListener != null) {
            App.getInstance().backPressListener.handleBack();
        }
        else {
            AppExit.exit(this);
        }
    }


    /**
     * Each remove helper looks up one tag and commits a removal only when it is found, so calling
     * it for a closed panel does nothing.
     */
    public final void removeBookmarksFragment() {
        Fragment fragment = getFragmentManager().findFragmentByTag("Bookmarks");
        if (fragment != null) getFragmentManager().beginTransaction().remove(fragment).commit();
    }

    public final void removeDownloadsFragment() {
        Fragment fragment = getFragmentManager().findFragmentByTag("Downloads");
        if (fragment != null) getFragmentManager().beginTransaction().remove(fragment).commit();
    }

    public final void removeHistoryFragment() {
        Fragment fragment = getFragmentManager().findFragmentByTag("History");
        if (fragment != null) getFragmentManager().beginTransaction().remove(fragment).commit();
    }

    public final void removeOptionsFragment() {
        Fragment fragment = getFragmentManager().findFragmentByTag("Options");
        if (fragment != null) getFragmentManager().beginTransaction().remove(fragment).commit();
    }


    @Override
    public void onClick(View v) {
        if (getCurrentFocus() != null) {
            MediaUtils.hideKeyboard(this, getCurrentFocus().getWindowToken());
            String url = urlInput.getText().toString();
            if (Patterns.WEB_URL.matcher(url).matches()) {
                if (!URLUtil.isNetworkUrl(url)) url = "http://" + url;
            } else {
                url = "https://google.com/search?q=" + Uri.encode(url);
            }
            browserFragment.loadUrl(url);
        }
    }

    /**
     * Applies the same address-or-search rule as onClick, but without the focus check or keyboard
     * hiding, and for any action id. Returning false leaves the event unconsumed, so default
     * editor handling still runs.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String url = urlInput.getText().toString();
        if (Patterns.WEB_URL.matcher(url).matches()) {
            if (!URLUtil.isNetworkUrl(url)) url = "http://" + url;
        } else {
            url = "https://google.com/search?q=" + Uri.encode(url);
        }
        browserFragment.loadUrl(url);
        return false;
    }


    /**
     * Only request code 69125 is handled. On RESULT_OK the intent's data string is wrapped in a
     * one-element array; if the intent has no data, Uri.parse gets null and throws, and null is
     * delivered instead. Any other result code delivers null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != 69125) return;

        if (resultCode == RESULT_OK) {
            if (intent == null || fileCallback == null) return;
            Uri[] results = null;
            try {
                results = new Uri[]{Uri.parse(intent.getDataString())};
            } catch (Exception e) { }
            fileCallback.onReceiveValue(results);
        } else {
            if (fileCallback == null) return;
            fileCallback.onReceiveValue(null);
        }
        fileCallback = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onStart() {

        super.onStart();
        if (launchUri != null) browserFragment.loadUrl(launchUri.toString());
        launchUri = null;
    }

    /**
     * Shows the browser and then removes the four panels. Unlike the home tab, it leaves the back
     * listener in place.
     */
    public void openBrowser(){
        browserFragment.showBrowser();
        removeDownloadsFragment();
        removeBookmarksFragment();
        removeHistoryFragment();
        removeOptionsFragment();

    }

    /**
     * Only one implementation is active at a time, because setBackPressListener stores it in a
     * single field on the App singleton and replaces any previous one. Passing null returns
     * onBackPressed to its remove-or-exit branches.
     */
    public interface BackPressListener {
        void handleBack();
    }

    public void setBackPressListener(BackPressListener listener) {
        App.getInstance().backPressListener = listener;
    }
}
