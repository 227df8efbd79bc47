/*
 * Opens a dialog for the tapped settings row, using the list position to choose one of four
 * branches: resume mode, screen orientation, remembered brightness and auto-play of the next
 * video. Each dialog passes its result to a small listener class, which writes through the
 * fragment's PinPreferences and shows feedback. The orientation, brightness and auto-play branches
 * first read the current value from the default shared preferences, so the dialog shows what is
 * stored. Positions other than 0 to 3 do nothing.
 */
package app.player.dialog;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galsato.localvideo.hdmaxplayernew.R;

import app.floating.controls.PinPreferences;
import app.video.util.MessageUtil;

public class SettingsItemClickListener implements AdapterView.OnItemClickListener {
    public final SettingsFragment settingsFragment;

    public SettingsItemClickListener(final SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }
    
    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // Position 0 shows a single-choice list of the three resume labels, with the item at
        // selectedResumeOption checked; for example, item 1 is checked when the stored mode is
        // "start".
        if (position == 0) {
            final SettingsFragment settingsFragment = this.settingsFragment;
            try {
                final AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle("Resume");
                final CharSequence[] resumeOptionLabels = settingsFragment.resumeOptionLabels;
                final int selectedResumeOption = settingsFragment.selectedResumeOption;
                final ResumeOptionListener listener = new ResumeOptionListener(settingsFragment);
                builder.setSingleChoiceItems(resumeOptionLabels, selectedResumeOption, listener);
                // Kept on the fragment because ResumeOptionListener dismisses it after a choice.
                settingsFragment.resumeOptionsDialog = builder.create();
                settingsFragment.resumeOptionsDialog.show();
            }
            catch (Exception ex) {
                // Errors while building the dialog are logged and shown as a toast.
                ex.printStackTrace();
                MessageUtil.showToast(settingsFragment.getActivity(), "Some Error Occurs");
            }
            return;
        }
        // Position 1 shows a custom view with landscape, current and automatic rows, built only
        // while the fragment is attached to an activity.
        if (position == 1) {
            final SettingsFragment settingsFragment = this.settingsFragment;
            if (settingsFragment.getActivity() != null) {
                final LayoutInflater layoutInflater = settingsFragment.getLayoutInflater();
                final View dialogView = layoutInflater.inflate(R.layout.hdmxplayerorientation_dialog, null);
                final TextView landscapeText = (TextView)dialogView.findViewById(R.id.tv_orDialog_landscape);
                final TextView currentText = (TextView)dialogView.findViewById(R.id.tv_orDialog_current);
                final TextView automaticText = (TextView)dialogView.findViewById(R.id.tv_orDialog_automatic);
                automaticText.setText(R.string.or_auto);
                landscapeText.setText(R.string.or_land);
                final PinPreferences prefs = settingsFragment.prefs;
                final Context context = prefs.context;
                // Points the preferences object at the default shared preferences of its context
                // before reading, so the lookup below uses that store.
                prefs.preferences = PreferenceManager.getDefaultSharedPreferences(context);
                // A missing "screen" key counts as landscape. Any other stored value, such as
                // "automatic", selects the other current-setting text.
                if (prefs.preferences.getString("screen", "landscape").equals("landscape")) {
                    currentText.setText(R.string.land_ori);
                }
                else {
                    currentText.setText(R.string.land_or);
                }
                final AlertDialog.Builder builder = new AlertDialog.Builder(settingsFragment.getActivity());
                builder.setView(dialogView);
                landscapeText.setOnClickListener(new LandscapeOptionListener(settingsFragment));
                automaticText.setOnClickListener(new AutomaticOptionListener(settingsFragment));
                // Stored on the fragment so the landscape and automatic listeners can dismiss it.
                settingsFragment.orientationDialog = builder.create();
                settingsFragment.orientationDialog.show();
            }
            return;
        }
        // Position 2 shows a yes/no dialog whose message states the stored "remember_bright" flag,
        // reading NO when the key is absent.
        if (position == 2) {
            final SettingsFragment settingsFragment = this.settingsFragment;
            try {
                if (settingsFragment.getActivity() != null) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(settingsFragment.getActivity());
                    builder.setTitle("Remember Brightness of Video?");
                    final PinPreferences prefs = settingsFragment.prefs;
                    final Context context = prefs.context;
                    prefs.preferences =  PreferenceManager.getDefaultSharedPreferences(context);
                    String message;
                    if (prefs.preferences.getBoolean("remember_bright", false)) {
                        message = "Current setting is YES";
                    }
                    else {
                        message = "Current setting is NO";
                    }
                    builder.setMessage(message);
                    builder.setPositiveButton(settingsFragment.getString(R.string.yes), new BrightnessYesListener(settingsFragment));
                    builder.setNegativeButton(R.string.no, new BrightnessNoListener(settingsFragment));
                    builder.create().show();
                }
            }
            catch (Exception ex) {
                // Failures here are only logged, with no toast.
                ex.printStackTrace();
            }
            return;
        }
        // Position 3 shows a yes/no dialog for "next_auto_setting". Unlike brightness, an absent
        // key reads as enabled, so the YES message shows by default.
        if (position == 3) {
            final SettingsFragment settingsFragment = this.settingsFragment;
            if (settingsFragment.getActivity() != null) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(settingsFragment.getActivity());
                builder.setTitle(R.string.auto_play);
                final PinPreferences prefs = settingsFragment.prefs;
                final Context context = prefs.context;
                prefs.preferences =  PreferenceManager.getDefaultSharedPreferences(context);
                final int enabledMessage = R.string.cur_set_y;
                int currentMessage;
                if (prefs.preferences.getBoolean("next_auto_setting", true)) {
                    currentMessage = enabledMessage;
                }
                else {
                    currentMessage = R.string.cur_set_n;
                }
                builder.setMessage(currentMessage);
                builder.setPositiveButton(settingsFragment.getString(R.string.yes), new AutoPlayYesListener(settingsFragment));
                builder.setNegativeButton(R.string.no, new AutoPlayNoListener(settingsFragment));
                builder.create().show();
            }
        }
    }
}
