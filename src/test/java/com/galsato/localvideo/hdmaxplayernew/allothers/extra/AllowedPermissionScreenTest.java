/*
 * Checks AllowedPermissionScreen's storage request: a granted result opens StartActivity, while a
 * denial turns Allow into a button that opens the app's system settings.
 */
package com.galsato.localvideo.hdmaxplayernew.allothers.extra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import com.galsato.localvideo.hdmaxplayernew.R;
import com.galsato.localvideo.hdmaxplayernew.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllowedPermissionScreenTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void allowAsksAndGrantedOpensStart() {
        AllowedPermissionScreen screen = Robolectric.buildActivity(AllowedPermissionScreen.class).setup().get();

        screen.allowButton.performClick();
        // The screen requests with code 120; Robolectric never answers, so each test delivers the
        // result itself.
        assertEquals(120, shadowOf(screen).getLastRequestedPermission().requestCode);
        screen.onRequestPermissionsResult(120, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals(StartActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedForGoodTurnsAllowIntoOpenSettings() {
        AllowedPermissionScreen screen = Robolectric.buildActivity(AllowedPermissionScreen.class).setup().get();
        screen.allowButton.performClick();

        // After a denial the button is relabelled and the help holder under it becomes visible.
        screen.onRequestPermissionsResult(120, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Open Settings", screen.allowButton.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.opensettingshelp_holder).getVisibility());

        // The second tap no longer asks again; it opens the app details page addressed by a
        // package: URI.
        screen.allowButton.performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + screen.getPackageName(), settings.getData().toString());
    }
}
