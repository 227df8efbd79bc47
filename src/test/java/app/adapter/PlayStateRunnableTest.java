/*
 * Checks that PlayStateRunnable notifies the adapter at adapter positions while keeping
 * selectedPosition as a data position, using an adapter that shifts every row down by one.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.galsato.localvideo.hdmaxplayernew.musicFiles.contract.AbsSongAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.media.MediaItem;

@RunWith(RobolectricTestRunner.class)
public class PlayStateRunnableTest {

    @Test
    public void highlightMovesOnAdapterPositionsWhenTheyDifferFromDataPositions() {
        // one header row before the songs: adapter position = data position + 1
        AbsSongAdapter adapter = new AbsSongAdapter(RuntimeEnvironment.getApplication()) {
            @Override public int toInnerPosition(int pos) { return pos + 1; }
            @Override public int toDataPosition(int inner) { return inner - 1; }
        };
        adapter.setItems(Arrays.asList(new MediaItem(1, "A", "a", "/a.mp3", 1), new MediaItem(2, "B", "b", "/b.mp3", 1),
                new MediaItem(3, "C", "c", "/c.mp3", 1)));
        // Data position 0, so row A is highlighted at adapter position 1.
        adapter.selectedPosition = 0;
        final List<Integer> changed = new ArrayList<>();
        // Overriding the payload form catches every item change, since RecyclerView routes changes
        // made without a payload through it as well.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                changed.add(positionStart);
            }
        });

        new PlayStateRunnable(adapter, 2).run();

        // Old highlight 0 becomes adapter position 1 and new data position 2 becomes 3, notified
        // in that order.
        assertEquals(Arrays.asList(1, 3), changed);
        // Stored as the data position, not the shifted 3.
        assertEquals(2, adapter.selectedPosition);
    }
}
