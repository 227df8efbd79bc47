/*
 * Runs the app's main screen: a bottom navigation bar, a side drawer and a fragment container that
 * switch between a storage folder browser, a photo album grid, and separately launched downloader
 * and music activities. initViews builds the layout, wires the listeners and an ActionHelper for
 * banners and gated actions, then either opens music or calls restoreLastScreen, which reopens the
 * screen named by the "HOME" key in the "videoplayerhdmaxplayer" preferences. navigateTo maps tab
 * numbers to screens: it updates the checked menu item and stored preferences at once, and posts
 * the fragment swap or activity launch delayMillis later. onAlbumSelected keeps the album in
 * selectedItem and asks adManager to show an ad tagged "open_photo_sub_click", the action name
 * actionListener answers by opening the album detail screen with request code 3769, whose result
 * onActivityResult passes back to the current fragment.
 */
package com.galsato.localvideo.hdmaxplayernew;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.galsato.localvideo.hdmaxplayernew.AdsAndCommonFiles.ExitDialogActivity;
import com.galsato.localvideo.hdmaxplayernew.allothers.PhotoAlbumDetailActivity;
import com.galsato.localvideo.hdmaxplayernew.lmvideodownloader.LMvdActivity;
import com.galsato.localvideo.hdmaxplayernew.musicFiles.ui.AppActivity;

import app.media.player.core.CloseDrawerTask;
import app.media.player.core.FragmentLifecycleListener;
import app.ads.ActionCallback;
import app.ads.ActionHelper;
import app.gallery.photos.Album;
import app.gallery.photos.AppHelper;
import app.gallery.photos.AppPrefs;
import app.gallery.photos.AppSettings;
import app.album.ui.AlbumListFragment;
import app.album.ui.MainFragment;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class BaseActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener, NavigationView.OnNavigationItemSelectedListener, EasyPermissions.PermissionCallbacks, AlbumListFragment.OnAlbumSelectedListener, app.player.dialog.MainBottomSheet.MainSheetListener {
    public static final int DEFAULT_TAB = 0;

    /**
     * Precondition: the fragment in R.id.container must be a MainFragment, as openFolderScreen
     * installs, because the chosen option is forwarded through a cast.
     */
    @Override
    public void onOptionSelected(String title, int position) { ((MainFragment) getCurrentFragment()).onOptionSelected(title, position); }
    public BottomNavigationView bottomNav;
    public RecyclerView recyclerView;
    /**
     * navigateTo compares against this to skip re-selecting the shown tab; it becomes 0 after the
     * folder screen opens, 7 after the album grid opens, 5 when launched from music and 67 for the
     * online videos item.
     */
    public int currentTab = 0;
    public NavigationView navView;
    public DrawerLayout drawerLayout;
    /**
     * Set by the startActivity and startActivityForResult overrides and cleared again in
     * onUserLeaveHint.
     */
    public boolean activityLaunched = false;
    public LinearLayout bannerLayout;
    public ActionHelper adManager;
    /**
     * Album from the last onAlbumSelected call, read later by actionListener when it builds the
     * detail intent.
     */
    public Album selectedItem;
    /**
     * Milliseconds that navigateTo waits before running the posted work for a tab.
     */
    public int delayMillis = 300;

    /**
     * Replaces the container with a one-column MainFragment rooted at the external storage path,
     * tagged "Folder", then sets the title and currentTab; any exception is logged and swallowed,
     * leaving the previous screen in place.
     */
    public void openFolderScreen() {
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            String path = Environment.getExternalStorageDirectory().getPath();
            Fragment fragment = new MainFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("column-count", 1);
            bundle.putString("PATH", path);
            fragment.setArguments(bundle);
            ft.replace(R.id.container, fragment, "Folder");
            ft.commit();
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(R.string.video_folder);
            }
            currentTab = 0;
        }
        catch(Exception e) {
            Log.e("BaseActivity", "FOLDER SCREEN EXC", e);
        }
    }

    /**
     * popBackStack is asynchronous, so the entry count does not shrink while the loop runs; with 3
     * entries, 3 pops are queued and the stack empties once they run.
     */
    public final void clearFragmentStack() {
        try {
            FragmentManager manager = getSupportFragmentManager();
            for(int i = 0; i < manager.getBackStackEntryCount(); i++) {
                manager.popBackStack();
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * When tab equals currentTab, only the drawer close at the end runs. Because currentTab is
     * assigned only inside the delayed work for tabs 0 and 7, a second call for the same tab
     * within delayMillis still passes this check.
     */
    public void navigateTo(int tab) {
        if(tab != currentTab) {
            showBottomNavIfHidden();
            if(tab == 0) {
                clearFragmentStack();
                // The bottom nav choice is stored now; HOME is written only after the folder
                // screen is opened, and restoreLastScreen reads it on the next start.
                SharedPreferences spr = getSharedPreferences("videoplayerhdmaxplayer", MODE_PRIVATE);
                SharedPreferences.Editor editor = spr.edit();
                editor.putInt("SELECTED_BOTTOM_NAV", 0);
                editor.apply();
                setMenuItemChecked(R.id.action_video_folders);
                // new Handler() binds to this thread's looper, so the runnable runs on the UI
                // thread delayMillis (300 ms) later, after the drawer close at the end of this
                // method has begun.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openFolderScreen();
                        SharedPreferences spr = getSharedPreferences("videoplayerhdmaxplayer", MODE_PRIVATE);
                        SharedPreferences.Editor editor = spr.edit();
                        editor.putString("HOME", "Video folder");
                        editor.apply();
                    }
                }, delayMillis);
            }
            if(tab == 1) {
                setMenuItemChecked(R.id.action_video_folders);
                clearFragmentStack();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showBottomNavIfHidden();
                        Environment.getExternalStorageDirectory();
                        FragmentManager fm = getSupportFragmentManager();
                        fm.beginTransaction();
                        new ArrayList<>();
                    }
                }, delayMillis);
            }
            if(tab == 2) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Request code 398 has no branch of its own in onActivityResult, so that
                        // result is forwarded to the current fragment.
                        startActivityForResult(new Intent(BaseActivity.this, LMvdActivity.class), 398);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                }, delayMillis);
            }
            if(tab == 5) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openMusicLibrary();
                    }
                }, delayMillis);
            }
            // Photo tab: records 7 as the bottom nav choice, checks the photos item and clears the
            // back stack at once, then installs the album grid after the delay.
            if(tab == 7) {
                SharedPreferences spr = getSharedPreferences("videoplayerhdmaxplayer", MODE_PRIVATE);
                SharedPreferences.Editor editor = spr.edit();
                editor.putInt("SELECTED_BOTTOM_NAV", 7);
                editor.apply();
                setMenuItemChecked(R.id.action_photos);
                clearFragmentStack();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppCompatActivity activity = BaseActivity.this;
                        FragmentManager fm = activity.getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        Fragment fragment = new AlbumListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("column-count", 2);
                        fragment.setArguments(bundle);
                        // Two-column AlbumListFragment tagged "Photo_Collections"; the HOME value
                        // "Photo Collections" written below is what restoreLastScreen maps back to
                        // navigateTo(7).
                        ft.replace(R.id.container, fragment, "Photo_Collections");
                        ft.commit();
                        currentTab = 7;

                        SharedPreferences spr = activity.getSharedPreferences("videoplayerhdmaxplayer", MODE_PRIVATE);
                        SharedPreferences.Editor editor = spr.edit();
                        editor.putString("HOME", "Photo Collections");
                        editor.apply();
                    }
                }, delayMillis);
            }
            if(tab == 4) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, delayMillis);
            }
            if(tab == 9) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, delayMillis);
            }
            if(tab == 10) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, delayMillis);
            }
            if(tab == 6) {
                setMenuItemChecked(R.id.action_music);

                clearFragmentStack();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, delayMillis);
            }
            if(tab == 8) {
                setMenuItemChecked(R.id.action_photos);
                clearFragmentStack();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, delayMillis);
            }
            // Tabs 3 and 12 only close the drawer; the return skips the remaining checks and the
            // identical close at the end of the method.
            if(tab == 3) {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
                return;
            }
            if(tab == 14) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, delayMillis);
            }
            if(tab == 12) {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
                return;
            }
            if(tab == 13) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The second setType replaces the first, so the share intent goes out
                            // as text/plain; with no app to receive it, ActivityNotFoundException
                            // is ignored and nothing happens.
                            String shareData = "Hi , Please check out this Rocking Video Player app at: https://play.google.com/store/apps/details?id=" + getPackageName();
                            Intent email = new Intent();
                            email.setAction(Intent.ACTION_SEND);
                            email.setType("message/rfc822");
                            email.putExtra(Intent.EXTRA_TEXT, shareData);
                            email.setType("text/plain");
                            startActivity(email);
                        } catch (ActivityNotFoundException ignored) {
                        }
                    }
                }, delayMillis);
            }

            if(tab == -6) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, delayMillis);
            }
            if(tab == 15) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, delayMillis);
            }
            if(tab == 16) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, delayMillis);
            }
        }
        // Reached for every tab except 3 and 12, including when tab equals currentTab.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
    }

    /**
     * setContentView must run first because every findViewById below depends on it; this runs from
     * onCreate and again from onPermissionsGranted, rebuilding the layout and adManager each time.
     */
    public final void initViews() {
        setContentView(R.layout.activity_base);
        bottomNav = findViewById(R.id.bottom_nav);
        // actionListener is a field initializer, so it already exists when onCreate reaches this
        // line.
        adManager =new ActionHelper(BaseActivity.this, actionListener);
        bannerLayout = findViewById(R.id.bannerbottom_ll);
        adManager.loadBanner(bannerLayout);
        bottomNav.setOnNavigationItemSelectedListener(this);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.setScrimColor(ContextCompat.getColor(this, R.color.colorAccent));
        drawerLayout.setScrimColor(Color.parseColor("#69000000"));
        navView = findViewById(R.id.nav_view);
        recyclerView = findViewById(R.id.recycler_view_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // In night mode the bottom bar gets the dark player color; otherwise the stored THEME
        // value is loaded into AppHelper.counter, and when it exceeds 62 the drawer background
        // becomes a bitmap decoded from the path saved under CUSTOM_THEME_IAMGE_PATH.
        boolean night_mode = AppPrefs.loadBoolean(getApplicationContext(), "NIGHT_MODE");
        if(night_mode) {
            bottomNav.setBackgroundColor(getResources().getColor(R.color.player_bg_color_dark));
        }
        else {
            AppHelper.counter = AppPrefs.loadInt(this, "THEME");
            if (AppHelper.counter > 62) {
                SharedPreferences spr = getSharedPreferences("THEME_PREFERENCE_FILE_", MODE_PRIVATE);
                String getImagepath = spr.getString("CUSTOM_THEME_IAMGE_PATH", "");
                navView.setBackground(new BitmapDrawable(getResources(), getImagepath));
            }
        }
        FragmentManager fm = getSupportFragmentManager();
        // Receives a callback whenever the fragment back stack changes.
        FragmentLifecycleListener listener = new FragmentLifecycleListener(this);
        fm.addOnBackStackChangedListener(listener);
        if(recyclerView != null) {
            new ArrayList().add(9);
        }
        // A FROM_MUSIC extra of true opens the music library and marks tab 5; a missing intent or
        // extra restores the last saved screen instead.
        if(getIntent() == null || !getIntent().getBooleanExtra("FROM_MUSIC", false)) {
            restoreLastScreen();
        }
        else {
            openMusicLibrary();
            currentTab = 5;
            setMenuItemChecked(R.id.action_music);
        }
    }

    //RESTORE VIDEO FILES PAGE
    public final void restoreLastScreen() {
        // HOME maps as follows: "Video folder" (compared ignoring case) opens the folder screen;
        // "Photo Collections" calls navigateTo(7), which proceeds at startup because currentTab is
        // still 0; "Music library" opens music; "Photos" and "Music folders" leave the container
        // as it is; any other value, or no key at all, opens the folder screen.
        showBottomNavIfHidden();
        SharedPreferences spr = getSharedPreferences("videoplayerhdmaxplayer", MODE_PRIVATE);
        String current_home = null;
        if(spr.contains("HOME")) { //first time... not having then move to default view
            current_home = spr.getString("HOME", "");
        }
        if(current_home != null) {
            if(current_home.equalsIgnoreCase("Video folder")) { //SDCARD
                openFolderScreen();
                currentTab = 0;
            }
            else if(current_home.equalsIgnoreCase("Photos")) {
            }
            else if(current_home.equalsIgnoreCase("Photo Collections")) {
                navigateTo(7);
            }
            else if(current_home.equalsIgnoreCase("Music library")) {
               openMusicLibrary();
            }
            else if(current_home.equalsIgnoreCase("Music folders")) {
            }
            else {
                openFolderScreen();
            }
        }
        else {
            openFolderScreen();
        }
    }

    /**
     * Returning true shows the item as selected; the downloader and music items return false, so
     * the bar keeps its previous selection while navigateTo starts a separate activity. The online
     * videos item only sets currentTab to 67.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int selectedItemId = item.getItemId();
        int tab;
        switch (selectedItemId) {
            case R.id.action_video_folders:
                navigateTo(0);
                return true;
            case R.id.action_downloader:
                tab = 2;
                break;
            case R.id.action_photos:
                navigateTo(7);
                return true;
            case R.id.action_music:
                tab = 5;
                break;
            case R.id.action_online_videos:
                currentTab = 67;
                return true;
            default:
                return true;
        }
        navigateTo(tab);
        return false;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        initViews();
    }

    /**
     * Returns null when no fragment is attached to R.id.container.
     */
    public Fragment getCurrentFragment() {
        FragmentManager fr = getSupportFragmentManager();
        return fr.findFragmentById(R.id.container);
    }

    /**
     * Only a GONE bar is restored; an INVISIBLE bar stays as it is.
     */
    public void showBottomNavIfHidden() {
        if(bottomNav != null) {
            int vis = bottomNav.getVisibility();
            if(vis == View.GONE) {
                bottomNav.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Unchecks the current selection before checking the new one; bottomNav must already be set by
     * initViews, and an id missing from the menu leaves nothing checked.
     */
    public final void setMenuItemChecked(int id) {
        bottomNav.getMenu().findItem(bottomNav.getSelectedItemId()).setChecked(false);
        MenuItem menuItem = bottomNav.getMenu().findItem(id);
        if (menuItem != null) {
            menuItem.setChecked(true);
        }
    }

    /**
     * Music runs in its own activity, so the container keeps its current fragment.
     */
    public void openMusicLibrary() {
        Intent chooseIntent = new Intent(BaseActivity.this, AppActivity.class);
        startActivity(chooseIntent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * When adManager is absent, the exit dialog starts in a fresh task that clears this one, and
     * this activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (adManager != null) {
            adManager.handleBackPress(this, true);
        }
        else {
            Intent intent = new Intent(BaseActivity.this, ExitDialogActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    /**
     * Only "open_photo_sub_click" is handled. A non-empty album title is sent as the "bucket_id"
     * extra, otherwise the album uri is sent as "path"; BUCKET_NAME carries the subtitle. Any
     * exception, including a null selectedItem, ends in a toast instead of opening the screen.
     */
    public ActionCallback actionListener = new ActionCallback() {
        @Override public void onAction(int id, String action, String extraData) {
            switch (action) {
                case "open_photo_sub_click": {
                    try {
                        Intent chooseIntent = new Intent(BaseActivity.this, PhotoAlbumDetailActivity.class);
                        String sub_val, tag;
                        if(!TextUtils.isEmpty(selectedItem.title)) {
                            sub_val = "bucket_id";
                            tag = selectedItem.title;
                        }
                        else {
                            sub_val = "path";
                            tag = selectedItem.uri;
                        }
                        chooseIntent.putExtra(sub_val, tag);
                        chooseIntent.putExtra("BUCKET_NAME", selectedItem.subtitle);
                        // Request code 3769 is matched in onActivityResult, which forwards the
                        // result to the current fragment.
                        startActivityForResult(chooseIntent, 3769);
                        overridePendingTransition(R.anim.zoom_in_activity, R.anim.scale_to_center);
                    } catch (Exception e) {
                        Toast.makeText(BaseActivity.this.getApplicationContext(), "Exception in open photoalbum", Toast.LENGTH_LONG).show();
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions uses the results to call onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only when some permission is permanently denied; each text
        // starts as null and so falls back to its string resource.
        if(perms != null) {
            if(EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                String rationale = null;
                if(TextUtils.isEmpty(rationale)) {
                    rationale = getString(R.string.rationale_ask_again);
                }
                String title = null;
                if(TextUtils.isEmpty(title)) {
                    title = getString(R.string.title_settings_dialog);
                }
                String posBtn = null;
                if(TextUtils.isEmpty(posBtn)) {
                    posBtn = getString(android.R.string.ok);
                }
                String negBtn = null;
                if(TextUtils.isEmpty(negBtn)) {
                    negBtn = getString(android.R.string.cancel);
                }
                AppSettingsDialog adBuilder = new AppSettingsDialog.Builder(this)
                        .setRationale(rationale)
                        .setTitle(title)
                        .setPositiveButton(posBtn)
                        .setNegativeButton(negBtn)
                        .setRequestCode(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE)
                        .build();
                // The dialog's request code AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE has no
                // branch of its own in onActivityResult and goes to the current fragment.
                adBuilder.show();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            // Stores the action bar title under "TITLE" before the superclass saves its state; any
            // exception is swallowed.
            if (outState !=  null && getSupportActionBar() != null && getSupportActionBar().getTitle() != null) {
                outState.putString("TITLE", getSupportActionBar().getTitle().toString());
            }
        } catch(Exception ignored) {

        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 910 with RESULT_OK closes an open drawer now and posts a CloseDrawerTask 200 ms
        // later. Code 3769 is forwarded only on RESULT_OK with METHOD_NAME true, and every other
        // code goes straight to the current fragment.
        if(requestCode == 910) {
            if(resultCode == RESULT_OK) {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                if(drawer != null) {
                    boolean isDrawerOpen = drawer.isDrawerOpen(GravityCompat.START);
                    if (isDrawerOpen) {
                        drawer.closeDrawer(GravityCompat.START);
                    }
                }
                new Handler().postDelayed(new CloseDrawerTask(this), 200);
            }
        }
        else if(requestCode == 3769) {
            if (resultCode == RESULT_OK) {
                // On RESULT_OK for 3769, data must be non-null because it is read directly.
                boolean click_back = data.getBooleanExtra("METHOD_NAME", false);
                if(getCurrentFragment() != null && click_back) {
                    getCurrentFragment().onActivityResult(requestCode, resultCode, data);
                }
            }
        }
        else if(getCurrentFragment() != null) {
            getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Marks that an activity was started; the flag is cleared in onUserLeaveHint.
        activityLaunched = true;
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the superclass teardown, reapplies the app language and stores the current time in
        // milliseconds under LASTOPENTIME.
        AppHelper.setAppLanguage(this);
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("videoplayerhdmaxplayer", Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = preferences.edit();
        Long lastOpen = System.currentTimeMillis();
        spe.putLong("LASTOPENTIME", lastOpen);
        spe.apply();
    }

    @Override
    public void onResume() {
        // When AppSettings.enabled is set and the checked bottom item is music, the music library
        // is reopened once and the flag is cleared; id stays 0 if no item is checked.
        if(AppSettings.enabled) {
            int id = 0;
            for (int i = 0; i < bottomNav.getMenu().size(); i++) {
                MenuItem menuItem = bottomNav.getMenu().getItem(i);
                if (!menuItem.isChecked()) {
                    continue;
                }
                id = menuItem.getItemId();
                break;
            }
            if(id == R.id.action_music) {
                openMusicLibrary();
                AppSettings.enabled = false;
            }
        }
        super.onResume();
    }

    @Override
    public void onAlbumSelected(Album item) {
        selectedItem = item;
        if(selectedItem != null) {
            // The action name matches the case actionListener handles, which reads selectedItem
            // set just above.
            adManager.showAd(0, "open_photo_sub_click", "0", true);
        }
        else {
            Toast.makeText(getApplicationContext(), "Error! Please try again.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Same flag as startActivityForResult, so launches of either kind are recorded.
        activityLaunched = true;
        super.startActivity(intent);
    }

    @Override
    public void onUserLeaveHint() {
        // Clears the flag set by the startActivity overrides.
        if(activityLaunched) {
            activityLaunched = false;
        }
        super.onUserLeaveHint();
    }

    /**
     * Both music broadcasts, track change and play state change, lead to checkMusicPlaying.
     */
    public BroadcastReceiver musicReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals("com.android.music.metachanged")) {
                checkMusicPlaying();
                // song title has changed
            }
            else if(action.equals("com.android.music.playstatechanged")) {
                // playback has started or stopped
                checkMusicPlaying();
            }
        }
    };

    private void checkMusicPlaying() {
    }

    @Override
    public void onStop() {
        // Pairs with the registration in onStart, so the receiver is attached only between start
        // and stop.
        if(musicReceiver != null)
            unregisterReceiver(musicReceiver);
        super.onStop();
    }

    @Override
    public void onStart() {
        try {
            if(musicReceiver != null) {
                // Registers for both music actions on every start, using a copy of this filter.
                IntentFilter iF = new IntentFilter();
                iF.addAction("com.android.music.playstatechanged");
                iF.addAction("com.android.music.metachanged");
                // Register the receiver
                registerReceiver(musicReceiver, new IntentFilter(iF));
            }
        } catch(Exception ignored) {

        }
        super.onStart();
    }


}
