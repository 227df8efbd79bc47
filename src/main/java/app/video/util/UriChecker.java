package app.video.util;

import android.net.Uri;
import android.provider.DocumentsContract;

/**
 * Tells whether a tree URI picked in the system's folder picker is the root of a removable SD card.
 */
public class UriChecker {
    private static final String EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents";

    public boolean isSdCardUri(Uri treeUri) {
        if (!EXTERNAL_STORAGE_AUTHORITY.equals(treeUri.getAuthority())) {
            return false;
        }
        // "primary:" is the phone's own storage; an SD card's root reads "XXXX-XXXX:".
        String volume = DocumentsContract.getTreeDocumentId(treeUri);
        return volume.endsWith(":") && !volume.startsWith("primary");
    }
}
