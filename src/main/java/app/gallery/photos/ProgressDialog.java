/*
 * Dialog showing the progress layout. It keeps its context only through a weak reference and shows
 * only while that context is still reachable and is an Activity. In any other case show does
 * nothing.
 */
package app.gallery.photos;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.galsato.localvideo.hdmaxplayernew.R;

import java.lang.ref.WeakReference;

public class ProgressDialog extends Dialog {

    public WeakReference<Context> contextRef;

    public ProgressDialog(Context context) {
        super(context);
        contextRef = new WeakReference<>(context);
        // The layout is set in the constructor, so the dialog is ready before the first show.
        setContentView(R.layout.app_progessbar_dailog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        // The weak reference does not keep the context alive; once it is collected, show silently
        // does nothing.
        if (contextRef != null && contextRef.get() != null) {
            if (contextRef.get() instanceof Activity) {
                Activity activity = (Activity) contextRef.get();
                super.show();
            }
        }
    }
}
