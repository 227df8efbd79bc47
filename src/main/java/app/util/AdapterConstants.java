/*
 * Holds one mutable static int, starting at 0, shared process-wide by whatever code reads or sets
 * it.
 */
package app.util;

public class AdapterConstants {
    public static int value = 0;
}
