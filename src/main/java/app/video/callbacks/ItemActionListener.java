/*
 * Callback pair reporting a clicked or long-pressed view with its position.
 */
package app.video.callbacks;

import android.view.View;

public interface ItemActionListener {

    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);

}
