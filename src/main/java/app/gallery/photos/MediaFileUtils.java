/*
 * Holds the extension lists that the filename filters test against, and turns a capture time in
 * milliseconds into a short label. formatDate compares the time's day, month and year with the
 * current device clock, then falls from the closest match to fuller Android DateFormat patterns.
 */
package app.gallery.photos;

import android.text.format.DateFormat;

import java.util.Calendar;

public class MediaFileUtils {

    /**
     * Lower-case and without the dot; ImageFileFilter adds the dot itself.
     */
    public static final String[] IMAGE_EXTENSIONS = {
            "jpg",
            "jpeg",
            "png"
    };

    /**
     * VideoFileFilter scans this in order, and the first matching suffix accepts the name.
     */
    public static final String[] VIDEO_EXTENSIONS = {
            "mp4",
            "mp4v",
            "avi",
            "asf",
            "avchd",
            "dav",
            "arf",
            "ts",
            "mov",
            "qt",
            "trc",
            "dv4",
            "dv4",
            "mpg",
            "mpeg",
            "mpeg4",
            "webm",
            "ogv",
            "vp9",
            "vob",
            "3gp",
            "riff",
            "m2ts",
            "m3u",
            "avc",
            "mkv",
            "wav",
            "flv",
            "wmv",
            "divx",
            "swf"
    };

    public static final String[] AUDIO_EXTENSIONS = {
            "mp3",
            "m4a",
            "aac",
            "ogg",
            "oga",
            "opus",
            "flac",
            "amr",
            "wav",
            "wma",
            "mid"
    };


    public static String formatDate(long datetaken) {

        Calendar calDateTaken = Calendar.getInstance();
        calDateTaken.setTimeInMillis(datetaken);

        Calendar now = Calendar.getInstance();

        // The branches below also need the same month and year, so a gap across a month boundary
        // never gives Yesterday or a bare weekday: 31 January seen on 1 February falls to the
        // same-year pattern.
        if (now.get(Calendar.DAY_OF_MONTH) == calDateTaken.get(Calendar.DAY_OF_MONTH) &&
                now.get(Calendar.MONTH) == calDateTaken.get(Calendar.MONTH) &&
                now.get(Calendar.YEAR) == calDateTaken.get(Calendar.YEAR)) {
            return "Today ";
        } else if (now.get(Calendar.DAY_OF_MONTH) - calDateTaken.get(Calendar.DAY_OF_MONTH) == 1 &&
                now.get(Calendar.MONTH) == calDateTaken.get(Calendar.MONTH) &&
                now.get(Calendar.YEAR) == calDateTaken.get(Calendar.YEAR)) {
            return "Yesterday";
        } else

        if (now.get(Calendar.DAY_OF_MONTH) - calDateTaken.get(Calendar.DAY_OF_MONTH) > 1
                && now.get(Calendar.DAY_OF_MONTH) - calDateTaken.get(Calendar.DAY_OF_MONTH) < 5 &&
                now.get(Calendar.YEAR) == calDateTaken.get(Calendar.YEAR) &&
                now.get(Calendar.MONTH) == calDateTaken.get(Calendar.MONTH)) {
            // Day gaps of 2 to 4 land here: taken on the 6th and viewed on the 10th gives 10 - 6 =
            // 4, so only the weekday name is shown; a gap of 5 moves on to the next branch.
            String dateFormat = "EEEE";
            return DateFormat.format(dateFormat, calDateTaken).toString();
        } else if (now.get(Calendar.YEAR) == calDateTaken.get(Calendar.YEAR)) {
            String dateFormat = "EEEE, dd MMM";
            return DateFormat.format(dateFormat, calDateTaken).toString();
        } else {
            // Any other year, earlier or later, gets the full date with the year.
            String dateFormat = "EEEE, dd MMM yyyy";
            return DateFormat.format(dateFormat, calDateTaken).toString();
        }
    }
}
