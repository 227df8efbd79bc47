/*
 * Holds one alpha value. Its accessors are marked @Keep, so code shrinking keeps them under these
 * names.
 */
package com.galsato.localvideo.hdmaxplayernew.musicFiles.addon.fastscrollrecyclerview;

import androidx.annotation.Keep;

public class FastScrollPopup {

    public float alpha;

    @Keep
    public float getAlpha() {
        return alpha;
    }

    @Keep
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        throw new NullPointerException();
    }
}
