/*
 * Holds an activity and the dialog parts shown while work runs; finish sets the status text to
 * "Done" and closes the dialog if it is showing.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import pl.droidsonroids.gif.GifImageView;

public class LoadingDialog  {

    public Activity activity;
    public Dialog dialog;
    public GifImageView gifView;
    public TextView statusText;
    public int statusCode;
    public String message;
    public boolean enabled = true;


    public LoadingDialog(Activity myActivity) {
        activity = myActivity;
    }

    /**
     * dialog and statusText must be assigned before this call, because the constructor sets
     * neither.
     */
    public void finish() {
        statusText.setText("Done");
        if (dialog.isShowing())
            dialog.dismiss();
    }


}
