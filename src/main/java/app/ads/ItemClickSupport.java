/*
 * Routes clicks on a RecyclerView's rows to a single OnItemClickListener. The constructor tags the
 * RecyclerView with this instance and registers the attach listener. A row that attaches while a
 * listener is set gets the shared click handler. That handler finds the row's holder and reports
 * the recycler, the holder's adapter position and the clicked view.
 */
package app.ads;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galsato.localvideo.hdmaxplayernew.R;

import java.util.ArrayList;

public class ItemClickSupport {
    public final RecyclerView recyclerView;

    public ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Stores this instance under the item_click_support id so it can be read back from the
        // view.
        recyclerView.setTag(R.id.item_click_support, this);
        // register the child attach listener on the recycler view
        recyclerView.addOnChildAttachStateChangeListener(attachStateListener);
    }

    public OnItemClickListener listener;

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                final RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                // The position is read at click time, so it can be RecyclerView.NO_POSITION (-1)
                // while the row is being removed.
                listener.onItemClick(recyclerView, holder.getAdapterPosition(), view);
            }
        }
    };

    public View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            return false;
        }
    };

    public RecyclerView.OnChildAttachStateChangeListener attachStateListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Set listener before rows attach: a row that attaches while listener is null gets no
            // click handler until it attaches again.
            if (listener != null)
                view.setOnClickListener(onClickListener);
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
        }
    };

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, int i, View view);
    }
}
