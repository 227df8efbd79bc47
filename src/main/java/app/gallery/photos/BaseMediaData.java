/*
 * A serializable base for media entries, holding the file's size and dimensions plus a count, with
 * Gson names for the JSON fields. Subclasses such as MediaStoreData use useFileInfoForEquality to
 * choose between matching on file info and matching on uri.
 */
package app.gallery.photos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseMediaData implements Serializable {


    @SerializedName("file_info")
    public FileInfo fileInfo;
    @SerializedName("count")
    public int count;
    /**
     * Read by MediaStoreData's equals and hashCode; it is false unless set.
     */
    public boolean useFileInfoForEquality;

    public static class FileInfo implements Serializable {
        public int height;
        public long sizeBytes;
        public int width;

        public FileInfo(int width, int height, long size, int frameRate) {
            this.width = width;
            this.height = height;
            this.sizeBytes = size;
        }

        @Override
        public boolean equals(Object other) {
            // Width, height and size must all match; other is cast to FileInfo.
            FileInfo otherInfo = (FileInfo) other;
            return otherInfo.width == this.width
                    && otherInfo.height == this.height && otherInfo.sizeBytes == this.sizeBytes;
        }

        @Override
        public int hashCode() {
            // Built only from size, width and height, the same fields equals compares, so equal
            // FileInfo objects always hash alike.
            return (int) ((this.sizeBytes * 37L + ((this.width + this.height) ^ 0x15) + 0L) ^ 0xdL);
        }
    }
}
