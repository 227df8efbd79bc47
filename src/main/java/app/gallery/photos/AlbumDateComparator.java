/*
 * Raw Comparator that orders Album objects newest first by their timestamp.
 */
package app.gallery.photos;

import java.util.Comparator;

public class AlbumDateComparator implements Comparator
{
    @Override
    public int compare(Object o1, Object o2)
    {
        int result = 0;
        Album album1 = (Album)o1;
        Album album2 = (Album)o2;

        if (album2 != null && album1 != null)
        {
            // Arguments are swapped so later timestamps sort first; both timestamps must be
            // non-null.
            return album2.timestamp.compareTo(album1.timestamp);
        }

        return result;
    }
}
