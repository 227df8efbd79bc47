/*
 * Extends the AppCompat edit text with a PIN length fixed at construction, an error flag that
 * swaps the text colour, and a callback fired from onTextChanged.
 */
package com.galsato.localvideo.hdmaxplayernew.Floatingvideo.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * PIN field: reports the PIN once all its digits are typed (android:maxLength, 4 when not set) and
 * shows a wrong PIN in red until the text changes.
 */
public class HDMXPlayerLockEditText extends AppCompatEditText {
    public int pinLength;
    public boolean hasError;
    public ColorStateList normalColors;
    public OnPinEnteredListener onPinEnteredListener;

    public HDMXPlayerLockEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads maxLength from the android namespace; with no attributes, or no such attribute,
        // the length is 4.
        pinLength = attrs == null ? 4 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 4);
        // The original colours are kept so setError(false) can restore them after showing red.
        normalColors = getTextColors();
    }

    public void setOnPinEnteredListener(OnPinEnteredListener listener) {
        onPinEnteredListener = listener;
    }

    public void setError(boolean error) {
        hasError = error;
        if (error) {
            setTextColor(Color.RED);
        } else {
            setTextColor(normalColors);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Any edit clears the red error state before the new text is checked.
        if (hasError) {
            setError(false);
        }
        // Fires on every change that leaves the text at exactly pinLength characters, including a
        // replacement of the same length.
        if (onPinEnteredListener != null && text.length() == pinLength) {
            onPinEnteredListener.onPinEntered(text);
        }
    }

    public interface OnPinEnteredListener {
        void onPinEntered(CharSequence str);
    }
}
