package app.album.ui;

import android.view.View;

/**
 * Opens the main overflow menu from the toolbar icon.
 */
public class ToolbarClickListener implements View.OnClickListener {
    public final MainFragment owner;

    public ToolbarClickListener(MainFragment mainFragment) {
        this.owner = mainFragment;
    }

    @Override
    public void onClick(View view) {
        this.owner.showMoreMenu(view);
    }
}
