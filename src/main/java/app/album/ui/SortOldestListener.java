/*
 * Click handler that reverses AlbumDateComparator's order, so it mirrors SortNewestListener. It
 * refreshes the adapter, stores sort code 1 and always dismisses the sort dialog.
 */
package app.album.ui;

import android.view.View;
import android.widget.Toast;

import app.gallery.photos.AlbumDateComparator;
import app.gallery.photos.AppPrefs;

import java.util.Collections;

public class SortOldestListener implements View.OnClickListener {

    public final AlbumListFragment fragment;


    public SortOldestListener(AlbumListFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View view) {
        if(fragment.albums != null) {
            Collections.sort(fragment.albums, new AlbumDateComparator());
            // Sorting first and then reversing is what separates this from the newest order.
            Collections.reverse(fragment.albums);

            fragment.adapter.setItems(fragment.albums);
            Toast.makeText(fragment.getActivity(), "Sorted by oldest", Toast.LENGTH_SHORT).show();

            AppPrefs.saveInt(fragment.getContext(), "VIDEO_FOLDER_SORT_BY", 1);
        }

        fragment.dismissSortDialog();
    }
}
