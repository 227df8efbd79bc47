/*
 * Click handler that sorts the fragment's albums with AlbumDateComparator unchanged, refreshes the
 * adapter and stores sort code 0 under the shared sort key. There is no try/catch here, so a
 * failure propagates instead of being ignored.
 */
package app.album.ui;

import android.view.View;
import android.widget.Toast;

import app.gallery.photos.AlbumDateComparator;
import app.gallery.photos.AppPrefs;

import java.util.Collections;

public class SortNewestListener implements View.OnClickListener {

    public final AlbumListFragment fragment;

    public SortNewestListener(AlbumListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if(fragment.albums != null)
        {
            Collections.sort(fragment.albums, new AlbumDateComparator());
            fragment.adapter.setItems(fragment.albums);
            Toast.makeText(fragment.getActivity(), "Photo albums sorted by newest.", Toast.LENGTH_SHORT).show();

            // Codes under this key: 0 newest, 1 oldest, 2 A to Z, 3 Z to A.
            AppPrefs.saveInt(fragment.getContext(), "VIDEO_FOLDER_SORT_BY", 0);
        }

        fragment.dismissSortDialog();
    }


}
