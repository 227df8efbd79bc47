/*
 * Supplies a file's last-modified time as a long key, casting each object to File; the constructor
 * ignores its fragment.
 */
package app.album.ui;

import java.io.File;
import java.util.function.ToLongFunction;

public class FileTimeKey implements ToLongFunction<Object> {

    public FileTimeKey(AlbumListFragment albumListFragment) {  }

    @Override
    public long applyAsLong(Object obj2) {
        return ((File) obj2).lastModified();
    }
}
