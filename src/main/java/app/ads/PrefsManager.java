/*
 * Opens one private SharedPreferences file under a fixed name and keeps a single editor on it;
 * writes through the editor persist only after apply or commit.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager  {

    public Context context;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public PrefsManager(Context context) {

        this.context = context;

        // Access preferences any time
        preferences = context.getSharedPreferences("BirdSoundandPuzzleDetails", Context.MODE_PRIVATE);
        editor = preferences.edit();

    }
}
