package app.player.dialog;

import android.view.View;

import com.galsato.localvideo.hdmaxplayernew.R;

import app.player.util.MessageUtil;
import d.p.b.e_2;

public class LandscapeOptionListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;

    public LandscapeOptionListener(final SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }
    
    /**
     * Saves "landscape" first, then closes the orientation dialog. The dialog must already be set
     * on the fragment. The confirmation is anchored to the settings list.
     */
    @Override
    public void onClick(final View view) {
        this.settingsFragment.prefs.setOrientation("landscape");
        this.settingsFragment.orientationDialog.dismiss();
        final e_2 activity = this.settingsFragment.K();
        final SettingsFragment settingsFragment = this.settingsFragment;
        MessageUtil.showMessage(activity, settingsFragment.settingsList, settingsFragment.d0(R.string.landscape_or_selected));
    }
}
