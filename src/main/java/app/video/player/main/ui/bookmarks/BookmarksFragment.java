/*
 * Shows the saved bookmarks as a plain list, newest first, read from the "browser" preferences via
 * BrowserFragment. The add button saves the address the shared web view has open and rebuilds the
 * list; a tap on a row loads that address through the activity's browser fragment.
 */
package app.video.player.main.ui.bookmarks;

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
 * Lists the saved bookmarks; the button saves the page last open in the browser, a tap opens one.
 */
public class BookmarksFragment extends ListFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.downloader_bookmarks, container, false);
        view.findViewById(R.id.add_bookmark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The web view's current address; it is null before any page has loaded, and then
                // nothing is saved.
                String url = ((LMvdActivity) getActivity()).browserFragment.page.getUrl();
                if (url != null) {
                    // savePage prepends without checking for duplicates, so saving the same
                    // address twice lists it twice.
                    BrowserFragment.savePage(getActivity(), "bookmarks", url);
                    // A fresh adapter is built from the preferences, which puts the new bookmark
                    // at the top.
                    showBookmarks();
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is filled here rather than in onCreateView because reading the preferences goes
        // through getActivity.
        showBookmarks();
    }

    public void showBookmarks() {
        // Each call replaces the adapter with a new snapshot of the saved list; no adapter is
        // updated in place.
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                BrowserFragment.savedPages(getActivity(), "bookmarks")));
    }

    /**
     * Each row's item is the address string itself, handed to loadUrl, which also opens the
     * browser view.
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        ((LMvdActivity) getActivity()).browserFragment.loadUrl((String) l.getItemAtPosition(position));
    }
}
