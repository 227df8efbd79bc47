/*
 * Holds one video's record and lets it pass between Android components as a Parcelable. The parcel
 * constructor reads values in exactly the order writeToParcel writes them, and CREATOR rebuilds
 * entries from a parcel through that constructor.
 */
package app.floating.storage;

import android.os.Parcel;
import android.os.Parcelable;

public class DurationEntry implements Parcelable {
    /**
     * Reads must match writeToParcel in order and type; swapping two reads would shift every later
     * value.
     */
    public DurationEntry(Parcel in) {
        id = in.readInt();
        duration = in.readLong();
        name = in.readString();
        percentage = in.readInt();
        path = in.readString();
        title = in.readString();
        position = in.readInt();

    }

    public DurationEntry() {

    }

    public static final Creator<DurationEntry> CREATOR = new Creator<DurationEntry>() {
        @Override
        public DurationEntry createFromParcel(Parcel in) {
            return new DurationEntry(in);
        }

        @Override
        public DurationEntry[] newArray(int size) {
            return new DurationEntry[size];
        }
    };

    public int id;
    public String name;
    public long duration;
    public int percentage;
    public String path;
    public String title;
    public int position;
    /**
     * type, rawSize, idText and size are never written to the parcel, so an entry rebuilt from one
     * has them at 0 or null.
     */
    public int type;
    public String rawSize;
    public String idText;
    public long size;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(duration);
        dest.writeString(name);
        dest.writeInt(percentage);
        dest.writeString(path);
        dest.writeString(title);
        dest.writeInt(position);

    }
}
