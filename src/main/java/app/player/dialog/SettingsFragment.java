/*
 * Settings screen that lists four fixed entries and sends taps to SettingsItemClickListener, which
 * opens one dialog per entry. The fragment holds the state those listeners share through its
 * public fields: the PinPreferences instance, the checked resume index and the two dialog handles.
 * onCreateView must run before any listener, because it creates prefs and settingsList, and the
 * listeners use both.
 */
package app.player.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.galsato.localvideo.hdmaxplayernew.R;

import app.floating.controls.PinPreferences;
import app.video.util.MessageUtil;

public class SettingsFragment extends Fragment {
    
    public String savedResumeMode;
    public ListView settingsList;
    public String[] settingNames;
    public ImageView backButton;
    public CharSequence[] resumeOptionLabels;
    public AlertDialog resumeOptionsDialog;
    /**
     * Index into resumeOptionLabels that is checked when the resume dialog opens: 0 resume, 1
     * start, 2 ask. It stays 0 when the stored mode matches none of them.
     */
    public int selectedResumeOption;
    public PinPreferences prefs;
    public AlertDialog orientationDialog;
    
    public SettingsFragment() {
        // The order of settingNames fixes positions 0 to 3 handled by SettingsItemClickListener.
        // The order of resumeOptionLabels must match the indices 0 to 2 that ResumeOptionListener
        // maps.
        settingNames = new String[]{"Resume Video", "Video Orientation", "Remember Brightness", "Auto Play Next Video"};
        resumeOptionLabels = new CharSequence[]{" Yes", " NO ", " Ask Me First"};
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_settings, container, false);

        // Any failure while wiring the views is logged and shown as a toast, and the inflated view
        // is still returned.
        try {
            settingsList = (ListView) v.findViewById(R.id.lv_setting);
            backButton = (ImageView) v.findViewById(R.id.img_back_settings);
            prefs = new PinPreferences(getActivity());

            backButton.setOnClickListener(new BackClickListener(SettingsFragment.this));

            // The adapter needs a Context, so the list stays empty when the fragment has no
            // activity.
            if (getActivity() != null) {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.hdmxplayerlist_item, settingNames);
                settingsList.setAdapter(adapter);
            }

            // Preselect the stored resume mode in the resume choice dialog
            savedResumeMode = prefs.getDefaultOption();
            // The comparisons ignore case, so a stored "ask" also selects index 2.
            if (savedResumeMode.equalsIgnoreCase("start")) {
                selectedResumeOption = 1;
            } else if (savedResumeMode.equalsIgnoreCase("Ask")) {
                selectedResumeOption = 2;
            } else if (savedResumeMode.equalsIgnoreCase("resume")) {
                selectedResumeOption = 0;
            }

            settingsList.setOnItemClickListener(new SettingsItemClickListener(SettingsFragment.this));


        } catch (Exception e) {
            e.printStackTrace();
            MessageUtil.showToast(getActivity(), "Some Error Occurs");
        }

        return v;
    }

    /**
     * The yes/no listeners call this after each preference change; the snackbar is anchored to
     * settingsList, so that must already be set.
     */
    public void showSavedMessage() {
        MessageUtil.showSnackbar(getActivity(), settingsList, getString(R.string.sett_saved));
    }

}
