/*
 * Declares an offsetX getter and setter marked @Keep, which stops code shrinking from removing or
 * renaming them.
 */
package com.galsato.localvideo.hdmaxplayernew.musicFiles.addon.fastscrollrecyclerview;

import androidx.annotation.Keep;

public class FastScroller {

    @Keep
    public void setOffsetX(int offsetX) {
        throw new NullPointerException();
    }

    @Keep
    public int getOffsetX() {
        throw new NullPointerException();
    }
}
