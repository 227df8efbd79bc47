package app.video.player.core.common.utils;

/**
 * Set while a download the browser handed to the system's download manager waits for its
 * notification.
 */
public class DownloadState {
    public static boolean active;
}
