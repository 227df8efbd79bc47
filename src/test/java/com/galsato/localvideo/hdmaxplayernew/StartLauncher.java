/*
 * Drives the app as a scripted walk through its screens and prints what each one shows.
 * fromSplashToMainScreen points ActionHelper.serverUrl at a StandInServer and builds the splash
 * screen. It then alternates actAndWait and next: actAndWait acts on the current screen and waits
 * for the intent it starts, and next builds the activity that intent names. The walk ends after 12
 * steps, when a screen starts nothing, or once the exit screen has been shown. Failures come back
 * through JUnit as a test failure, or as a nonzero exit code from main.
 */
package com.galsato.localvideo.hdmaxplayernew;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galsato.localvideo.hdmaxplayernew.AdsAndCommonFiles.ExitDialogActivity;
import com.galsato.localvideo.hdmaxplayernew.AdsAndCommonFiles.SplashScreenActivity;
import com.galsato.localvideo.hdmaxplayernew.allothers.extra.AllowedPermissionScreen;
import com.galsato.localvideo.hdmaxplayernew.allothers.extra.AppDetailActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.ads.ActionHelper;
import app.ads.server.StandInFixture;
import app.ads.server.StandInServer;

/**
 * The app from its launcher screen to the main screen, on this machine: runs the stand-in config and
 * sponsor server (stubs/server), starts SplashScreenActivity under Robolectric, plays the host (lets time
 * pass, starts each activity the app starts, grants the storage permission) and the user (taps Next,
 * Allow, Start, Back, No), and prints what each screen shows.
 * Run: mvn test -Dtest=StartLauncher (or this class's main with the test class path).
 */
@RunWith(RobolectricTestRunner.class)
public class StartLauncher {

    public static void main(String[] args) {
        // The class's @RunWith still applies here, so the walk runs under Robolectric even when
        // started from main.
        Result result = JUnitCore.runClasses(StartLauncher.class);
        result.getFailures().forEach(f -> System.out.println("FAILED: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void fromSplashToMainScreen() throws Exception {
        // The port comes from the standin.port property and falls back to the server's default; a
        // non-numeric value makes parseInt throw before anything starts.
        int port = Integer.parseInt(System.getProperty("standin.port", String.valueOf(StandInServer.DEFAULT_PORT)));
        StandInServer server = new StandInServer(port, new File(System.getProperty("standin.dir", "stubs/server")));
        // Set before the splash screen is built so that every config and ad request the app makes
        // goes to this server.
        ActionHelper.serverUrl = server.url();
        System.out.println("stand-in server: " + server.url() + " (ads.server setting)");
        try {
            Activity screen = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            show(screen);
            System.out.println("  host lets time pass (config fetch, 1 s delay, ad call)");
            // The cap of 12 steps stops the walk if screens keep starting one another; a null
            // screen ends it early.
            for (int step = 0; step < 12 && screen != null; step++) {
                screen = next(screen, actAndWait(screen));
            }
        } finally {
            // The server is stopped even when a screen throws partway through the walk.
            server.stop();
        }
    }

    /** The user's part on each screen, then the host lets time pass until the app starts something. */
    private static Intent actAndWait(Activity screen) throws InterruptedException {
        if (screen instanceof AppDetailActivity) {
            AppDetailActivity intro = (AppDetailActivity) screen;
            // Taps Next until the pager reaches its last index; with four pages, three taps move
            // it from index 0 to index 3.
            while (intro.viewPager.getCurrentItem() < intro.viewPager.getAdapter().getCount() - 1) {
                System.out.println("  user taps Next");
                intro.nextButton.performClick();
                // The condition is already true, so this call only lets the fixture idle once
                // before the page is printed.
                StandInFixture.idleUntil(() -> true);
                show(intro);
            }
            System.out.println("  user taps Next on the last page");
            // Only this tap, made on the last page, starts the next activity.
            intro.nextButton.performClick();
        } else if (screen instanceof AllowedPermissionScreen) {
            AllowedPermissionScreen gate = (AllowedPermissionScreen) screen;
            System.out.println("  user taps " + gate.allowButton.getText() + "; host grants storage");
            gate.allowButton.performClick();
            // No system dialog appears under Robolectric, so the host grants the permission
            // itself.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Delivers the result by hand with 120, the request code the permission screen uses,
            // and reports it as granted.
            gate.onRequestPermissionsResult(120, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new int[]{PackageManager.PERMISSION_GRANTED});
        } else if (screen instanceof StartActivity) {
            StartActivity start = (StartActivity) screen;
            // Waits for the sponsor list to load so the printout includes it.
            StandInFixture.idleUntil(() -> start.recyclerView.getAdapter() != null);
            show(start);
            System.out.println("  user taps Start");
            start.start.performClick();
        } else if (screen instanceof StartSecondActivity) {
            System.out.println("  user taps Start");
            ((StartSecondActivity) screen).startButton.performClick();
        } else if (screen instanceof BaseActivity) {
            System.out.println("  user presses Back");
            screen.onBackPressed();
        } else if (screen instanceof ExitDialogActivity) {
            System.out.println("  user taps No");
            ((ExitDialogActivity) screen).noButton.performClick();
        }
        // A one-element array lets the lambda keep the intent it found, because a lambda cannot
        // assign a local variable.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the result must be captured
        // inside the condition. If nothing is ever started, started[0] stays null and next ends
        // the walk.
        StandInFixture.idleUntil(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return started[0];
    }

    private static Activity next(Activity from, Intent intent) throws InterruptedException {
        if (intent == null) {
            System.out.println("(" + from.getClass().getSimpleName() + " started nothing)");
            return null;
        }
        // Read before building the next screen, because a screen started from the exit dialog is
        // built and shown but then ends the walk.
        boolean last = from instanceof ExitDialogActivity;
        // The new activity is built from the started intent itself, so any extras it carries reach
        // that activity.
        Activity screen = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        StandInFixture.idleUntil(() -> true);
        // StartActivity is skipped here because actAndWait prints it once its sponsor list has
        // loaded.
        if (!(screen instanceof StartActivity)) {
            show(screen);
        }
        return last ? null : screen;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // Assumes an explicit intent; an intent without a component would fail here with a
            // null pointer.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Prints the visible texts, images, lists and pages of the screen. */
    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        View root = screen.getWindow().getDecorView();
        // A fixed 480 by 800 layout gives every view a size before the tree is printed.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        print(root, "  ");
    }

    private static void print(View view, String indent) {
        // Hidden or gone views are skipped together with all of their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Buttons print their text in brackets; text views with empty text print nothing.
            System.out.println(indent + (view instanceof android.widget.Button ? "[" + ((TextView) view).getText() + "]" : ((TextView) view).getText()));
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            System.out.println(indent + "[" + view.getContentDescription() + "]");
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            // Prints the item count, then indents the list's laid-out children two more spaces.
            System.out.println(indent + "list of " + ((RecyclerView) view).getAdapter().getItemCount() + ":");
            indent += "  ";
        } else if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            ViewPager pager = (ViewPager) view;
            System.out.println(indent + "page " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount() + ":");
            // FragmentPagerAdapter tags each page fragment "android:switcher:" plus the pager id
            // and the position, so this finds the current page. The cast assumes the pager lives
            // in a FragmentActivity.
            androidx.fragment.app.Fragment page = ((androidx.fragment.app.FragmentActivity) pager.getContext()).getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
            if (page != null && page.getView() != null) {
                print(page.getView(), indent + "  ");
            }
            // Returns so that pages kept alive off screen are not printed as well.
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
