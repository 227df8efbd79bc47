/*
 * Drives the PIN screen of HDMXPlayerPrivateFolder through Robolectric and checks what it stores
 * and which screen it starts. Each open() builds and resumes a fresh activity, and each prefs()
 * wraps the same application, so values saved by one activity are read by the next one and by the
 * assertions. Setting the PIN field's text is enough to run the check; no button is pressed. An
 * unset PIN or pending confirmation reads back as the string "null".
 */
package com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.galsato.localvideo.hdmaxplayernew.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.floating.controls.PinPreferences;

@RunWith(RobolectricTestRunner.class)
public class HDMXPlayerPrivateFolderTest {

    private PinPreferences prefs() {
        return new PinPreferences(RuntimeEnvironment.getApplication());
    }

    private HDMXPlayerPrivateFolder open() {
        return Robolectric.buildActivity(HDMXPlayerPrivateFolder.class).setup().get();
    }

    private String title(HDMXPlayerPrivateFolder folder) {
        return ((TextView) folder.findViewById(R.id.tv_private)).getText().toString();
    }

    @Test
    public void setConfirmThenEnterPinOpensPrivateList() {
        // First visit with nothing stored: the entered PIN is only held as a pending confirmation,
        // and the screen restarts itself to ask for it again.
        HDMXPlayerPrivateFolder first = open();
        assertEquals("Set your PIN", title(first));
        first.pinEditText.setText("1234");
        assertEquals("1234", prefs().getPrivatePinConfirm());
        assertEquals(HDMXPlayerPrivateFolder.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // Matching the pending value saves it as the PIN, resets the pending value to "null", and
        // opens the private list with FROM "private".
        HDMXPlayerPrivateFolder confirm = open();
        assertEquals("Confirm your PIN", title(confirm));
        confirm.pinEditText.setText("1234");
        assertEquals("1234", prefs().getPrivatePin());
        assertEquals("null", prefs().getPrivatePinConfirm());
        Intent list = shadowOf(confirm).getNextStartedActivity();
        assertEquals(HDMXPlayerPrivateList.class.getName(), list.getComponent().getClassName());
        assertEquals("private", list.getStringExtra("FROM"));

        // With a PIN saved, the same screen now only checks the entry against it.
        HDMXPlayerPrivateFolder enter = open();
        assertEquals("Please enter your PIN", title(enter));
        enter.pinEditText.setText("1234");
        assertEquals(HDMXPlayerPrivateList.class.getName(), shadowOf(enter).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPinShowsErrorThenClearsField() {
        // Writes the key straight into the default preferences; the test relies on PinPreferences
        // reading this key as the saved PIN.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("private_pin", "1234").commit();
        HDMXPlayerPrivateFolder folder = open();
        folder.pinEditText.setText("9999");
        assertEquals(Color.RED, folder.pinEditText.getCurrentTextColor());
        assertEquals(null, shadowOf(folder).getNextStartedActivity());
        // Clearing the field and dropping the red colour are posted with a delay, so the main
        // looper is idled for 500 ms to run that work before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("", folder.pinEditText.getText().toString());
        assertNotEquals(Color.RED, folder.pinEditText.getCurrentTextColor());
    }

    @Test
    public void confirmMismatchKeepsPinUnset() {
        // A pending 1234 puts the screen into confirm mode, so 5678 is a mismatch: nothing is
        // saved and nothing is started.
        prefs().setPrivatePinConfirm("1234");
        HDMXPlayerPrivateFolder folder = open();
        folder.pinEditText.setText("5678");
        assertEquals("null", prefs().getPrivatePin());
        assertEquals(Color.RED, folder.pinEditText.getCurrentTextColor());
        assertEquals(null, shadowOf(folder).getNextStartedActivity());
    }

    @Test
    public void backDropsPendingPin() {
        prefs().setPrivatePinConfirm("1234");
        HDMXPlayerPrivateFolder folder = open();
        // Leaving through the back icon discards the pending confirmation and finishes the
        // activity.
        folder.findViewById(R.id.img_back_privateFolder).performClick();
        assertEquals("null", prefs().getPrivatePinConfirm());
        assertTrue(folder.isFinishing());
    }
}
