/*
 * WebView that records where the latest touch went down, in view coordinates, so that other code
 * can read the press position through getClickX and getClickY. It registers itself as its own
 * touch listener. onTouch returns false, so the WebView's normal touch handling still runs.
 */
package com.galsato.localvideo.hdmaxplayernew.lmvideodownloader.browsing_feature;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

@SuppressLint("AppCompatCustomView")
public class TouchableWebView extends WebView implements View.OnTouchListener {

    public float clickX, clickY;

    public TouchableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnTouchListener(this);
    }

    public float getClickX() {
        return clickX;
    }

    public float getClickY() {
        return clickY;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            clickX = motionEvent.getX();
            clickY = motionEvent.getY();
        }
        return false;
    }

}
