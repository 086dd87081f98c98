package app.events;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database of tracking events not yet sent; one row per event, keyed by its id.
 */
public final class EventDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "collect_events.db";
    private static final int DATABASE_VERSION = 1;
    private static EventDbHelper instance;

    private EventDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized EventDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new EventDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (eventUUID TEXT PRIMARY KEY, event TEXT, page TEXT, user TEXT, version TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS events");
        onCreate(db);
    }
}
