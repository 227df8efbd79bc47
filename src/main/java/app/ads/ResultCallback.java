/*
 * Single-method callback that reports a success flag together with a network name.
 */
package app.ads;

public interface ResultCallback {

    void onResult(boolean success, String network);

}
