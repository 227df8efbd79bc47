/*
 * Checks that the notification listener clears the static DownloadState.active flag when a
 * notification from the downloads provider is posted. This holds both when no send_data preference
 * exists and when it holds clip.mp4/1, and the two posts use ids 1 and 2.
 */
package com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile;

import static org.junit.Assert.assertFalse;

import android.app.Notification;
import android.os.Process;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.video.player.core.common.utils.DownloadState;

@RunWith(RobolectricTestRunner.class)
public class HDMXPlayerNotificationServiceTest {

    @Test
    public void downloadNotificationWithoutOrWithShortSendDataIsHandledOnce() {
        HDMXPlayerNotificationService service = Robolectric.setupService(HDMXPlayerNotificationService.class);
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "downloads")
                .setContentTitle("clip.mp4").build();
        // active is static, so it is set to true before each post and must read false afterwards.
        DownloadState.active = true;
        service.onNotificationPosted(new StatusBarNotification("com.android.providers.downloads",
                "com.android.providers.downloads", 1, null, 0, 0, 0, notification, Process.myUserHandle(), 0));
        assertFalse(DownloadState.active);

        // send_data is written to the default preferences before the second post, so the same
        // notification title is now handled with that value present.
        PreferenceManager.getDefaultSharedPreferences(service).edit().putString("send_data", "clip.mp4/1").commit();
        DownloadState.active = true;
        service.onNotificationPosted(new StatusBarNotification("com.android.providers.downloads",
                "com.android.providers.downloads", 2, null, 0, 0, 0, notification, Process.myUserHandle(), 0));
        assertFalse(DownloadState.active);
    }
}
