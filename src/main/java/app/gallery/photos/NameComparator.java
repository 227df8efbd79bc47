/*
 * Sorts albums by name, case-insensitive and descending (Z before A); any exception makes the pair
 * compare equal.
 */
package app.gallery.photos;

import java.util.Comparator;

public class NameComparator implements Comparator {
    @Override
    public int compare(Object album1, Object album2) {
        int n = 0;

        try {
            n = ((Album) album2).name.compareToIgnoreCase(((Album) album1).name);
        } catch (Exception e) {

        }
        return n;
    }
}
