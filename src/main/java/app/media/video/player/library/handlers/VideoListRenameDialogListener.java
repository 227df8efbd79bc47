package app.media.video.player.library.handlers;

import android.content.DialogInterface;
import android.widget.EditText;

import com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile.HDMXPlayerVideoList;

/**
 * Rename button of the rename dialog: renames the video the options sheet was opened for.
 */
public class VideoListRenameDialogListener implements DialogInterface.OnClickListener {

    private final HDMXPlayerVideoList list;
    private final EditText txtName;

    public VideoListRenameDialogListener(HDMXPlayerVideoList list, EditText txtName) {
        this.list = list;
        this.txtName = txtName;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = txtName.getText().toString();
        // A blank name is ignored, as on the folders tab.
        if (name.trim().length() != 0) {
            list.renameFile(list.pendingPath, name);
        }
    }
}
