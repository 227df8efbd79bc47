/*
 * Plain JUnit checks, with no Robolectric runner, of the album comparators and of the name-based
 * image and video file filters.
 */
package app.gallery.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SortAndFilterTest {

    private static Album album(String name, long date) {
        Album album = new Album();
        album.setName(name);
        album.setDate(date);
        return album;
    }

    @Test
    public void comparatorsSortByNameAndByDate() {
        List<Album> albums = new ArrayList<>();
        albums.add(album("camera", 200L));
        albums.add(album("Whatsapp", 100L));
        albums.add(album("Downloads", 300L));

        // The expected order Whatsapp, Downloads, camera is descending once case is ignored (w, d,
        // c). A case-sensitive comparison gives Downloads, Whatsapp, camera ascending, or the
        // reverse descending, so neither fits.
        Collections.sort(albums, new NameComparator());
        assertEquals("Whatsapp", albums.get(0).name);
        assertEquals("Downloads", albums.get(1).name);
        assertEquals("camera", albums.get(2).name);

        // The dates are 200, 100 and 300, so Downloads first and Whatsapp last means newest first.
        Collections.sort(albums, new AlbumDateComparator());
        assertEquals("Downloads", albums.get(0).name);
        assertEquals("Whatsapp", albums.get(2).name);
    }

    @Test
    public void fileFiltersTakeTheirOwnExtensionsOnly() {
        File dir = new File("/sdcard/DCIM");
        assertTrue(new ImageFileFilter().accept(dir, "beach.jpg"));
        assertTrue(new ImageExtensionFilter().accept(dir, "scan.png"));
        assertFalse(new ImageFileFilter().accept(dir, "clip.mp4"));
        assertTrue(new VideoFileFilter().accept(dir, "clip.mp4"));
        assertFalse(new VideoFileFilter().accept(dir, "beach.jpg"));
        // A name that ends in mp4 without the dot does not count as a video.
        assertFalse(new VideoFileFilter().accept(dir, "notes_mp4"));
    }
}
