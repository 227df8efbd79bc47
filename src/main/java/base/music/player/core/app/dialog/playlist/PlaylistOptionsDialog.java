/*
 * Builds the playlist page's menu dialog, titled by mode, whose rows play the parent page's list
 * from its start, shuffle it or refresh the page. The mode and options travel in the arguments
 * bundle, and the click handler reaches the page through getParentFragment, so the dialog must be
 * shown from that page's child fragment manager.
 */
package base.music.player.core.app.dialog.playlist;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.galsato.localvideo.hdmaxplayernew.R;
import com.galsato.localvideo.hdmaxplayernew.musicFiles.ui.page.subpages.PlaylistPagerFragment;

import base.music.player.core.app.menu.types.MenuType;
import base.music.player.core.app.model.PlaylistOptions;

/**
 * The playlist page's menu. Shown with the page's child fragment manager, so its entries act on
 * the parent fragment: play all, shuffle, refresh.
 */
public class PlaylistOptionsDialog extends DialogFragment {

    /**
     * Values go into arguments rather than fields so they survive the dialog being recreated.
     */
    public static PlaylistOptionsDialog newInstance(int mode, PlaylistOptions options) {
        PlaylistOptionsDialog dialog = new PlaylistOptionsDialog();
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        // options is stored serialized, which is why PlaylistOptions implements Serializable.
        args.putSerializable("options", options);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Any mode other than MODE_ADD, including MODE_EDIT, gets the edit title.
        int mode = requireArguments().getInt("mode");
        return new AlertDialog.Builder(requireContext())
                .setTitle(mode == MenuType.MODE_ADD ? R.string.music_menu_add : R.string.music_menu_edit)
                .setItems(R.array.music_playlist_menu, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cast fails unless the parent is a PlaylistPagerFragment.
                        PlaylistPagerFragment page = (PlaylistPagerFragment) getParentFragment();
                        // The indexes follow the order of R.array.music_playlist_menu: 0 plays
                        // all, 1 shuffles, and every later row refreshes.
                        if (which == 0) {
                            // Playback starts at the first song of the list.
                            page.playlistPresenter.playAll(0, true);
                        } else if (which == 1) {
                            page.playlistPresenter.playRandom();
                        } else {
                            page.refresh();
                        }
                    }
                })
                .create();
    }
}
