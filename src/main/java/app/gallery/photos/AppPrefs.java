/*
 * Saves and reads ints and booleans in one private SharedPreferences file named by a fixed string,
 * so every caller in the app shares one key space. Writes go through apply(), which updates memory
 * at once and writes to disk in the background.
 */
package app.gallery.photos;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPrefs {

    public static void saveInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("videoplayerhdmaxplayer", Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = context.getSharedPreferences("videoplayerhdmaxplayer",
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean loadBoolean(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences("videoplayerhdmaxplayer", Context.MODE_PRIVATE);
        // A missing key reads as false.
        return preferences.contains(key) && preferences.getBoolean(key, false);
    }

    public static int loadInt(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences("videoplayerhdmaxplayer", Context.MODE_PRIVATE);
        // A missing key gives 0, so callers cannot tell a stored 0 from no entry.
        if (preferences.contains(key)) {
            return preferences.getInt(key, 0);
        }
        return 0;
    }
}
