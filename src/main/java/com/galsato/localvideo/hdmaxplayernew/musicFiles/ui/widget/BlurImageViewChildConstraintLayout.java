package com.galsato.localvideo.hdmaxplayernew.musicFiles.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A ConstraintLayout whose first child is an image view filling it, behind the other children:
 * the page loads the blurred artwork into blurImageView.
 */
public class BlurImageViewChildConstraintLayout extends ConstraintLayout {
    public final ImageView blurImageView;

    public BlurImageViewChildConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        blurImageView = new ImageView(context);
        blurImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // dimmed over the dark background so the header text stays readable
        blurImageView.setAlpha(0.5f);
        LayoutParams params = new LayoutParams(0, 0);
        params.topToTop = params.bottomToBottom = params.startToStart = params.endToEnd = LayoutParams.PARENT_ID;
        addView(blurImageView, 0, params);
    }
}
