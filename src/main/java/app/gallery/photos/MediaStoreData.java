/*
 * One MediaStore row, with its id, uri, mime type, dates and orientation, kept as a serializable
 * value. Equality and hashing follow useFileInfoForEquality. When it is set, two entries match by
 * file size and dimensions; otherwise they match by uri, ignoring case.
 */
package app.gallery.photos;

import java.io.Serializable;

public class MediaStoreData extends BaseMediaData implements Serializable {


    public final long rowId;
    public final long dateModified;
    public final long dateTaken;
    public final int orientation;
    public final String uri;
    public final String mimeType;
    /**
     * Not final, unlike the other dates, so it can be changed after construction.
     */
    public long dateAdded;

    @Override
    public boolean equals(Object other) {
        // This object's flag decides which rule applies, and other is cast to MediaStoreData.
        if (useFileInfoForEquality) {
            return ((MediaStoreData) other).fileInfo.equals(this.fileInfo);
        }
        // Uri comparison ignores case, and so does hashCode.
        return this.uri.equalsIgnoreCase(((MediaStoreData) other).uri);
    }

    @Override
    public int hashCode() {
        if (useFileInfoForEquality) {
            return this.fileInfo.hashCode();
        }
        // For example, the uris "IMG" and "img" fold to the same characters and so give the same
        // hash, as their equality under equalsIgnoreCase requires.
        int hash = 0;
        // The same case folding as equalsIgnoreCase, one char at a time.
        for (char c : this.uri.toCharArray()) {
            hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(c));
        }
        return hash;
    }

    /**
     * fileInfo is not set here, so it stays null until it is assigned.
     */
    public MediaStoreData(long rowId, String uri,long dateAdded, String mimeType, long dateTaken, long dateModified, int orientation, String type) {
        this.rowId = rowId;
        this.uri = uri;
        this.dateModified = dateModified;
        this.mimeType = mimeType;
        this.dateTaken = dateTaken;
        this.dateAdded = dateAdded;

        this.orientation = orientation;
    }

    @Override
    public String toString() {
        return "MediaStoreData{" +
                "rowId=" + rowId +
                ", uri=" + uri +
                ", mimeType='" + mimeType + '\'' +
                ", dateModified=" + dateModified +
                ", orientation=" + orientation +
                ", type=" + android.R.attr.type +
                ", dateTaken=" + dateTaken +
                '}';
    }
}
