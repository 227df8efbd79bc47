/*
 * Forwards a tap on the settings back button to the host activity's back handling.
 */
package app.player.dialog;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;

    public BackClickListener(final SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }
    
    @Override
    public void onClick(final View view) {
        // Skips the call when the fragment is no longer attached, since getActivity() then returns
        // null.
        if (this.settingsFragment.getActivity() != null) {
            this.settingsFragment.getActivity().onBackPressed();
        }
    }
}
