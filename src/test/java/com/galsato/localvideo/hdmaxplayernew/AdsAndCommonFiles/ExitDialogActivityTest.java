/*
 * Exercises the exit screen. Its list is fed from the static ActionHelper.apps, a tap on a row
 * opens a market details link for that row's package, and the No button returns to BaseActivity
 * and finishes the screen.
 */
package com.galsato.localvideo.hdmaxplayernew.AdsAndCommonFiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.galsato.localvideo.hdmaxplayernew.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.ads.ActionHelper;
import app.media.player.core.ads.AppItem;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogActivityTest {

    @Test
    public void showsTheStartScreensListAndNoReturnsToMain() {
        // ActionHelper.apps is static, so it is replaced with a fresh one-item list before the
        // activity is built and its adapter counts items.
        ActionHelper.apps = new ArrayList<>();
        AppItem item = new AppItem();
        item.packageName = "org.example.a";
        item.name = "A";
        ActionHelper.apps.add(item);
        ExitDialogActivity exit = Robolectric.buildActivity(ExitDialogActivity.class).setup().get();
        assertEquals(1, exit.appsRecyclerView.getAdapter().getItemCount());
        // A RecyclerView creates no child views until it is measured and laid out; without this
        // step getChildAt(0) would return null.
        exit.appsRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        exit.appsRecyclerView.layout(0, 0, 480, 800);

        exit.appsRecyclerView.getChildAt(0).performClick();
        assertEquals("market://details?id=org.example.a", shadowOf(exit).getNextStartedActivity().getData().toString());

        exit.noButton.performClick();
        assertEquals(BaseActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());
    }
}
