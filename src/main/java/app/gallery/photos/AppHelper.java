/*
 * Static helpers that read saved preferences. One applies a stored language to the context's
 * resources and another builds a drawable from a stored theme image path. A third checks whether
 * an activity exists and is not yet destroyed.
 */
package app.gallery.photos;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.Locale;

public class AppHelper {

    public static int counter = 0;


    /**
     * Reads the language under "APP_LANGAUGE" in the "videoplayerhdmaxplayer" preferences; when
     * the key is missing or holds an empty string, the configuration is left as it is.
     */
    public static void setAppLanguage(Context context) {
        try {

            Resources resources = context.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration conf = resources.getConfiguration();

            SharedPreferences preferences = context.getSharedPreferences("videoplayerhdmaxplayer", Context.MODE_PRIVATE);
            String language = null;
            if (preferences.contains("APP_LANGAUGE")) {
                language = preferences.getString("APP_LANGAUGE", "");
            }

            if (language != null && !language.equalsIgnoreCase("")) {
                // "lang_COUNTRY" selects a regional locale, otherwise only the language is used
                String[] lang = language.split("_");
                // For example, "pt_br" gives Locale("pt", "BR") with only the country upper-cased,
                // while "EN" has no underscore and becomes Locale("en").
                if (lang.length > 1) {
                    conf.locale = new Locale(lang[0], lang[1].toUpperCase());
                } else {
                    conf.locale = new Locale(language.toLowerCase());
                }
                // Only the Resources of the given context is updated, so this must run before
                // strings are loaded from it.
                resources.updateConfiguration(conf, dm);
            }
        } catch (Exception e) {
            // Any failure is only logged, so a bad stored value never crashes the caller.
            Log.d("Error ", e.toString());
        }
    }


    /**
     * The bitmap is decoded from the file path stored under "CUSTOM_THEME_IAMGE_PATH" in the theme
     * preference file.
     */
    public static Drawable getCustomThemeDrawable(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("THEME_PREFERENCE_FILE_", Context.MODE_PRIVATE);
        String path = sharedPreferences.getString("CUSTOM_THEME_IAMGE_PATH", "");
        return new BitmapDrawable(context.getResources(), path);
    }


    /**
     * An activity that is finishing but not yet destroyed still counts as alive.
     */
    public static boolean isActivityAlive(Activity activity) {
        return (activity != null && !activity.isDestroyed());
    }
}
