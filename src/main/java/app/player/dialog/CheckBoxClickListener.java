/*
 * Passes a tap on the resume dialog's checkbox to the host's ResumeClickedListener. Unlike the two
 * text listeners, it leaves the dialog open.
 */
package app.player.dialog;

import android.view.View;

public class CheckBoxClickListener implements View.OnClickListener {
    public final ResumeDialog resumeDialog;

    public CheckBoxClickListener(final ResumeDialog resumeDialog) {
        this.resumeDialog = resumeDialog;
    }
    
    @Override
    public void onClick(final View view) {
        this.resumeDialog.clickedListener.onClicked(view);
    }
}
