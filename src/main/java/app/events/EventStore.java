package app.events;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.model.Event;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public final class EventStore {
    public static EventDbHelper dbHelper;
    public static EventStore instance;
    public final Object lock = new Object();
    public SQLiteDatabase database;
    public String[] columns;

    public final List<Event> getEvents() {
        List<Event> arrayList;
        synchronized (this.lock) {
            arrayList = new ArrayList<>();

            this.database = dbHelper.getReadableDatabase();

            try {
                Cursor query = this.database.query("events", this.columns, null, null, null, null, null);
                try {
                    arrayList = readEvents(query);
                } finally {
                    query.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return arrayList;
    }

    public final void deleteEvents(List<Event> list) {
        synchronized (this.lock) {
            int size = list.size();
            if (size > 0) {
                this.database = dbHelper.getWritableDatabase();
                String[] strArr = new String[size];
                for (int i = 0; i < size; i++) {
                    strArr[i] = list.get(i).eventUuid;
                }
                try {
                    // One "?" placeholder per event id
                    this.database.delete("events", "eventUUID IN (" + new String(new char[size - 1]).replace("\u0000", "?,") + "?)", strArr);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    public EventStore(Context context) {
        this.columns = new String[]{"eventUUID", "event", "page", "user", "version"};
        dbHelper = EventDbHelper.getInstance(context);
    }

    public final ArrayList<Event> readEvents(Cursor cursor) {
        ArrayList<Event> arrayList = new ArrayList<>();
        while (cursor.moveToNext()) {
            arrayList.add(new Event(cursor.getString(cursor.getColumnIndexOrThrow("eventUUID")), JsonUtils.toMap(cursor.getString(cursor.getColumnIndexOrThrow("event"))), JsonUtils.toMap(cursor.getString(cursor.getColumnIndexOrThrow("page"))), JsonUtils.toMap(cursor.getString(cursor.getColumnIndexOrThrow("user"))), cursor.getString(cursor.getColumnIndexOrThrow("version"))));
        }
        return arrayList;
    }
}
