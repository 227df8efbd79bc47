/*
 * Robolectric tests of AlbumListFragment inside a bare host activity. PhotoFixture seeds
 * MediaStore images and status files, show() attaches the fragment with two columns, and each test
 * waits for the load to set the adapter before checking albums, grid, sort sheet and saved choice,
 * refresh, a back-stack round trip and a load held until storage permission is granted.
 */
package app.album.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.galsato.localvideo.hdmaxplayernew.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

import app.gallery.photos.Album;
import app.gallery.photos.AlbumAdapter;
import app.gallery.photos.AppPrefs;
import app.gallery.photos.PhotoFixture;

@RunWith(RobolectricTestRunner.class)
public class AlbumListFragmentTest {

    /**
     * Implements the fragment's album listener and keeps the last album it was handed.
     */
    public static class Host extends AppCompatActivity implements AlbumListFragment.OnAlbumSelectedListener {
        public Album selected;

        @Override
        public void onAlbumSelected(Album album) {
            selected = album;
        }
    }

    Host host;

    @Before
    public void setUp() {
        PhotoFixture.setUp();
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    /**
     * The column-count of 2 is what the span count checks expect; commitNow creates the view
     * before returning, so the loading dialog can be checked at once.
     */
    AlbumListFragment show() {
        AlbumListFragment fragment = new AlbumListFragment();
        Bundle args = new Bundle();
        args.putInt("column-count", 2);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    static List<String> names(List<Album> albums) {
        List<String> names = new ArrayList<>();
        for (Album album : albums) {
            names.add(album.name);
        }
        return names;
    }

    /**
     * Images 1 and 2 share bucket 11 named Camera and image 3 is bucket 22 named Screenshots, so
     * three albums result: Camera with two images, Screenshots with one, and the status album.
     */
    @Test
    public void albumsOfMediaStoreBucketsAndStatuses() {
        PhotoFixture.addImage(1, "11", "Camera", 1000);
        PhotoFixture.addImage(2, "11", "Camera", 2000);
        PhotoFixture.addImage(3, "22", "Screenshots", 5000);
        PhotoFixture.addStatus("a.jpg");

        AlbumListFragment fragment = show();
        assertTrue(fragment.loadingDialog.isShowing());
        PhotoFixture.waitFor(() -> fragment.adapter != null);

        // newest first by default: the status file is from now
        assertEquals(List.of(".Statuses", "Screenshots", "Camera"), names(fragment.albums));
        Album statuses = fragment.albums.get(0);
        // The status album has an empty title, points at the status folder and carries its count
        // as text.
        assertEquals("", statuses.title);
        assertTrue(statuses.uri.endsWith("WhatsApp/Media/.Statuses"));
        assertEquals("1", statuses.countText);
        Album camera = fragment.albums.get(2);
        // Camera's title is its bucket id and its subtitle the bucket name; its cover is img1, the
        // first image added, not the newer img2.
        assertEquals("11", camera.title);
        assertEquals("Camera", camera.subtitle);
        assertEquals(2, camera.count);
        assertTrue(camera.coverPath.endsWith("img1.jpg"));
        assertEquals(2, ((GridLayoutManager) fragment.recyclerView.getLayoutManager()).getSpanCount());
        // one ad cell first, then every album
        assertEquals(4, fragment.adapter.getItemCount());
        // Type 2 is the ad cell at position 0; album rows are type 1, as the next test uses.
        assertEquals(2, fragment.adapter.getItemViewType(0));
        // The loading dialog seen right after show() is gone once the list is in.
        assertFalse(fragment.loadingDialog.isShowing());
    }

    @Test
    public void noStatusesAlbumWithoutStatusImages() {
        PhotoFixture.addImage(1, "11", "Camera", 1000);

        AlbumListFragment fragment = show();
        PhotoFixture.waitFor(() -> fragment.adapter != null);

        // Without any status file no status album is made.
        assertEquals(List.of("Camera"), names(fragment.albums));
    }

    @Test
    public void everyAlbumShownOncePastSixAlbums() {
        List<Album> albums = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            Album album = new Album();
            album.setName("album" + i);
            albums.add(album);
        }
        AlbumAdapter adapter = new AlbumAdapter(host, albums, host);

        List<String> shown = new ArrayList<>();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            if (adapter.getItemViewType(position) == 1) {
                shown.add(albums.get(adapter.toDataPosition(position)).name);
            }
        }
        assertEquals(names(albums), shown);
    }

    @Test
    public void sortSheetSortsAndSavesTheOrder() {
        // Dates 3000, 1000 and 2000 make the default newest-first order Beta, Gamma, alpha.
        PhotoFixture.addImage(1, "11", "Beta", 3000);
        PhotoFixture.addImage(2, "22", "alpha", 1000);
        PhotoFixture.addImage(3, "33", "Gamma", 2000);
        AlbumListFragment fragment = show();
        PhotoFixture.waitFor(() -> fragment.adapter != null);
        assertEquals(List.of("Beta", "Gamma", "alpha"), names(fragment.albums));

        // Each row is paired with its expected order and the number saved under
        // VIDEO_FOLDER_SORT_BY: name A to Z ignores case (alpha before Beta) and saves 2, Z to A
        // saves 3, oldest first 1, newest first 0.
        int[] rows = {R.id.byname, R.id.byname_z_to_a, R.id.bydateoldest, R.id.bydate};
        List<List<String>> orders = List.of(List.of("alpha", "Beta", "Gamma"), List.of("Gamma", "Beta", "alpha"),
                List.of("alpha", "Gamma", "Beta"), List.of("Beta", "Gamma", "alpha"));
        int[] saved = {2, 3, 1, 0};
        for (int i = 0; i < rows.length; i++) {
            // The sheet is reopened from the menu each round, since picking a row closes it.
            fragment.onOptionsItemSelected(new RoboMenuItem(R.id.shortBy));
            fragment.sortDialog.findViewById(rows[i]).performClick();
            assertEquals(orders.get(i), names(fragment.adapter.items));
            assertEquals(saved[i], AppPrefs.loadInt(host, "VIDEO_FOLDER_SORT_BY"));
            assertFalse(fragment.sortDialog.isShowing());
        }
    }

    @Test
    public void refreshShowsTheNewList() {
        PhotoFixture.addImage(1, "11", "Camera", 1000);
        AlbumListFragment fragment = show();
        PhotoFixture.waitFor(() -> fragment.adapter != null);

        // Downloads is added after the first load, so only a reload can show it; its date 2000
        // puts it ahead of Camera.
        PhotoFixture.addImage(2, "22", "Downloads", 2000);
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
        PhotoFixture.waitFor(() -> fragment.adapter.items.size() == 2);

        assertEquals(List.of("Downloads", "Camera"), names(fragment.adapter.items));
    }

    @Test
    public void listShowsAgainAfterTheBackStack() {
        PhotoFixture.addImage(1, "11", "Camera", 1000);
        AlbumListFragment fragment = show();
        PhotoFixture.waitFor(() -> fragment.adapter != null);
        // Replacing the fragment with an empty one on the back stack destroys its view and popping
        // recreates it; the adapter must be attached to the new recycler view with the same two
        // columns.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        PhotoFixture.waitFor(() -> fragment.getView() == null);
        host.getSupportFragmentManager().popBackStack();
        PhotoFixture.waitFor(() -> fragment.getView() != null && !fragment.loadingDialog.isShowing());

        assertEquals(fragment.adapter, fragment.recyclerView.getAdapter());
        assertEquals(2, ((GridLayoutManager) fragment.recyclerView.getLayoutManager()).getSpanCount());
    }

    @Test
    public void loadStartsAfterTheGrant() {
        PhotoFixture.addImage(1, "11", "Camera", 1000);
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permissions);
        AlbumListFragment fragment = show();
        // A condition that holds at once, then a check that nothing loaded while both permissions
        // are denied.
        PhotoFixture.waitFor(() -> true);
        assertNull(fragment.adapter);

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // Request code 120 and two results of 0, the granted value, are passed as the system
        // would; the load has to start from this callback.
        fragment.onRequestPermissionsResult(120, permissions, new int[]{0, 0});
        PhotoFixture.waitFor(() -> fragment.adapter != null);

        assertEquals(List.of("Camera"), names(fragment.albums));
    }
}
