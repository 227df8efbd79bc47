/*
 * Passes a tap on the resume dialog's resText view to the host's ResumeClickedListener, then
 * dismisses the dialog, which also triggers its dismiss callback.
 */
package app.player.dialog;

import android.view.View;

public class ResTextClickListener implements View.OnClickListener {
    public final ResumeDialog resumeDialog;

    public ResTextClickListener(final ResumeDialog resumeDialog) {
        this.resumeDialog = resumeDialog;
    }
    
    @Override
    public void onClick(final View view) {
        this.resumeDialog.clickedListener.onClicked(view);
        this.resumeDialog.dismiss();
    }
}
