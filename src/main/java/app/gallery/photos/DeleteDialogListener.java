/*
 * Handles the confirm button of a delete dialog for the owning PhotoListFragment by walking the
 * selected positions from highest to lowest. MediaStore-backed items are removed from the list and
 * their row ids queued, while plain files are deleted directly through the adapter. Afterwards it
 * either starts a DeleteFilesTask for the row ids or shows a count toast. It then ends the action
 * mode, refreshes the adapter and sets the itemsDeleted flag on the fragment and, for a detail
 * activity, on the activity too.
 */
package app.gallery.photos;

import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galsato.localvideo.hdmaxplayernew.R;
import com.galsato.localvideo.hdmaxplayernew.allothers.PhotoAlbumDetailActivity;

import java.util.ArrayList;
import java.util.Collections;

public class DeleteDialogListener implements MaterialDialog.SingleButtonCallback
{
    public final PhotoListFragment owner;

    public DeleteDialogListener (PhotoListFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which)
    {

        if (owner.selectedPositions != null && owner.selectedPositions.size() > 0)
        {

            ArrayList<Long> idRows = new ArrayList<>();
            ArrayList<String> fileList  = new ArrayList<>();
            final ArrayList<Integer> selectedPositionIntegers = new ArrayList<>();
            for (int i = 0; i < owner.selectedPositions.size(); i++)
            {

                // keyAt gives the selected position stored at each entry, whatever value is stored
                // with it.
                selectedPositionIntegers.add(owner.selectedPositions.keyAt(i));
            }

            int selectedMedia = selectedPositionIntegers.size();

            // Descending order means each removal by index leaves the positions still to be
            // processed unchanged; ascending order would shift them and remove the wrong items.
            Collections.sort(selectedPositionIntegers);
            Collections.reverse(selectedPositionIntegers);

            MediaScanner mediaScanner = new MediaScanner(owner.getContext());
            // Positions past the end of the list are skipped
            int limit = owner.photos.size();

            for (int i = 0; i < selectedMedia; i++)
            {
                try
                {
                    int position = selectedPositionIntegers.get(i);
                    if (position < limit)
                    {
                        MediaStoreData item = owner.photos.get(position);

                        if (item.rowId > 0) //These are media store files and need to be removed from db
                        {
                            idRows.add(item.rowId);
                            // The cast to int selects List.remove(int index) rather than
                            // remove(Object).
                            owner.photos.remove((int)selectedPositionIntegers.get(i));
                        } else
                        {
                            fileList.add(item.uri);
                            // A file whose delete fails stays in the list, so it is not counted in
                            // the toast.
                            boolean result = owner.adapter.deleteFile(item.uri);
                            mediaScanner.scanFile(item.uri);

                            if (result)
                                owner.photos.remove((int)selectedPositionIntegers.get(i));
                        }

                    }
                } catch (Exception e)
                {

                }

            }

            // Row ids go to a background task; the toast branch runs only when no MediaStore rows
            // were collected or the activity check fails.
            if (idRows.size() > 0 && AppHelper.isActivityAlive(owner.getActivity()))
            {
                new DeleteFilesTask(owner.getActivity(), owner, idRows).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else
            {
                // The count is the list size before the loop minus its size now, e.g. a limit of
                // 10 with 7 items left shows 3.
                Toast toast = Toast.makeText(owner.getContext(), (limit - owner.photos.size()) + " " + owner.getContext().getResources().getString(R.string.file_delete_success), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();

            }

            if (owner.actionMode != null)
                owner.actionMode.finish();

            if (owner.adapter != null)
            {
                owner.adapter.photos = owner.photos;

                owner.adapter.notifyDataSetChanged();
            }

            owner.itemsDeleted = true;

            if (AppHelper.isActivityAlive(owner.getActivity())
                && owner.getActivity() instanceof PhotoAlbumDetailActivity)
            {
                ((PhotoAlbumDetailActivity)owner.getActivity()).itemsDeleted = owner.itemsDeleted;
            }

        }

    }
}
