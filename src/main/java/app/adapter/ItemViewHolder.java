/*
 * Generic RecyclerView row holder whose bind hook does nothing until a subclass overrides it.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

abstract public class ItemViewHolder<I> extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(I item) {
    }
}
