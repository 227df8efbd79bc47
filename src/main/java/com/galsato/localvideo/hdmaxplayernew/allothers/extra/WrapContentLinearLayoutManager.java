/*
 * Horizontal LinearLayoutManager with predictive item animations turned off. Exceptions thrown
 * while laying out children are caught, so a layout pass that fails logs or is dropped instead of
 * crashing.
 */
package com.galsato.localvideo.hdmaxplayernew.allothers.extra;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    protected WrapContentLinearLayoutManager(Context context) {
        // Protected, so only subclasses or this package can create it; orientation is fixed to
        // horizontal and not reversed.
        super(context, HORIZONTAL, false);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("probe", "meet a IOOBE in RecyclerView");
        } catch (Exception e) {
        }
    }
}
