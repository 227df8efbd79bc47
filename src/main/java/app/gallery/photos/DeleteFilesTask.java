/*
 * Deletes images from the shared MediaStore by row id on a background thread, with a progress
 * dialog shown meanwhile. onPreExecute shows the dialog on the UI thread. doInBackground then
 * deletes each id and adds the rows removed to deletedCount. Finally onPostExecute closes the
 * dialog and shows a centered toast with that count. The listener is cast to PhotoListFragment, so
 * the task expects to be handed that fragment.
 */
package app.gallery.photos;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.Toast;

import com.galsato.localvideo.hdmaxplayernew.R;

import java.util.ArrayList;
import java.util.Iterator;

public class DeleteFilesTask extends AsyncTask {
    public Context context;
    public ArrayList rowIds;
    public DeleteListener listener;
    public ProgressDialog progressDialog;
    /**
     * Written only in doInBackground and read in onPostExecute, which AsyncTask runs after the
     * background work has finished.
     */
    public int deletedCount = 0;

    public DeleteFilesTask(Context context, DeleteListener listener, ArrayList arrayList) {
        this.context = context;
        this.rowIds = arrayList;
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = new ProgressDialog(this.context);
        // A touch outside the dialog closes it, but the deletion carries on.
        this.progressDialog.setCanceledOnTouchOutside(true);
        this.progressDialog.show();
    }

    @Override
    public Object doInBackground(Object[] objArr) {
        ArrayList arrayList = this.rowIds;
        if (arrayList != null) {
            // A refused id is skipped and the ids after it are still deleted; the toast counts
            // the rows actually deleted.
            try {
                ContentResolver contentResolver = this.context.getContentResolver();
                // Every element must be a Long, because each one is unboxed as a Long.
                Iterator  longIterator = arrayList.iterator();
                while (longIterator.hasNext()) {
                    long longValue = ((Long) longIterator.next()).longValue();
                    // For example, id 42 gives the external images content uri with /42 appended.
                    Uri withAppendedId = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, longValue);
                    try {
                        // delete returns the number of rows removed, so an id that is already gone
                        // adds 0.
                        deletedCount += contentResolver.delete(withAppendedId, null, null);
                    } catch (Exception refused) {
                    }

                }
            } catch (Exception unused) {
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Object obj) {
        super.onPostExecute(obj);

        // An outside touch may already have closed the dialog, so it is dismissed only while it is
        // still showing.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        if (this.listener != null) {
            PhotoListFragment fragment = (PhotoListFragment) this.listener;
            // No toast is shown once the fragment's activity is no longer alive.
            if (AppHelper.isActivityAlive(fragment.getActivity())) {
                Toast toast = Toast.makeText(fragment.getContext(), deletedCount + " " + fragment.getContext().getResources().getString(R.string.file_delete_success), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
            }

        }
    }
}
