package app.album.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.galsato.localvideo.hdmaxplayernew.BaseActivity;
import com.galsato.localvideo.hdmaxplayernew.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import app.floating.controls.PinPreferences;
import app.player.dialog.MainBottomSheet;
import app.video.data.VideoScannerTest.FakeMediaProvider;
import app.video.ui.MainAdapter;

@RunWith(RobolectricTestRunner.class)
public class FoldersDebugTest {

    private Application app;
    private File root;
    private BaseActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        root = app.getExternalFilesDir(null);
        rows(new Object[][]{});
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
    }

    /** Trips holds beach and city, Other holds x; gone.mp4 is listed by MediaStore but not on disk. */
    private MainFragment open() throws IOException {
        rows(new Object[][]{
                {1L, write("Trips/beach.mp4").getPath(), "beach", 10L, 90000L},
                {2L, write("Trips/city.mp4").getPath(), "city", 20L, 60000L},
                {3L, new File(root, "Trips/gone.mp4").getPath(), "gone", 5L, 1000L},
                {4L, write("Other/x.mp4").getPath(), "x", 5L, 1000L},
        });
        return start();
    }

    private MainFragment start() {
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (MainFragment) activity.getSupportFragmentManager().findFragmentByTag("Folder");
    }

    private static void rows(Object[][] rows) {
        try {
            java.lang.reflect.Field field = FakeMediaProvider.class.getDeclaredField("rows");
            field.setAccessible(true);
            field.set(null, rows);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private File write(String name) throws IOException {
        File file = new File(root, name);
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
        return file;
    }

    private MainAdapter.MainViewHolder row(MainFragment mf, int position) {
        mf.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        mf.recyclerView.layout(0, 0, 1080, 1920);
        return (MainAdapter.MainViewHolder) mf.recyclerView.findViewHolderForAdapterPosition(position);
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void sheetOption(MainFragment mf, int position, int optionId) {
        row(mf, position).moreButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MainBottomSheet sheet = (MainBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("exampleBottomSheet");
        sheet.getView().findViewById(optionId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent lastStarted() {
        Intent last = null;
        for (Intent intent = next(); intent != null; intent = next()) {
            last = intent;
        }
        return last;
    }

    private void positive() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private void renameRow(MainFragment mf, int position, String name) {
        sheetOption(mf, position, R.id.lv_bottomSheet_rename);
        editText(dialog().getWindow().getDecorView()).setText(name);
        positive();
    }

    @Test
    public void debugSearch() throws IOException {
        MainFragment mf = open();
        mf.openSearchIcon.performClick();
        System.out.println("DBG focus=" + activity.getCurrentFocus() + " isFocused=" + mf.searchInput.isFocused() + " touch=" + mf.searchInput.isInTouchMode()
            + " focusable=" + mf.searchInput.isFocusable() + " shown=" + mf.searchInput.isShown() + " act=" + (mf.getActivity()==activity));
        android.view.ViewParent p = mf.searchInput.getParent(); View c = mf.searchInput;
        while (p instanceof android.view.ViewGroup) { System.out.println("DBGC " + p.getClass().getSimpleName() + " focusedChild=" + (((android.view.ViewGroup) p).getFocusedChild() == c)); c = (View) p; p = p.getParent(); }
        System.out.println("DBGR root=" + p + " decor=" + (c == activity.getWindow().getDecorView()) + " " + c);
        System.out.println("DBG2 focus=" + activity.getCurrentFocus() + " isFocused=" + mf.searchInput.isFocused());
        mf.searchInput.setText("bea");
        System.out.println("DBG3 results=" + mf.searchResults.size() + " videos=" + mf.scannedVideos.size());
    }
}
