package app.album.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull to refresh: scans the videos again and rebuilds the folder list.
 */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MainFragment owner;

    public RefreshListener(MainFragment mainFragment) {
        this.owner = mainFragment;
    }

    @Override
    public void onRefresh() {
        this.owner.refreshAsync();
    }
}
