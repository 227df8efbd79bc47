/*
 * Watches notifications posted on the device and reacts only to those from the downloads provider
 * while DownloadState.active is set. It clears that flag, so each setting handles one such
 * notification, and reads the "send_data" preference. The preference is split on "/" into
 * playlist, order and position parts, and the playlist part is then compared with the notification
 * title.
 */
package com.galsato.localvideo.hdmaxplayernew.Floatingvideo.playerfile;

import android.annotation.SuppressLint;
import android.preference.PreferenceManager;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import app.floating.controls.PinPreferences;
import app.video.player.core.common.utils.DownloadState;

import java.util.Arrays;
import java.util.regex.Pattern;

@SuppressLint("OverrideAbstract")
public class HDMXPlayerNotificationService extends NotificationListenerService {
    /**
     * Created in onCreate; onNotificationPosted uses its context and overwrites its preferences
     * field with the default shared preferences.
     */
    public PinPreferences preferenceStore;

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        try {
            String pack = sbn.getPackageName();
            String title = sbn.getNotification().extras.getString("android.title");
            if (pack.equals("com.android.providers.downloads") && DownloadState.active) {
                DownloadState.active = false;
                String data[];
                String sendData = (preferenceStore.preferences = PreferenceManager.getDefaultSharedPreferences(preferenceStore.context))
                        .getString("send_data", "default");
                if(!sendData.equalsIgnoreCase("default")){
                    String[] delim = {"/"};
                    // Example: "Movies/asc/4" gives playlist "Movies", order "asc" and position
                    // "4"; any parts past the third are ignored.
                    data = sendData.split(Pattern.quote(delim[0]));
                }
                else
                    data = new String[3];
                // A value with fewer than three parts is padded with nulls.
                if (data.length < 3) data = Arrays.copyOf(data, 3);
                String playlist = data[0];
                String order = data[1];
                String position = data[2];

                if(title != null){
                    if(playlist != null){
                        if(title.equalsIgnoreCase(playlist)){

                        }
                        else
                        {

                        }
                    }

                }
            }
        } catch (NullPointerException e) {
            // Any null on this path, such as a notification without extras, is caught and logged
            // so the listener keeps running.
            e.printStackTrace();
        }
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
    }


    @Override
    public void onCreate() {
        getApplicationContext();
        // Built before any notification callback can arrive, since onNotificationPosted
        // dereferences it.
        preferenceStore = new PinPreferences(getApplicationContext());
        super.onCreate();
    }
}
