/*
 * Handles a tap on the automatic row of the orientation dialog. It stores "automatic" as the
 * screen preference and closes the dialog that SettingsItemClickListener saved in
 * orientationDialog before showing it. It then shows a confirmation snackbar anchored to the
 * settings list.
 */
package app.player.dialog;

import android.view.View;

import com.galsato.localvideo.hdmaxplayernew.R;

import app.video.util.MessageUtil;

public class AutomaticOptionListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;

    public AutomaticOptionListener(final SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }
    
    @Override
    public void onClick(final View view) {
        this.settingsFragment.prefs.setScreen("automatic");
        this.settingsFragment.orientationDialog.dismiss();
        MessageUtil.showSnackbar(this.settingsFragment.getActivity(), this.settingsFragment.settingsList, this.settingsFragment.getString(R.string.automatic_or_selected));
    }
}
