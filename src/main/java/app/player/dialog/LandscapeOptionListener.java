/*
 * Handles a tap on the landscape row of the orientation dialog. It stores "landscape" as the
 * screen preference and closes the dialog that SettingsItemClickListener saved in
 * orientationDialog before showing it. It then shows a confirmation snackbar anchored to the
 * settings list.
 */
package app.player.dialog;

import android.view.View;

import com.galsato.localvideo.hdmaxplayernew.R;

import app.video.util.MessageUtil;

public class LandscapeOptionListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;

    public LandscapeOptionListener(final SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }
    
    @Override
    public void onClick(final View view) {
        this.settingsFragment.prefs.setScreen("landscape");
        this.settingsFragment.orientationDialog.dismiss();
        MessageUtil.showSnackbar(this.settingsFragment.getActivity(), this.settingsFragment.settingsList, this.settingsFragment.getString(R.string.landscape_or_selected));
    }
}
