/*
 * A serializable type with a two-string constructor and no fields.
 */
package app.gallery.photos;

import java.io.Serializable;

public class StringPair implements Serializable {
    public StringPair(String sp1, String sp2) {
    }
}
