package app.floating.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DurationDbHelper extends SQLiteOpenHelper {

    public DurationDbHelper(Context context) {
        super(context, "video_duration", null, 1);

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        //This function creates table with columns and their types

        sqLiteDatabase.execSQL("CREATE TABLE duration_table(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,duration INTEGER,percentage INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        //This function is used to update or upgrade your table when you changed some of the schemas.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS duration_table");
        onCreate(sqLiteDatabase);
    }

    //Create a function to insert data
    public long insertDuration(String name, long duration, int percentage) {
        long id;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        //insert string value
        contentValues.put("name", name);
        //insert integer value
        contentValues.put("duration", duration);

        contentValues.put("percentage", percentage);
        //insert data to table
        id = sqLiteDatabase.insert("duration_table", null, contentValues);
        sqLiteDatabase.close();
        return id;
    }

    //Create a function to retrieve or get all data from database table
    public ArrayList<DurationEntry> getAllDurations() {
        ArrayList<DurationEntry> arrayList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM duration_table", null);
        if (cursor.moveToFirst()) {
            do {

                DurationEntry entry = new DurationEntry();
                entry.id = cursor.getInt(cursor.getColumnIndex("id"));
                entry.name = cursor.getString(cursor.getColumnIndex("name"));
                entry.duration = cursor.getLong(cursor.getColumnIndex("duration"));
                entry.percentage = cursor.getInt(cursor.getColumnIndex("percentage"));

                arrayList.add(entry);
            } while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return arrayList;
    }

    //Create a function to retrieve data using id of table
    public DurationEntry getDurationById(int row_id) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.query("duration_table", new String[]{"id", "name", "percentage", "duration"}, "id=?", new String[]{String.valueOf(row_id)}, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        // No row has this id.
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }

        DurationEntry entry = new DurationEntry();

        entry.id = cursor.getInt(cursor.getColumnIndex("id"));
        entry.name = cursor.getString(cursor.getColumnIndex("name"));
        entry.duration = cursor.getInt(cursor.getColumnIndex("duration"));
        entry.percentage = cursor.getInt(cursor.getColumnIndex("percentage"));


        cursor.close();

        return entry;
    }

}
