/*
 * Gives items in a two-column grid equal outer and inner gaps. The span count and include flag
 * passed to the constructor are ignored, so the column count stays at two.
 */
package app.gallery.photos;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public GridSpacingDecoration(int spanCount, int spacing, boolean include) {
        this.spacing = spacing;
    }

    // Offsets for a fixed two-column grid
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % 2;

        // With spacing 16, column 0 gets left 16 and right 8, and column 1 gets left 8 and right
        // 16, so the middle gap is 8+8=16.
        outRect.left = spacing - column * spacing / 2;
        outRect.right = (column + 1) * spacing / 2;

        // Only the first row gets top spacing; every row gets bottom spacing, so rows are
        // separated by a single gap.
        if (position < 2) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }
}
