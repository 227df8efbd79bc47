/*
 * Dialog asking how playback should continue, titled with the "video_title" argument. onAttach
 * casts the host context to both ResumeClickedListener and ResumeDismissListener, so the host must
 * implement both. Taps on startText and resText call onClicked with the tapped view, which is the
 * only way to tell them apart, and then close the dialog. A checkbox tap is reported the same way
 * but keeps the dialog open. Each dismissal ends in onDismissed with the fixed string "dismiss".
 */
package app.player.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galsato.localvideo.hdmaxplayernew.R;

import androidx.fragment.app.DialogFragment;

public class ResumeDialog extends DialogFragment {
    
    public CheckBox checkBox;
    public TextView resText, startText, titleText;
    public String videoTitle;
    public ResumeClickedListener clickedListener;
    public ResumeDismissListener dismissListener;
    
    /**
     * An empty public constructor lets the framework recreate the fragment; its data arrives only
     * through arguments.
     */
    public ResumeDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.hdmxplayerresume_dialog, container, false);

        titleText = (TextView) view.findViewById(R.id.tv_title_resume_dialog);
        startText = (TextView) view.findViewById(R.id.tv_start_resume_dialog);
        resText = (TextView) view.findViewById(R.id.tv_res_resume_dialog);
        checkBox = (CheckBox) view.findViewById(R.id.cb_resume_dialog);

        startText.setOnClickListener(new StartTextClickListener(this));

        resText.setOnClickListener(new ResTextClickListener(this));

        checkBox.setOnClickListener(new CheckBoxClickListener(this));

        // Without arguments, the title view keeps its layout text and videoTitle stays null.
        Bundle mArgs = getArguments();
        if (mArgs != null) {
            videoTitle = mArgs.getString("video_title");
            titleText.setText(videoTitle);
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            clickedListener = ((ResumeClickedListener) context);
            dismissListener = (ResumeDismissListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + "must implement BottomSheetListener");
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Depends on onAttach having set dismissListener, which holds whenever the dialog was
        // shown through the host.
        dismissListener.onDismissed("dismiss");
    }


    public interface ResumeDismissListener {
        void onDismissed(String title);
    }

    public interface ResumeClickedListener {
        void onClicked(View v);
    }

}
