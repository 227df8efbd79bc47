/*
 * Writes two playback records through DurationDbHelper and checks that they come back in insertion
 * order with path, position and percentage intact, and that a lookup by id either finds the row or
 * returns null.
 */
package app.floating.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DurationDbHelperTest {

    @Test
    public void insertedPositionsReadBack() {
        DurationDbHelper db = new DurationDbHelper(RuntimeEnvironment.getApplication());
        long first = db.insertDuration("/sdcard/Movies/a.mp4", 42000, 35);
        db.insertDuration("/sdcard/Movies/b.mp4", 7000, 10);

        ArrayList<DurationEntry> all = db.getAllDurations();
        assertEquals(2, all.size());
        assertEquals("/sdcard/Movies/a.mp4", all.get(0).name);
        assertEquals(42000, all.get(0).duration);
        assertEquals(35, all.get(0).percentage);

        // insertDuration returns the new row id as a long, which is narrowed to int for the
        // lookup; 99 matches neither of the two inserted rows and must give null.
        DurationEntry byId = db.getDurationById((int) first);
        assertEquals("/sdcard/Movies/a.mp4", byId.name);
        assertEquals(42000, byId.duration);
        assertNull(db.getDurationById(99));
    }
}
