/*
 * GridLayoutManager with predictive item animations turned off and layout failures caught. An
 * IndexOutOfBoundsException during onLayoutChildren is logged, and any other exception is dropped,
 * which leaves that layout pass unfinished.
 */
package com.galsato.localvideo.hdmaxplayernew.allothers.extra;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrappableGridLayoutManager extends GridLayoutManager {
    public WrappableGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * RecyclerView calls this four-argument constructor when the layout manager is named in XML,
     * passing the span count through the attributes.
     */
    public WrappableGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch ( IndexOutOfBoundsException e) {
            Log.e("probe", "meet a IOOBE in RecyclerView");
        } catch (Exception e) {
        }
    }
}
