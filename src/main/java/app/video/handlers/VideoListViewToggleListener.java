package app.video.handlers;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerVideoList;
import com.galsato.localvideo.hdmaxplayernew.R;

/**
 * View mode toggle button click listener: Ensures that a proper video display is
 * presented on the screen depending on what display mode is selected next
 */
public class VideoListViewToggleListener implements View.OnClickListener {
    /**
     * Runtime video list context component
     */
    private final HDMXPlayerVideoList videoList;


    /**
     * Main constructor
     *
     * @param videoList Execution context for the listener
     */
    public VideoListViewToggleListener(HDMXPlayerVideoList videoList) {
        // Initialize parent
        this.videoList = videoList;
    } // VideoListViewToggleListener()


    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {
        // Toggle display mode
        boolean listMode = videoList.videoAdapter.listMode ^= true;

        // Initialize local variable
        LinearLayoutManager manager;

        // Check for display mode
        if (listMode) {
            // Process item list
            for (int i = 0; i < videoList.videoItems.size(); i++) {
                // Grid rows use type 4 and list rows use type 1; only those two are swapped, so
                // headers and other types keep their type.
                if (videoList.videoItems.get(i).type == 4)
                    videoList.videoItems.get(i).type = 1;
            } // for

            // Save configuration
            videoList.prefs.setGridView(0);

            // Set new icon resource
            videoList.toolbarIcon.setImageResource(R.drawable.ic_view_list);

            // Use vertical display
            videoList.layoutManager = new LinearLayoutManager(videoList);
            // Grid mode keeps videoList.layoutManager pointing at the previous linear manager;
            // only list mode replaces it.
            manager = videoList.layoutManager;
        } // if
        else {
            // Process item list
            for (int i = 0; i < videoList.videoItems.size(); i++) {
                // Reverse of the list-mode swap: type 1 becomes 4 so rows bind as grid cells.
                if (videoList.videoItems.get(i).type == 1)
                    videoList.videoItems.get(i).type = 4;
            } // for

            // Save configuration
            videoList.prefs.setGridView(1);

            // Set new icon resource
            videoList.toolbarIcon.setImageResource(R.drawable.ic_view_grid);

            // Use grid display
            GridLayoutManager gridManager = new GridLayoutManager(videoList, 2);
            // The shared manager variable lets both branches end with one setLayoutManager call.
            manager = gridManager;

            // Setup a span size lookup
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                // Types 2 and 3 span the whole row of the grid; all other types take one
                // cell, so two videos share a row.
                @Override
                public int getSpanSize(int position) {
                    // Check for video type
                    switch (videoList.videoAdapter.videos.get(position).type) {
                        case 2:
                        case 3:
                            return gridManager.getSpanCount();
                        default:
                            return 1;
                    } // switch
                } // getSpanSize()
            }); // SpanSizeLookup()

            // Called only for the grid branch, after the span lookup is set, so the list branch is
            // unaffected.
            manager.setOrientation(RecyclerView.VERTICAL);
        } // else

        // Use created information
        videoList.recyclerView.setLayoutManager(manager);

        // Refresh adapter views
        videoList.videoAdapter.notifyDataSetChanged();
    } // onClick()
} // class VideoListViewToggleListener
