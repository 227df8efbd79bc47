/*
 * Handles the negative button of the brightness dialog opened from the settings list: it stores
 * that brightness should not be remembered, then shows the saved snackbar.
 */
package app.player.dialog;

import android.content.DialogInterface;

public class BrightnessNoListener implements DialogInterface.OnClickListener {
    public final SettingsFragment settingsFragment;

    public BrightnessNoListener(final SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        this.settingsFragment.prefs.setRememberBright(false);
        this.settingsFragment.showSavedMessage();
    }
}
