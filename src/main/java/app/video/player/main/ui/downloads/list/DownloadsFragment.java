/*
 * Shows the title of every row the download manager returns for an unfiltered query, read once
 * when the activity is created. Downloads queued later appear only when the fragment is created
 * again.
 */
package app.video.player.main.ui.downloads.list;

import android.app.DownloadManager;
import android.app.ListFragment;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.galsato.localvideo.hdmaxplayernew.R;

import java.util.ArrayList;

/**
 * Lists the files the browser handed to the system's download manager.
 */
public class DownloadsFragment extends ListFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated as is; the rows come from the adapter set once the activity
        // exists.
        return inflater.inflate(R.layout.downloader_downloads, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ArrayList<String> names = new ArrayList<>();
        // An unfiltered query, so finished, running and failed downloads are all listed.
        Cursor cursor = ((DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
        while (cursor.moveToNext()) {
            // COLUMN_TITLE holds the title set on the request, which BrowserFragment sets to the
            // guessed file name.
            names.add(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE)));
        }
        cursor.close();
        // Rows keep the cursor's order, and the list has no click handling.
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
    }
}
