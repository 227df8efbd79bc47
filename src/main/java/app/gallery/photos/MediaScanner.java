/*
 * Scans files through MediaScannerConnection one batch at a time. scanFile queues a batch and
 * scanNext connects if idle. onMediaScannerConnected scans the current batch. onScanCompleted
 * counts results and, when the batch is finished, disconnects, clears its state and starts the
 * next queued batch. The queue, pendingPaths and scannedCount are the shared state that links
 * these callbacks.
 */
package app.gallery.photos;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.LinkedList;

public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    public int scannedCount = 0;
    public LinkedList<String[]> queue = new LinkedList<>();
    public String[] pendingPaths;
    public MediaScannerConnection connection;

    public MediaScanner(Context context){
        // The application context keeps the connection from holding onto an activity.
        this.connection = new MediaScannerConnection(context.getApplicationContext(),this);
    }

    @Override
    public void onMediaScannerConnected() {

        if(pendingPaths != null){

            for (String path : pendingPaths) {
                // Empty entries are not scanned but count as done, so the batch still reaches its
                // full count and disconnects.
                if (!TextUtils.isEmpty(path))
                    connection.scanFile(path, MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path)));
                else
                    onScanCompleted(path, null);
            }
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The counter is reset and pendingPaths cleared before scanNext, so the next batch starts
        // counting from zero.
        if(++scannedCount == pendingPaths.length) {
            connection.disconnect();
            scannedCount = 0;
            pendingPaths = null;
            scanNext();
        }
    }

    public void scanFile(String path) {
        // Each call queues a batch of just one path.
        queue.add(new String[]{path});
        scanNext();
    }

    public final void scanNext(){

        // While a batch is still connected, new paths only wait in the queue; the finishing batch
        // pulls them in.
        if (!connection.isConnected() && queue.size() > 0) {
            pendingPaths = queue.remove(0);
            connection.connect();
        }
    }
}
