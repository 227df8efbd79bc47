package app.video.handlers;

import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerPrivateList;
import com.galsato.localvideo.hdmaxplayernew.R;

/**
 * Only switches to list mode; it never returns the view to grid mode.
 */
public class PrivateListViewToggleListener implements View.OnClickListener {

    private final HDMXPlayerPrivateList list;

    public PrivateListViewToggleListener(HDMXPlayerPrivateList list) {
        this.list = list;
    } // PrivateListViewToggleListener()


    @Override
    public void onClick(View v) {
        // An empty folder has no adapter and nothing to switch
        if (list.videoAdapter == null) return;

        // Switch the adapter to list mode
        list.videoAdapter.listMode = true;

        /*      ITEM LIST PROCESS       */
        for (int i = 0; i < list.videoItems.size(); i++) {
            // Check for grid type
            if (list.videoItems.get(i).type == 4) {
                // Set type
                list.videoItems.get(i).type = 1;
            } // if
        } // for
        // Save config preference to vertical list view
        list.storage.setGridView(0);

        // Set toolbar list icon
        list.toolbarIconButton.setImageResource(R.drawable.ic_view_list);

        // Use a linear layout for the recycler view
        list.linearLayoutManager = new LinearLayoutManager(list);
        list.recyclerView.setLayoutManager(list.linearLayoutManager);
        // A fresh item animator is attached with the new linear manager.
        list.recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Refresh adapter views
        list.videoAdapter.notifyDataSetChanged();
    } // onClick()
} // class PrivateListViewToggleListener
