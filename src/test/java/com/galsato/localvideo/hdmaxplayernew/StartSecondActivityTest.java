/*
 * Checks that StartSecondActivity shows no native ad here, that Start opens BaseActivity, and that
 * Back finishes the screen.
 */
package com.galsato.localvideo.hdmaxplayernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartSecondActivityTest {

    @Test
    public void startOpensMainScreenAndBackLeaves() {
        StartSecondActivity second = Robolectric.buildActivity(StartSecondActivity.class).setup().get();
        // Runs queued main-thread work so any ad load has finished before the container is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, second.nativeAdContainer.getChildCount());

        second.startButton.performClick();
        assertEquals(BaseActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());

        second.onBackPressed();
        assertTrue(second.isFinishing());
    }
}
