package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager  {

    public Context context;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public PrefsManager(Context context) {

        this.context = context;

        // Access preferences any time
        prefs = context.getSharedPreferences("BirdSoundandPuzzleDetails", Context.MODE_PRIVATE);
        // One editor is shared by all writes through this object; changes persist only once it is
        // committed or applied.
        editor = prefs.edit();

    }
}
