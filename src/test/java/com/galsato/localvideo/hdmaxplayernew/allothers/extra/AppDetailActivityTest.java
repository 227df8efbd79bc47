/*
 * Checks AppDetailActivity's four-page intro: Next moves through the pages and, on the last page,
 * opens the storage permission screen. Skip goes straight to StartActivity when storage is already
 * granted.
 */
package com.galsato.localvideo.hdmaxplayernew.allothers.extra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.TextView;

import com.galsato.localvideo.hdmaxplayernew.R;
import com.galsato.localvideo.hdmaxplayernew.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDetailActivityTest {

    @Test
    public void nextWalksFourPagesThenAsksForStorage() {
        AppDetailActivity intro = Robolectric.buildActivity(AppDetailActivity.class).setup().get();
        assertEquals(4, intro.viewPager.getAdapter().getCount());
        String[] titles = {"Video folders", "Music library", "Photos", "Online videos"};
        for (int page = 0; page < 4; page++) {
            // Idling lets the page change and the page fragment's creation finish before they are
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, intro.viewPager.getCurrentItem());
            // The page indicator must follow the pager's current item.
            assertEquals(page, intro.pageIndicator.currentPage);
            // Looks up the page fragment by the tag FragmentPagerAdapter gives it, built from the
            // pager id and the position.
            TextView title = intro.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page)
                    .requireView().findViewById(R.id.tv_title);
            assertEquals(titles[page], title.getText().toString());
            // Next on pages 0 to 2 only moves the pager and starts no activity.
            if (page < 3) {
                intro.nextButton.performClick();
                assertEquals(null, shadowOf(intro).getNextStartedActivity());
            }
        }
        // The fourth tap is made on the last page, so it leaves the intro.
        intro.nextButton.performClick();

        assertEquals(AllowedPermissionScreen.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void skipOpensStartWhenStorageIsGranted() {
        // Granted before the activity is built, so Skip does not route through the permission
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDetailActivity intro = Robolectric.buildActivity(AppDetailActivity.class).setup().get();

        intro.skipButton.performClick();

        assertEquals(StartActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }
}
