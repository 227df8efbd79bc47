/*
 * Checks StartActivity against a StandInServer that serves a sponsor list as JSON. Each test must
 * assign server, because the @After method stops it unconditionally. Each test waits for the
 * sponsor grid's adapter to exist before asserting anything, since the list arrives
 * asynchronously.
 */
package com.galsato.localvideo.hdmaxplayernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.galsato.localvideo.hdmaxplayernew.AdsAndCommonFiles.ExitDialogActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.ActionHelper;
import app.ads.server.StandInFixture;
import app.ads.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private StandInServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void sponsorGridLeavesOwnAppOutAndOpensStorePage() throws Exception {
        // Three entries, with the app's own package in the middle; the grid should drop that
        // entry, leaving A at 0 and B at 1.
        server = StandInFixture.serve(null, "[{\"apppkg\":\"org.example.a\",\"appname\":\"A\",\"applogo\":\"\"},"
                + "{\"apppkg\":\"" + StandInFixture.PKG + "\",\"appname\":\"Me\",\"applogo\":\"\"},"
                + "{\"apppkg\":\"org.example.b\",\"appname\":\"B\",\"applogo\":\"\"}]");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(StandInFixture.idleUntil(() -> start.recyclerView.getAdapter() != null));

        assertEquals(2, ActionHelper.apps.size());
        assertEquals("org.example.b", ActionHelper.apps.get(1).packageName);
        // The sponsor grid lays tiles out in four columns.
        assertEquals(4, ((GridLayoutManager) start.recyclerView.getLayoutManager()).getSpanCount());
        // Without an explicit measure and layout the RecyclerView creates no child views, and
        // getChildAt would return null.
        start.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        start.recyclerView.layout(0, 0, 480, 800);
        View tile = start.recyclerView.getChildAt(1);
        assertEquals("B", ((TextView) tile.findViewById(R.id.sponsor_name)).getText().toString());

        // Tapping a tile opens the store page built from that entry's package name.
        tile.performClick();
        Intent store = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=org.example.b", store.getData().toString());
    }

    @Test
    public void startGoesOnAndBackOpensExitScreen() throws Exception {
        // An empty sponsor list still lets the adapter be set, which the wait below relies on.
        server = StandInFixture.serve(null, "[]");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(StandInFixture.idleUntil(() -> start.recyclerView.getAdapter() != null));

        start.start.performClick();
        assertEquals(StartSecondActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        // Back does not just close the screen: it opens the exit screen and finishes this one.
        start.onBackPressed();
        Intent exit = shadowOf(start).getNextStartedActivity();
        assertEquals(ExitDialogActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }
}
