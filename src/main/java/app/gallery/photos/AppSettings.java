/*
 * Holds one process-wide static flag; being static, it is never serialized.
 */
package app.gallery.photos;

import java.io.Serializable;

public class AppSettings implements Serializable {

    public static boolean enabled;
}
