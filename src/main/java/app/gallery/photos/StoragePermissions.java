/*
 * Holds the read and write external storage permission names together in one shared array.
 */
package app.gallery.photos;

public class StoragePermissions {
    public static String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

}
