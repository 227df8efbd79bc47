/*
 * Saves the resume mode picked in the single-choice dialog built by SettingsItemClickListener.
 * List index 0, 1 or 2 maps to the stored strings "resume", "start" or "Ask", matching the order
 * of the labels in SettingsFragment. It also updates selectedResumeOption so the next dialog opens
 * with that item checked, then closes the dialog.
 */
package app.player.dialog;

import android.content.DialogInterface;

public class ResumeOptionListener implements DialogInterface.OnClickListener {
    public final SettingsFragment settingsFragment;

    public ResumeOptionListener(final SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        // Store the resume mode for the chosen item and remember its index
        if (which == 0) {
            this.settingsFragment.prefs.setDefaultOption("resume");
            this.settingsFragment.selectedResumeOption = 0;
        }
        else if (which == 1) {
            this.settingsFragment.prefs.setDefaultOption("start");
            this.settingsFragment.selectedResumeOption = 1;
        }
        else if (which == 2) {
            this.settingsFragment.prefs.setDefaultOption("Ask");
            this.settingsFragment.selectedResumeOption = 2;
        }
        // Any other index stores nothing, but the dialog still closes.
        this.settingsFragment.resumeOptionsDialog.dismiss();
    }
}
