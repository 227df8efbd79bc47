/*
 * Stores app settings and video lists as key/value pairs in the default shared preferences of the
 * given context. Each method fetches those preferences afresh into the preferences field, and each
 * setter opens a new editor in the editor field, so no call depends on an earlier one having run.
 * Video lists are saved as one JSON string made by Gson and parsed back through a TypeToken for
 * ArrayList<DurationEntry>. Some setters use commit, which writes synchronously, and others apply,
 * which updates memory at once and writes to disk in the background.
 */
package app.floating.controls;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import app.floating.storage.DurationEntry;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class PinPreferences {
    public Context context;
    /**
     * Overwritten by every method before use, so it holds whatever default preferences were
     * fetched last.
     */
    public SharedPreferences preferences;

    public PinPreferences(Context context) {
        this.context = context;
    }

    /**
     * Keys under which values are saved; renaming one leaves values stored under the old key
     * unreachable.
     */
    public static final String VIDEO_PATH_PREFERENCE = "valid_path";
    public static final String DEFAULT_PREFERENCE = "default";
    public static final String PREFERENCE_SERVICE_RUNNING = "service";
    public static final String VIDEO_TITLE_PREFERENCE = "video_title";
    public static final String REMEMBER_BRIGHT_PREFERENCE = "remember_bright";
    public static final String NEXT_AUTO_SCROLL_PREFERENCE = "next_auto_setting";
    public static final String PRIVATE_PIN_PREFERENCE = "private_pin";
    public static final String PRIVATE_PIN_CONFIRM_PREFERENCE = "private_pin_conform";
    public static final String VIDEO_LIST_PREFERENCE = "video_list";
    public static final String SCREEN_PREFERENCE = "screen";
    private static final String GRID_VIEW_PREFERENCE = "grid_view";
    private static final String VIDEO_LIST_PREFERENCE_PRIVATE = "video_list_private";
    private static final String SD_CARD_URI_PREFERENCE = "sd_card_uri";

    /**
     * Each setter replaces this with a fresh editor; an editor from an earlier call is never
     * reused.
     */
    public SharedPreferences.Editor editor;

    public void setRememberBright(boolean bright) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        editor.putBoolean(REMEMBER_BRIGHT_PREFERENCE, bright);
        // apply puts the value in memory at once, so a read later in this process sees it even
        // before the disk write finishes.
        editor.apply();
    }

    public void setValidPath(String validPath) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        editor.putString(VIDEO_PATH_PREFERENCE, validPath);
        // commit writes synchronously on the calling thread and returns a success flag that is
        // ignored here.
        editor.commit();
    }

    public String getValidPath() {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns an empty string when no path has been saved.
        return preferences.getString(VIDEO_PATH_PREFERENCE, "");
    }


    public void setDefaultOption(String option) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        editor.putString(DEFAULT_PREFERENCE, option);
        editor.commit();

    }

    public String getDefaultOption() {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Falls back to "Ask" when no option has been saved.
        return preferences.getString(DEFAULT_PREFERENCE, "Ask");
    }

    public void setServiceRunning(boolean isServiceRunning) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        editor.putBoolean(PREFERENCE_SERVICE_RUNNING, isServiceRunning);
        editor.commit();
    }


    public void setVideoTitle(String title) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        editor.putString(VIDEO_TITLE_PREFERENCE, title);
        editor.commit();
    }

    public String getVideoTitle() {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(VIDEO_TITLE_PREFERENCE, "");
    }


    public void setNextAutoSetting(boolean autoNext) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        editor.putBoolean(NEXT_AUTO_SCROLL_PREFERENCE, autoNext);
        editor.apply();
    }

    public String getPrivatePin() {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The default is the four-letter string "null", not a null reference, so callers must
        // compare against that text to detect an unset pin.
        return preferences.getString(PRIVATE_PIN_PREFERENCE, "null");
    }

    public void setPrivatePinConfirm(String pin) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        editor.putString(PRIVATE_PIN_CONFIRM_PREFERENCE, pin);
        editor.commit();
    }

    public String getPrivatePinConfirm() {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(PRIVATE_PIN_CONFIRM_PREFERENCE, "null");
    }

    public void setVideos(ArrayList<DurationEntry> list) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        // Gson serializes every field of each entry, including type, rawSize, idText and size that
        // writeToParcel leaves out.
        editor.putString(VIDEO_LIST_PREFERENCE, new Gson().toJson(list));
        editor.commit();
    }

    public ArrayList<DurationEntry> getVideos() {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        // With nothing saved the stored string is null, and Gson returns null for null input, so
        // callers get null here rather than an empty list.
        return gson.fromJson(preferences.getString(VIDEO_LIST_PREFERENCE, null), new TypeToken<ArrayList<DurationEntry>>() {
        }.getType());
    }



    public void setGridView(int grid) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        editor.putInt(GRID_VIEW_PREFERENCE, grid);
        editor.commit();
    }

    public void setScreen(String screen) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        editor.putString(SCREEN_PREFERENCE, screen);
        editor.apply();
    }

    public void setPrivateVideos(ArrayList<DurationEntry> list) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        editor.putString(VIDEO_LIST_PREFERENCE_PRIVATE, new Gson().toJson(list));
        editor.apply();
    }

    public ArrayList<DurationEntry> getPrivateVideos() {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        // Unlike getVideos, the default is the JSON of an empty list, so this returns an empty
        // list when nothing has been saved.
        return gson.fromJson(preferences.getString(VIDEO_LIST_PREFERENCE_PRIVATE, gson.toJson(new ArrayList<DurationEntry>())), new TypeToken<ArrayList<DurationEntry>>() {
        }.getType());
    }

    public void setSdCardUri(String uri) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        editor.putString(SD_CARD_URI_PREFERENCE, uri);
        editor.commit();
    }

    public String getSdCardUri() {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns an empty string when no URI has been saved.
        return preferences.getString(SD_CARD_URI_PREFERENCE, "");
    }
}
