package com.galsato.localvideo.hdmaxplayernew.allothers.extra;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal and not reversed. Any exception from the superclass layout call is caught here. Index
 * errors are logged under "probe", and the rest are dropped.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    protected WrapContentLinearLayoutManager() {
        super(HORIZONTAL, false);
    }

    @Override
    public boolean Z0() {
        return false;
    }

    @Override
    public void v0(RecyclerView.t recycler, RecyclerView.y state) {
        try {
            super.v0(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("probe", "meet a IOOBE in RecyclerView");
        } catch (Exception e) {
        }
    }
}
