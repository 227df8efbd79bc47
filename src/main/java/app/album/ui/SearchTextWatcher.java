/*
 * Filters the owner's scanned entries as the search box changes and shows the matches in a
 * separate list. Only afterTextChanged acts, and only while searchInput has focus. Each change
 * builds a new result list, adapter and layout manager, hides the player layout and the main list,
 * and makes the owner the adapter's listener.
 */
package app.album.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.video.model.LabelEntry;
import app.video.ui.VideoAdapter;
import app.video.util.MessageUtil;

import java.util.ArrayList;
import java.util.Objects;

public class SearchTextWatcher implements TextWatcher {
    public final MainFragment owner;

    public SearchTextWatcher(MainFragment mainFragment) {
        this.owner = mainFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The focus check means text set in code while the box is unfocused triggers no search.
        if (this.owner.getActivity().getCurrentFocus() == this.owner.searchInput) {
            String obj = editable.toString();

            MainFragment mainActivity = this.owner;
            Objects.requireNonNull(owner);
            mainActivity.searchResults = new ArrayList<>();
            try {
                for (LabelEntry labelEntry : mainActivity.scannedVideos) {
                    // The match is a case-insensitive substring test on each entry's name. Empty
                    // text matches every entry; for example, "cat" matches "My Cats".
                    if (labelEntry.name.toLowerCase().contains(obj.toLowerCase())) {
                        mainActivity.searchResults.add(labelEntry);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                MessageUtil.showToast(mainActivity.getActivity(), "Some Error Occurs");
            }
            // A new layout manager and adapter replace the old ones on every change instead of
            // updating them.
            mainActivity.layoutManager = new LinearLayoutManager(mainActivity.getActivity());
            mainActivity.searchAdapter = new VideoAdapter(mainActivity.searchResults, mainActivity.getActivity());
            mainActivity.searchResultsView.setVisibility(View.VISIBLE);
            mainActivity.playerLayout.setVisibility(View.GONE);
            mainActivity.recyclerView.setVisibility(View.GONE);
            mainActivity.searchResultsView.setAdapter(mainActivity.searchAdapter);
            mainActivity.searchResultsView.setLayoutManager(mainActivity.layoutManager);
            // The listener is set after the adapter is attached, so it is in place before the user
            // can tap a result.
            mainActivity.searchAdapter.listener = mainActivity;
        }
    }
}
