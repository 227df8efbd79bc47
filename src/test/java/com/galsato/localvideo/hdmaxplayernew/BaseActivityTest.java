/*
 * Tests the main host screen. It covers the bottom navigation, which swaps fragments for the
 * folder and photo tabs and starts activities for the downloader and music tabs. It also covers a
 * picked album, a permanently denied permission, the Back key, and how the HOME preference or a
 * FROM_MUSIC extra picks the first screen. The helpers work together: home writes the HOME
 * preference before open builds the activity and drains the main looper, and started pops the
 * class name of the next started activity.
 */
package com.galsato.localvideo.hdmaxplayernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.galsato.localvideo.hdmaxplayernew.AdsAndCommonFiles.ExitDialogActivity;
import com.galsato.localvideo.hdmaxplayernew.allothers.PhotoAlbumDetailActivity;
import com.galsato.localvideo.hdmaxplayernew.lmvideodownloader.LMvdActivity;
import com.galsato.localvideo.hdmaxplayernew.musicFiles.ui.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Collections;

import app.album.ui.AlbumListFragment;
import app.album.ui.MainFragment;
import app.gallery.photos.Album;
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private static BaseActivity open(Intent intent) {
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return base;
    }

    /**
     * Tab changes land after a delay, so the tests advance the main looper by 300 ms before
     * reading the current fragment or started intents.
     */
    private static void afterDelay() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static void home(String screen) {
        RuntimeEnvironment.getApplication().getSharedPreferences("videoplayerhdmaxplayer", 0).edit().putString("HOME", screen).commit();
    }

    private static String started(BaseActivity base) {
        // Throws NullPointerException when nothing was started, which fails the calling test.
        return shadowOf(base).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void opensWithTheFolderTab() {
        BaseActivity base = open(null);

        Fragment folder = base.getCurrentFragment();
        assertTrue(folder instanceof MainFragment);
        // The folder tab is a single-column list rooted at the external storage directory.
        assertEquals(1, folder.getArguments().getInt("column-count"));
        assertEquals(Environment.getExternalStorageDirectory().getPath(), folder.getArguments().getString("PATH"));
    }

    @Test
    public void tabsShowTheirFragmentOrStartTheirActivity() {
        BaseActivity base = open(null);

        base.bottomNav.setSelectedItemId(R.id.action_photos);
        afterDelay();
        assertTrue(base.getCurrentFragment() instanceof AlbumListFragment);
        // Photos use two columns, and picking a tab must leave the navigation drawer closed.
        assertEquals(2, base.getCurrentFragment().getArguments().getInt("column-count"));
        assertFalse(base.drawerLayout.isDrawerOpen(GravityCompat.START));

        base.bottomNav.setSelectedItemId(R.id.action_downloader);
        afterDelay();
        // The downloader is started for a result, so it is read from the for-result queue and not
        // from the plain one.
        ShadowActivity.IntentForResult downloader = shadowOf(base).getNextStartedActivityForResult();
        assertEquals(LMvdActivity.class.getName(), downloader.intent.getComponent().getClassName());
        assertEquals(398, downloader.requestCode);

        base.bottomNav.setSelectedItemId(R.id.action_music);
        afterDelay();
        assertEquals(AppActivity.class.getName(), started(base));

        base.bottomNav.setSelectedItemId(R.id.action_video_folders);
        afterDelay();
        assertTrue(base.getCurrentFragment() instanceof MainFragment);
    }

    @Test
    public void albumPickOpensTheAlbumScreen() {
        BaseActivity base = open(null);
        Album album = new Album();
        album.title = "Camera";
        album.subtitle = "12 photos";

        // Called directly; the album's title and subtitle must travel as the bucket_id and
        // BUCKET_NAME extras.
        base.onAlbumSelected(album);

        ShadowActivity.IntentForResult detail = shadowOf(base).getNextStartedActivityForResult();
        assertEquals(PhotoAlbumDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals("Camera", detail.intent.getStringExtra("bucket_id"));
        assertEquals("12 photos", detail.intent.getStringExtra("BUCKET_NAME"));
        assertEquals(3769, detail.requestCode);
    }

    @Test
    public void permanentlyDeniedPermissionShowsTheSettingsDialog() {
        BaseActivity base = open(null);

        // Storage permission denied under request code 1; the expected screen is the settings
        // dialog holder from the easypermissions library.
        base.onPermissionsDenied(1, Collections.singletonList(Manifest.permission.WRITE_EXTERNAL_STORAGE));

        ShadowActivity.IntentForResult dialog = shadowOf(base).getNextStartedActivityForResult();
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), dialog.intent.getComponent().getClassName());
        assertEquals(16061, dialog.requestCode);
    }

    @Test
    public void backOpensTheExitScreen() {
        BaseActivity base = open(null);

        base.onBackPressed();

        assertEquals(ExitDialogActivity.class.getName(), started(base));
    }

    @Test
    public void restoresTheMusicScreenFromHomeOrTheIntent() {
        home("Music library");
        // A stored Music library home forwards straight to the music screen on open.
        assertEquals(AppActivity.class.getName(), started(open(null)));

        home("Video folder");
        // FROM_MUSIC overrides a stored Video folder home, and currentTab is expected to be 5
        // afterwards.
        BaseActivity fromMusic = open(new Intent().putExtra("FROM_MUSIC", true));
        assertEquals(AppActivity.class.getName(), started(fromMusic));
        assertEquals(5, fromMusic.currentTab);
    }

    @Test
    public void photoCollectionsHomeRestoresThePhotoAlbums() {
        home("Photo Collections");
        BaseActivity base = open(null);
        // The restored album list also appears only after the delay.
        afterDelay();

        assertTrue(base.getCurrentFragment() instanceof AlbumListFragment);
    }
}
