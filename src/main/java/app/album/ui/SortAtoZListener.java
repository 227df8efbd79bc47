/*
 * Click handler that orders the fragment's album list as the reverse of NameComparator's order,
 * pushes it to the adapter, shows a toast and stores sort code 2 under the key that the four sort
 * listeners share. Any exception during those steps is swallowed, and the sort dialog is dismissed
 * in every case.
 */
package app.album.ui;

import android.view.View;
import android.widget.Toast;

import app.gallery.photos.AppPrefs;
import app.gallery.photos.NameComparator;

import java.util.Collections;

public class SortAtoZListener implements View.OnClickListener {

    public final AlbumListFragment fragment;

    public SortAtoZListener(AlbumListFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View view) {
        if(fragment.albums != null)
        {
            try {
                Collections.sort(fragment.albums, new NameComparator());
                // Reversing the NameComparator result gives the A to Z order; SortZtoAListener
                // keeps the unreversed order.
                Collections.reverse(fragment.albums);

                fragment.adapter.setItems(fragment.albums);

                Toast.makeText(fragment.getActivity(), "Sorted by A to Z name", Toast.LENGTH_SHORT).show();

                AppPrefs.saveInt(fragment.getContext(), "VIDEO_FOLDER_SORT_BY", 2);

            } catch (Exception ignored) {}
        }

        // Runs even when there are no albums, so the dialog always closes.
        fragment.dismissSortDialog();
    }
}
