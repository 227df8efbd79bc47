/*
 * Text view styled as a button. Its constructor sets the rounded_button background and black text
 * after the layout attributes are applied, so these replace any background or text colour set in
 * the layout.
 */
package com.galsato.localvideo.hdmaxplayernew.lmvideodownloader.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.galsato.localvideo.hdmaxplayernew.R;

public class CustomButton extends AppCompatTextView {

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(getResources().getDrawable(R.drawable.rounded_button));
        setTextColor(Color.BLACK);
    }

}
