/*
 * Robolectric tests of the full-screen photo viewer, which takes its list from
 * MediaHolder.INSTANCE.items and its start page from the POS extra. setUp makes one image that
 * PhotoFixture also enters as a provider row and two plain status files, then opens the activity
 * on the middle item. Each test drives the pager, the toolbar buttons and the dialogs. It then
 * checks the toolbar title, bar visibility, removed files and rows, started intents and the result
 * set on finish.
 */
package com.galsato.localvideo.hdmaxplayernew.allothers.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galsato.localvideo.hdmaxplayernew.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;

import app.gallery.photos.AppPrefs;
import app.gallery.photos.MediaHolder;
import app.gallery.photos.MediaStoreData;
import app.gallery.photos.PhotoFixture;

@RunWith(RobolectricTestRunner.class)
public class FullScreenPhotosTest {

    File row;
    File plain;
    FullScreenPhotos activity;

    @Before
    public void setUp() {
        PhotoFixture.setUp();
        row = PhotoFixture.addImage(1, "11", "Camera", 1000);
        plain = PhotoFixture.addStatus("b.jpg");
        ArrayList<MediaStoreData> items = new ArrayList<>();
        // Only this first item carries a nonzero first field and a MIME type; deleting it empties
        // ImageProvider.rows, while the other two items are deleted as plain files.
        items.add(new MediaStoreData(1, row.getPath(), 4, "image/jpeg", 1000, 1, 0, ""));
        items.add(new MediaStoreData(0, plain.getPath(), 4, null, 1000, 1000, 0, ""));
        items.add(new MediaStoreData(0, PhotoFixture.addStatus("c.jpg").getPath(), 4, null, 1000, 1000, 0, ""));
        // The activity reads this shared holder while it is created and clears it afterwards, so
        // it has to be filled again before each launch.
        MediaHolder.INSTANCE.items = items;
        // POS 1 opens the pager on the second of the three items.
        activity = Robolectric.buildActivity(FullScreenPhotos.class, new Intent().putExtra("POS", 1)).setup().get();
    }

    @Test
    public void pagerAtPosAndTapTogglesTheBars() {
        // The holder was emptied once the activity took its list.
        assertNull(MediaHolder.INSTANCE.items);
        assertEquals(1, activity.viewPager.getCurrentItem());
        // The title is the one-based position over the count: index 1 of 3 items shows 2/3.
        assertEquals("2/3", activity.toolbar.getTitle().toString());
        activity.viewPager.setCurrentItem(2, false);
        assertEquals("3/3", activity.toolbar.getTitle().toString());

        View image = null;
        // Finds the page for item 2 by its section_number argument, since the fragment manager may
        // hold neighbouring pages as well.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page.getArguments().getInt("section_number") == 2) {
                image = page.getView().findViewById(R.id.full_image);
            }
        }
        // The first tap hides both the toolbar and the bottom bar, and the second tap shows them
        // again.
        image.performClick();
        assertEquals(View.GONE, activity.toolbar.getVisibility());
        assertEquals(View.GONE, activity.bottomView.getVisibility());
        image.performClick();
        assertEquals(View.VISIBLE, activity.bottomView.getVisibility());
    }

    @Test
    public void deleteWithConfirmThenDontShowAgain() {
        // Item 0 is the provider-backed image, so deleting it goes through the confirm dialog
        // whose checkbox turns the prompt off.
        activity.viewPager.setCurrentItem(0, false);
        activity.findViewById(R.id.imageButtonDelete).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Ticking the prompt checkbox before confirming is what stores PHOTO_DELETE_DIALOG as
        // false.
        dialog.setPromptCheckBoxChecked(true);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        assertTrue(PhotoFixture.ImageProvider.rows.isEmpty());
        // Three items minus the deleted one leaves 2 in the pager.
        assertEquals(2, activity.photos.size());
        assertFalse(AppPrefs.loadBoolean(activity, "PHOTO_DELETE_DIALOG"));

        // no dialog now: the plain file goes at once
        activity.findViewById(R.id.imageButtonDelete).performClick();
        // With the prompt off, the button deletes the now-current item, the plain file b.jpg, at
        // once, and the count goes from 2 to 1.
        assertFalse(plain.exists());
        assertEquals(1, activity.photos.size());

        // Leaving through the home button after any delete finishes with RESULT_OK and DELETED set
        // to true.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("DELETED", false));
    }

    @Test
    public void backWithoutDeleteIsCanceled() {
        // Nothing was deleted, so back finishes with RESULT_CANCELED instead.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void infoShareAndSetAs() {
        activity.viewPager.setCurrentItem(0, false);
        activity.findViewById(R.id.imageButtonInfo).performClick();
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        // The info message has to name the first item's file, img1.jpg.
        assertTrue(((TextView) info.findViewById(android.R.id.message)).getText().toString().contains("img1.jpg"));

        activity.findViewById(R.id.imageButtonshare).performClick();
        // Share and set-as each start an outer intent, so the real request is read from its
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is a content URI under the app's provider authority, not the file
        // path.
        assertEquals("com.galsato.localvideo.hdmaxplayernew.allothers.music.playvideo.provider", uri.getAuthority());

        activity.findViewById(R.id.imageButton_set_as).performClick();
        Intent setAs = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        // Set-as, unlike share, passes the plain file URI of the row image.
        assertEquals(Uri.fromFile(row), setAs.getData());
    }

    @Test
    public void shareOnApi25SendsAContentUri() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is static, so it is forced to 25 only around the click and restored in finally,
        // keeping later tests on the real value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            activity.findViewById(R.id.imageButtonshare).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Even on API 25 the shared stream uses the content scheme.
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }
}
