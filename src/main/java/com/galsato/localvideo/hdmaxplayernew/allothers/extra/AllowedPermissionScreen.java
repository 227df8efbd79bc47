/*
 * Gates entry to StartActivity on the WRITE_EXTERNAL_STORAGE permission. The allow button either
 * asks for the permission or, once it is blocked, opens this app's system settings page. Both
 * paths use request code 120, so returning from settings re-runs checkPermission. The "do_not_ask"
 * flag remembers a permanent denial across launches, so the screen can start in settings mode; it
 * is read here from the "videoplayerhdmaxplayer" preferences and written through AppPrefs.
 */
package com.galsato.localvideo.hdmaxplayernew.allothers.extra;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galsato.localvideo.hdmaxplayernew.R;
import com.galsato.localvideo.hdmaxplayernew.StartActivity;

import app.gallery.photos.AppHelper;
import app.gallery.photos.AppPrefs;

public class AllowedPermissionScreen extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * True when a system permission dialog can no longer appear, so the button must open app
     * settings instead of requesting.
     */
    public boolean needsSettings;
    public Button allowButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.setAppLanguage(this);
        setContentView(R.layout.activity_allowed_permission_screen);

        allowButton = (Button) findViewById(R.id.allow);
        if (allowButton != null) {
            allowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (needsSettings) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);

                        intent.setData(uri);

                        startActivityForResult(intent, 120);
                    } else {
                        checkPermission();
                    }
                }
            });
        }

        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences mPrefs = getApplicationContext().getSharedPreferences("videoplayerhdmaxplayer", 0);
        boolean doNotAsk = false;
        if (mPrefs.contains("do_not_ask"))
            doNotAsk = mPrefs.getBoolean("do_not_ask", false);

        // A stored denial alone is not enough: rationale must also be false. That is the state the
        // system reports after "don't ask again", when requestPermissions would return a denial
        // without showing a dialog.
        if (doNotAsk && !ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            needsSettings = true;
            allowButton.setText("Open Settings");

            findViewById(R.id.opensettingshelp_holder).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Either continues straight away or asks the system; a request's outcome arrives in
     * onRequestPermissionsResult with code 120.
     */
    public void checkPermission() {
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            // We have permission, do the thing!
            proceedToStart();
        } else {
            // Request the permission.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 120);
        }
    }

    public final void proceedToStart() {
        startActivity(new Intent(this, StartActivity.class));
        finish();

        // finish() does not end this method, so the flag is still cleared. A later denial then
        // starts from a fresh state.
        AppPrefs.saveBoolean(getApplicationContext(), "do_not_ask", false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 120) {
            // The settings screen returns no permission result itself, so the grant is re-checked
            // here. If it is still missing, a new request is made, and a blocked permission comes
            // back denied at once.
            checkPermission(); //check for permission again and do the usual flow
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults array means the request was interrupted, and it is treated as a
        // denial. Only index 0 is checked because exactly one permission is requested.
        if (grantResults != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            proceedToStart();

        } else {
            // Denied with no rationale to show means further requests will not display a dialog.
            // The screen switches to settings mode and stores the flag so the next launch opens in
            // that mode.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                needsSettings = true;
                allowButton.setText("Open Settings");

                findViewById(R.id.opensettingshelp_holder).setVisibility(View.VISIBLE);

                AppPrefs.saveBoolean(getApplicationContext(), "do_not_ask", true);
            }
        }
    }
}
