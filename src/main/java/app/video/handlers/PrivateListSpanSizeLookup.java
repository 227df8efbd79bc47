package app.video.handlers;

import androidx.recyclerview.widget.GridLayoutManager;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerPrivateList;

/**
 * Runtime span size look up class to change span size
 */
public class PrivateListSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    /**
     * Span lookup for the private grid, using the same sizes as the main video list.
     */
    private final HDMXPlayerPrivateList list;

    public PrivateListSpanSizeLookup(HDMXPlayerPrivateList list) {
        this.list = list;
    } // PrivateListSpanSizeLookup()

    @Override
    public int getSpanSize(int position) {
        // Check for valid view type
        switch (list.videoAdapter.videos.get(position).type) {
            // Types 2 and 3 return 3 spans; every other type fills a single cell.
            case 2:
            case 3:
                return 3;
            default:
                return 1;
        } // switch
    } // getSpanSize()
} // class PrivateListSpanSizeLookup
