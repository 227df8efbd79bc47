package app.video.handlers;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerPrivateFolder;
import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerPrivateList;
import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.util.HDMXPlayerLockEditText;
import com.galsato.localvideo.hdmaxplayernew.R;

import app.floating.controls.PinPreferences;
import app.video.util.MessageUtil;

/**
 * Runtime pin listener to execute passcode checking code
 */
public class PrivateFolderPinListener implements HDMXPlayerLockEditText.OnPinEnteredListener {
    /**
     * Holds current activity reference
     */
    private final HDMXPlayerPrivateFolder folder;


    /**
     * Default constructor to initiate all direct parent calls
     *
     * @param privateFolder Runtime private folder which is protected
     */
    public PrivateFolderPinListener(HDMXPlayerPrivateFolder privateFolder) {
        // Initialize parent
        this.folder = privateFolder;
    } // PrivateFolderPinListener()


    /**
     * On passcode entered, execute task
     * based on the current pin mode
     *
     * @param str Entered code-string
     */
    @Override
    public void onPinEntered(CharSequence str) {
        // Check the kind of pin dialog intent
        // to dismiss or execute the external calls to open private folder
        if (folder.isNewPin) {
            // Changing pin, hence reset the condition
            folder.isNewPin = false;

            // Store the entered pin for confirmation
            folder.pinStore.setPrivatePinConfirm(str.toString());

            // Continue to private folder again
            folder.startActivity(new Intent(folder, HDMXPlayerPrivateFolder.class));
        } // if
        else {
            // Check for pin to eliminate any error
            if (folder.isConfirmPin) {
                // Check for PIN correctness
                if (folder.pinStore.getPrivatePinConfirm().equalsIgnoreCase(str.toString())) {
                    // Inform global gate that we won't use this anymore
                    folder.isConfirmPin = false;

                    // Clear the pending pin
                    folder.pinStore.setPrivatePinConfirm("null");

                    // Save new pin
                    PinPreferences pinStore = folder.pinStore;
                    // The preferences and editor are fetched again here, so the save does not
                    // depend on how the store was set up earlier.
                    pinStore.preferences = PreferenceManager.getDefaultSharedPreferences(pinStore.context);
                    pinStore.editor = pinStore.preferences.edit();
                    pinStore.editor.putString("private_pin", str.toString());
                    // commit writes synchronously, so the new pin is stored before the private
                    // list opens.
                    pinStore.editor.commit();

                    // Show new success
                    MessageUtil.showToast(folder, folder.getString(R.string.pin_is_set));

                    // Open the private list
                    Intent intent = new Intent(folder, HDMXPlayerPrivateList.class);

                    // Set source information
                    intent.putExtra("FROM", "private");

                    // Commit execution
                    folder.startActivity(intent);

                    // Break the code
                    return;
                } // if
            } // if
            else if (folder.pinStore.getPrivatePin().equalsIgnoreCase("null")) return;
            else {
                // Check if currently entered correct PIN
                if (str.toString().equals(folder.savedPin)) {
                    // Open the private list
                    Intent intent = new Intent(folder, HDMXPlayerPrivateList.class);

                    // Set source information
                    intent.putExtra("FROM", "private");

                    // Commit execution
                    folder.startActivity(intent);

                    // Break the code
                    return;
                } // if
            } // else

            // Entered pin did not match
            folder.showWrongPinError();
        } // else
    } // onPinEntered()
} // class PrivateFolderPinListener
