/*
 * Shows intro pages in a ViewPager tied to a CirclePageIndicator. Next steps forward page by page;
 * on the last page, or when Skip is pressed, it passes the action "intronextorskip_click" to
 * ActionHelper.showAd. The listener given to ActionHelper reacts to that action by opening
 * StartActivity when storage write permission is granted, or AllowedPermissionScreen otherwise,
 * and then closes this activity.
 */
package com.galsato.localvideo.hdmaxplayernew.allothers.extra;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.galsato.localvideo.hdmaxplayernew.AppExit;
import com.galsato.localvideo.hdmaxplayernew.R;
import com.galsato.localvideo.hdmaxplayernew.StartActivity;

import app.ads.ActionCallback;
import app.ads.ActionHelper;
import app.gallery.photos.DetailPagerAdapter;

public class AppDetailActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int startPage = 0;
    public ViewPager viewPager;
    public CirclePageIndicator pageIndicator;
    public TextView skipButton;
    public Button nextButton;

    public ActionHelper navigator;

    /**
     * Actions other than "intronextorskip_click" fall through the switch and do nothing.
     */
    public ActionCallback navigationListener = new ActionCallback() {

        @Override
        public void onAction(int id, String action, String extra) {
            switch (action) {
                case "intronextorskip_click":
                    openStartIntent();
                    break;
            }
        }
    };

    /**
     * The permission check picks the destination, so users who already granted access skip the
     * permission screen. finish() removes the intro from the back stack.
     */
    private void openStartIntent() {
        startActivity(ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                ? new Intent(this, StartActivity.class) : new Intent(this, AllowedPermissionScreen.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        AppExit.exit(this);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Built before the click listeners are set, because both buttons can call
        // navigator.showAd.
        navigator = new ActionHelper(this, navigationListener);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new DetailPagerAdapter(getSupportFragmentManager()));

        pageIndicator = (CirclePageIndicator) findViewById(R.id.circle_indicator);
        pageIndicator.setViewPager(viewPager);

        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);

        skipButton = (TextView) findViewById(R.id.btn_skip);
        skipButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:

                // With 3 pages, getCount() - 1 is 2. Items 0 and 1 advance by one page, while item
                // 2 takes the else branch. A missing pager or adapter also falls to the else
                // branch.
                if (viewPager != null && viewPager.getAdapter() != null && viewPager.getCurrentItem() != viewPager.getAdapter().getCount() - 1)
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                else
                    navigator.showAd(0, "intronextorskip_click", "0", true);

                break;

            case R.id.btn_skip:
                navigator.showAd(0, "intronextorskip_click", "0", true);
                break;
        }
    }
}
