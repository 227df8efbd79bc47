/*
 * Handles the positive button of the auto-play dialog opened from the settings list: it turns the
 * next-video auto setting on in the fragment's preferences, then shows the saved snackbar.
 */
package app.player.dialog;

import android.content.DialogInterface;

public class AutoPlayYesListener implements DialogInterface.OnClickListener {
    public final SettingsFragment settingsFragment;

    public AutoPlayYesListener(final SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        this.settingsFragment.prefs.setNextAutoSetting(true);
        this.settingsFragment.showSavedMessage();
    }
}
