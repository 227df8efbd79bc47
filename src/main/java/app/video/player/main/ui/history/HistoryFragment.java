/*
 * Shows the browser's history addresses, newest first, as a snapshot read from the "browser"
 * preferences when the activity is created. Tapping a row loads that address again through the
 * activity's browser fragment.
 */
package app.video.player.main.ui.history;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galsato.localvideo.hdmaxplayernew.R;
import com.galsato.localvideo.hdmaxplayernew.lmvideodownloader.LMvdActivity;

import app.video.player.main.ui.browser.BrowserFragment;

/**
 * Lists the pages the browser has loaded, newest first; a tap opens one again.
 */
public class HistoryFragment extends ListFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.downloader_history, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The snapshot is not refreshed, so pages visited while this fragment exists show only
        // once it is created again.
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                BrowserFragment.savedPages(getActivity(), "history")));
    }

    /**
     * Each row's item is the address string itself; loading it also records it again at the top of
     * history once it finishes.
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        ((LMvdActivity) getActivity()).browserFragment.loadUrl((String) l.getItemAtPosition(position));
    }
}
