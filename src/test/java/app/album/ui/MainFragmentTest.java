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
public class MainFragmentTest {

    private Application app;
    private File root;
    private BaseActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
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

    @Test
    public void listsOneRowPerFolderWithItsVideoCount() throws IOException {
        MainFragment mf = open();
        assertEquals(2, mf.folderAdapter.getItemCount());
        assertEquals("Trips", row(mf, 0).title.getText().toString());
        assertEquals("2 videos", row(mf, 0).countText.getText().toString());
        assertEquals("1 videos", row(mf, 1).countText.getText().toString());
        assertEquals(View.GONE, mf.noVideoText.getVisibility());
        assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), ".MyVideoPlayer").isDirectory());
    }

    @Test
    public void noVideosShowsTheEmptyText() {
        MainFragment mf = start();
        assertEquals(View.VISIBLE, mf.noVideoText.getVisibility());
    }

    @Test
    public void pullToRefreshScansAgain() throws IOException {
        MainFragment mf = open();
        rows(new Object[][]{{5L, write("New/y.mp4").getPath(), "y", 1L, 1L}});
        new RefreshListener(mf).onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, mf.folderAdapter.getItemCount());
        assertEquals("New", mf.folderNames.get(0));
    }

    @Test
    public void rowTapOpensTheFolderList() throws IOException {
        MainFragment mf = open();
        next();
        row(mf, 1).container.performClick();
        Intent intent = next();
        assertEquals("com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerVideoList",
                intent.getComponent().getClassName());
        assertEquals("main_page", intent.getStringExtra("FROM"));
        assertEquals("Other", intent.getStringExtra("mName"));
    }
}
