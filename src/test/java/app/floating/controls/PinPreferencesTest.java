/*
 * Checks that PinPreferences gives fixed defaults on a fresh application and that the values it
 * stores survive into a second instance built on the same application context, so the stored
 * values live outside any one instance.
 */
package app.floating.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.floating.storage.DurationEntry;

@RunWith(RobolectricTestRunner.class)
public class PinPreferencesTest {

    @Test
    public void defaultsBeforeAnythingIsSaved() {
        // Nothing has been written yet, so each getter shows its default: the literal text "null"
        // for the PIN rather than a null reference, and an empty list rather than null for the
        // private videos.
        PinPreferences prefs = new PinPreferences(RuntimeEnvironment.getApplication());
        assertEquals("Ask", prefs.getDefaultOption());
        assertEquals("null", prefs.getPrivatePin());
        assertEquals("", prefs.getSdCardUri());
        assertTrue(prefs.getPrivateVideos().isEmpty());
    }

    @Test
    public void savedValuesReadBack() {
        PinPreferences prefs = new PinPreferences(RuntimeEnvironment.getApplication());
        prefs.setPrivatePinConfirm("1234");
        prefs.setDefaultOption("resume");
        prefs.setSdCardUri("content://com.android.externalstorage.documents/tree/1A2B-3C4D%3A");
        DurationEntry hidden = new DurationEntry();
        hidden.path = "/storage/emulated/0/Movies/.clip.mp4";
        hidden.duration = 90000;
        ArrayList<DurationEntry> list = new ArrayList<>();
        list.add(hidden);
        prefs.setPrivateVideos(list);

        // A new instance reads the stored values back, so passing here shows that the setters
        // write to storage and do not only keep the values in the object.
        PinPreferences again = new PinPreferences(RuntimeEnvironment.getApplication());
        assertEquals("1234", again.getPrivatePinConfirm());
        assertEquals("resume", again.getDefaultOption());
        assertEquals("content://com.android.externalstorage.documents/tree/1A2B-3C4D%3A", again.getSdCardUri());
        assertEquals(1, again.getPrivateVideos().size());
        assertEquals(hidden.path, again.getPrivateVideos().get(0).path);
        assertEquals(90000, again.getPrivateVideos().get(0).duration);
    }
}
