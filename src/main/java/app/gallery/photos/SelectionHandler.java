/*
 * An empty interface, with no methods to implement.
 */
package app.gallery.photos;

public interface SelectionHandler {
}
