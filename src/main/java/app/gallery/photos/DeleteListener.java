/*
 * An empty marker interface; DeleteFilesTask takes one and casts it to PhotoListFragment.
 */
package app.gallery.photos;

public interface DeleteListener {


}
