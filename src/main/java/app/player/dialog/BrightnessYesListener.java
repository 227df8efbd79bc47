/*
 * Handles the positive button of the brightness dialog opened from the settings list: it stores
 * that brightness should be remembered, then shows the saved snackbar.
 */
package app.player.dialog;

import android.content.DialogInterface;

public class BrightnessYesListener implements DialogInterface.OnClickListener {
    public final SettingsFragment settingsFragment;

    public BrightnessYesListener(final SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        this.settingsFragment.prefs.setRememberBright(true);
        this.settingsFragment.showSavedMessage();
    }
}
