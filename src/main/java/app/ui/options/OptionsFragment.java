/*
 * Shows two buttons that wipe the browser's saved history or its saved bookmarks from the
 * "browser" preferences, then confirm with a toast. Both buttons share one click handler that
 * tells them apart by view id.
 */
package app.ui.options;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galsato.localvideo.hdmaxplayernew.R;

/**
 * The browser's options: clearing its history or its bookmarks.
 */
public class OptionsFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.downloader_options, container, false);
        view.findViewById(R.id.clear_history).setOnClickListener(this);
        view.findViewById(R.id.clear_bookmarks).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Any view that is not the history button clears bookmarks, so a new button wired to this
        // handler would clear bookmarks too.
        String key = v.getId() == R.id.clear_history ? "history" : "bookmarks";
        // Mode 0 is private mode, the same file BrowserFragment writes; once the key is removed,
        // savedPages returns an empty array for it.
        getActivity().getSharedPreferences("browser", 0).edit().remove(key).apply();
        Toast.makeText(getActivity(), R.string.downloader_cleared, Toast.LENGTH_SHORT).show();
    }
}
