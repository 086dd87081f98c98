package com.mitavan.smartagentpassivesdk;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Build;
import android.util.Log;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mitavan.smartagentpassivesdk.models.Comune;
import com.mitavan.smartagentpassivesdk.models.ConnectivityData;
import com.mitavan.smartagentpassivesdk.models.CoverageData;
import com.mitavan.smartagentpassivesdk.models.Event;
import com.mitavan.smartagentpassivesdk.models.LatLon;
import com.mitavan.smartagentpassivesdk.models.MultiPolygonData;
import com.mitavan.smartagentpassivesdk.models.PolygonData;
import com.mitavan.smartagentpassivesdk.models.Provincia;
import com.mitavan.smartagentpassivesdk.models.Regione;
import com.mitavan.smartagentpassivesdk.models.ServerEcq;

import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Handles the result of the location request: it picks the first stored event whose filters all
 * match and decides which collections are due. It stores what it collects and may then queue an
 * export.
 */
public final class MainWorkerLocationListener implements OnCompleteListener {
    public final MainWorker worker;

    public MainWorkerLocationListener(MainWorker worker) {
        this.worker = worker;
    }

    /**
     * Without a location, only the "0" event or a forced collection can lead to collection. Any
     * event that reaches an area test throws, and its catch skips it, and an event with no areas
     * cannot match.
     */
    @Override
    public final void onComplete(Task task) {
        // Trova l'evento in cui rientra per geofencing
        try {
            // If the task failed, getResult throws and the location left on the worker from before
            // is kept.
            worker.location = (Location) task.getResult();
        } catch (Exception e) {
        }

        if (worker.getLocation() != null || !SdkUtils.getBooleanPref(worker.getApplicationContext(), "SDK_collectLocalizedOnly")) {
            String eventString = SdkUtils.getStringPref(worker.getContext(), "SDK_events");
            try {
                Gson gson = new Gson();
                // A missing list leaves events null, and the first use throws to the outer catch,
                // so nothing is collected.
                ArrayList<Event> events = gson.fromJson(eventString, new TypeToken<ArrayList<Event>>() {
                }.getType());

                boolean doCoverage = false;
                boolean doConnectivity = false;
                boolean doEcq = false;

                // A forced match skips event matching and the per-event rates. Each collection
                // then depends only on its global switch, and the scan below stops at once.
                boolean eventForced = worker.isForcedCollectMatch(events);
                if (eventForced) {
                    doCoverage = SdkUtils.getBooleanPref(worker.getContext(), "SDK_collectCoverage");
                    doConnectivity = SdkUtils.getBooleanPref(worker.getContext(), "SDK_collectConnectivity");
                    doEcq = SdkUtils.getBooleanPref(worker.getContext(), "SDK_collectEcq");
                }

                // Events are tried in stored order, and the first one that passes every filter is
                // used.
                Iterator<Event> eventIterator = events.iterator();
                while (eventIterator.hasNext()) {
                    Event e = eventIterator.next();
                    if (eventForced) {
                        break;
                    }

                    try {
                        boolean isEventMatch = false;
                        if (e.getId().equals("0")) {
                            if (e.getNetworkMccMnc() != null && !e.getNetworkMccMnc().isEmpty()) {
                                Iterator<String> networkIterator = e.getNetworkMccMnc().iterator();

                                while (networkIterator.hasNext()) {
                                    String network = networkIterator.next();
                                    // Prefix match, so a configured code such as a country code
                                    // alone covers every operator that starts with it.
                                    if (worker.getTelephonyManager().getNetworkOperator().startsWith(network)) {
                                        isEventMatch = true;
                                        worker.event = e;
                                        break;
                                    }
                                }

                                if (!isEventMatch && e.getNetworkMccMnc().contains(worker.getTelephonyManager().getNetworkOperator())) {
                                    isEventMatch = true;
                                    worker.event = e;
                                }

                                if (!isEventMatch) {
                                    SdkUtils.nowTimestamp();
                                    e.getId();
                                    e.getName();
                                }
                            } else {
                                isEventMatch = true;
                                worker.event = e;
                            }
                            // An event with id "0" ends the scan whether or not its networks
                            // matched, so events listed after it are never checked. It is matched
                            // on network only: no time slot, device or area check applies, and an
                            // empty or missing network list matches any network.
                            break;
                        }

                        // L'orario dello slot è letterale nel pattern: si ottiene la data odierna a quell'ora
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // The slot is expected as digits and a colon (HH:mm); any letter in it
                        // would be read as a format field. For example, "08:30" gives today's date
                        // at 08:30:00 once parsed back.
                        String pattern = "yyyy-MM-dd " + e.getStartTimeSlot() + ":00";
                        Date startDate = format.parse((new SimpleDateFormat(pattern)).format(new Date()));
                        DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String pattern1 = "yyyy-MM-dd " + e.getEndTimeSlot() + ":00";
                        Date endDate = format1.parse((new SimpleDateFormat(pattern1)).format(new Date()));
                        // Both ends are inclusive. When the end is earlier than the start, the
                        // current time is always after the end or before the start, so the event
                        // is skipped.
                        if (System.currentTimeMillis() > endDate.getTime() || System.currentTimeMillis() < startDate.getTime()) {
                            SdkUtils.sendLog(worker.getContext(), "INFO", "MainWorker", "FUORI SLOT TEMPORALE");
                            SdkUtils.nowTimestamp();
                            e.getId();
                            e.getName();
                            e.getStartTimeSlot();
                            e.getEndTimeSlot();
                            continue;
                        }

                        boolean deviceOk = false;

                        boolean neededCheckDevices = false;
                        boolean neededCheckManufacturer = false;


                        if (e.getDeviceGroup() != null && !e.getDeviceGroup().isEmpty()) {
                            neededCheckDevices = true;
                        }

                        if (e.getManufacturer() != null && !e.getManufacturer().isEmpty()) {
                            neededCheckManufacturer = true;
                        }

                        // When both device and manufacturer lists are given, a match on either one
                        // is enough. With neither list, every device passes.
                        if (neededCheckDevices && !neededCheckManufacturer) {
                            if (MainWorker.containsIgnoreCase(Build.DEVICE, e.getDeviceGroup())) {
                                deviceOk = true;
                            }
                        } else if (neededCheckDevices && neededCheckManufacturer) {
                            if (MainWorker.containsIgnoreCase(Build.DEVICE, e.getDeviceGroup())
                                    || MainWorker.containsIgnoreCase(Build.MANUFACTURER, e.getManufacturer())
                            ) {
                                deviceOk = true;
                            }
                        } else if (!neededCheckDevices && neededCheckManufacturer) {
                            if (MainWorker.containsIgnoreCase(Build.MANUFACTURER, e.getManufacturer())) {
                                deviceOk = true;
                            }
                        } else {
                            deviceOk = true;
                        }

                        if (!deviceOk) {
                            SdkUtils.nowTimestamp();
                            e.getId();
                            e.getName();
                            continue;
                        }

                        if (e.getNetworkMccMnc() != null && !e.getNetworkMccMnc().isEmpty()) {
                            Iterator<String> networkIterator = e.getNetworkMccMnc().iterator();
                            boolean networkOk = false;

                            while (networkIterator.hasNext()) {
                                String network = networkIterator.next();
                                if (worker.getTelephonyManager().getNetworkOperator().startsWith(network)) {
                                    networkOk = true;
                                    break;
                                }
                            }

                            if (!networkOk && e.getNetworkMccMnc().contains(worker.getTelephonyManager().getNetworkOperator())) {
                                networkOk = true;
                            }

                            if (!networkOk) {
                                SdkUtils.nowTimestamp();
                                e.getId();
                                e.getName();
                                worker.getTelephonyManager().getNetworkOperator();
                                continue;
                            }
                        }

                        // An event that requires Wi-Fi is checked for Wi-Fi only; its technology
                        // and band filters are then not applied. The band filter is also passed
                        // when the device band is unknown.
                        if (e.isWifiConnected()) {
                            if (!MainWorker.isWifiConnected(worker.getContext())) {
                                SdkUtils.nowTimestamp();
                                e.getId();
                                e.getName();
                                continue;
                            }
                        } else if (e.getTechnology() != null && !e.getTechnology().isEmpty() && !e.getTechnology().contains(worker.getNetworkTech())) {
                            SdkUtils.nowTimestamp();
                            e.getId();
                            e.getName();
                            worker.getNetworkTech();
                            continue;
                        } else if (e.getBand() != null && !e.getBand().isEmpty() && worker.getBand() != null && !e.getBand().contains(worker.getBand())) {
                            SdkUtils.nowTimestamp();
                            e.getId();
                            e.getName();
                            continue;
                        }

                        // Areas are tried in this order: the event's own polygons, then comuni,
                        // provinces and regions. Each stage runs only if no earlier one matched.
                        boolean geofencingOk = false;
                        if (e.getPoints() != null) {
                            for (ArrayList<LatLon> polygon : e.getPoints()) {
                                double lat = worker.getLocation().getLatitude();
                                double lon = worker.getLocation().getLongitude();

                                if (SdkUtils.isPointInPolygon(new LatLon(lat, lon), polygon)) {
                                    geofencingOk = true;
                                    break;
                                }
                            }
                        }

                        if (!geofencingOk) {
                            // Names of the provinces and regions that hold the listed comuni. The
                            // province and region queries exclude them, so a listed comune stops
                            // its whole province or region from being tested as one area.
                            ArrayList<String> prov = new ArrayList<>();
                            ArrayList<String> regs = new ArrayList<>();

                            if (e.getComuni() != null) {
                                for (String comune : e.getComuni()) {
                                    Context context = worker.getContext();
                                    DatabaseHelper dbHelper = new DatabaseHelper(context);
                                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                                    Cursor cursor = db.rawQuery("SELECT * FROM comuni WHERE name = ?", new String[]{comune});
                                    List<Comune> comuni = new Gson().fromJson(SdkUtils.cursorToJson(cursor).toString(), new TypeToken<ArrayList<Comune>>() {
                                    }.getType());
                                    db.close();

                                    for (Comune c : comuni) {

                                        if (!prov.contains(c.getProvName())) {
                                            prov.add(c.getProvName());
                                        }
                                        if (!regs.contains(c.getRegName())) {
                                            regs.add(c.getRegName());
                                        }
                                        if (geofencingOk) break;

                                        // The type is found by a plain substring with exactly one
                                        // space after the colon. Geometry written with other
                                        // spacing matches neither branch and is not tested.
                                        if (c.getGeometry().contains("\"type\": \"MultiPolygon\"")) {
                                            MultiPolygonData room = new Gson().fromJson(c.getGeometry(), MultiPolygonData.class);
                                            List<List<List<List<Double>>>> coordinates = room.getCoordinates();
                                            // The break below only leaves the ring loop, so the
                                            // flag in this condition is what stops the outer
                                            // polygon loop once a ring contains the point.
                                            for (int i = 0; i < coordinates.size() && !geofencingOk; i++) {
                                                List<List<List<Double>>> multiPolygon = coordinates.get(i);
                                                for (int j = 0; j < multiPolygon.size(); j++) {
                                                    // Every ring is tested as a polygon of its own, so a
                                                    // point inside an inner ring still counts as inside.
                                                    List<List<Double>> polygon = multiPolygon.get(j);
                                                    ArrayList<LatLon> polygonPoints = new ArrayList<>();
                                                    for (int k = 0; k < polygon.size(); k++) {
                                                        List<Double> point = polygon.get(k);
                                                        // GeoJSON stores positions as [longitude, latitude];
                                                        // they are swapped here because LatLon takes
                                                        // latitude first.
                                                        double _lon = point.get(0);
                                                        double _lat = point.get(1);
                                                        polygonPoints.add(new LatLon(_lat, _lon));
                                                    }
                                                    // A questo punto, polygonPoints contiene tutti i punti del poligono corrente
                                                    double lat = worker.getLocation().getLatitude();
                                                    double lon = worker.getLocation().getLongitude();
                                                    if (SdkUtils.isPointInPolygon(new LatLon(lat, lon), polygonPoints)) {
                                                        geofencingOk = true;
                                                        break;
                                                    }
                                                }
                                            }
                                        } else if (c.getGeometry().contains("\"type\": \"Polygon\"")) {
                                            PolygonData room = new Gson().fromJson(c.getGeometry(), PolygonData.class);
                                            List<List<List<Double>>> coordinates = room.getCoordinates();
                                            for (int j = 0; j < coordinates.size(); j++) {
                                                List<List<Double>> polygon = coordinates.get(j);
                                                ArrayList<LatLon> polygonPoints = new ArrayList<>();
                                                for (int k = 0; k < polygon.size(); k++) {
                                                    List<Double> point = polygon.get(k);
                                                    double _lon = point.get(0);
                                                    double _lat = point.get(1);
                                                    polygonPoints.add(new LatLon(_lat, _lon));
                                                }
                                                // A questo punto, polygonPoints contiene tutti i punti del poligono corrente
                                                double lat = worker.getLocation().getLatitude();
                                                double lon = worker.getLocation().getLongitude();
                                                if (SdkUtils.isPointInPolygon(new LatLon(lat, lon), polygonPoints)) {
                                                    geofencingOk = true;
                                                    break;
                                                }
                                            }
                                        }

                                    }
                                }
                            }


                            if (e.getProvince() != null && !geofencingOk) {
                                for (String comune : e.getProvince()) {
                                    Context context = worker.getContext();
                                    DatabaseHelper dbHelper = new DatabaseHelper(context);
                                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                                    // Costruisci la stringa della clausola WHERE
                                    StringBuilder whereClause = new StringBuilder();
                                    // One placeholder per collected name. With no names this
                                    // becomes "NOT IN ()", which SQLite accepts and which excludes
                                    // nothing.
                                    for (int i = 0; i < prov.size(); i++) {
                                        whereClause.append("?");
                                        if (i < prov.size() - 1) {
                                            whereClause.append(",");
                                        }
                                    }

                                    ArrayList<String> args = new ArrayList<>();
                                    args.add(comune);
                                    args.addAll(prov);
                                    Cursor cursor = db.rawQuery("SELECT * FROM province WHERE prov_name = ? AND prov_name NOT IN (" + whereClause.toString() + ")", args.toArray(new String[0]));
                                    List<Provincia> comuni = new Gson().fromJson(SdkUtils.cursorToJson(cursor).toString(), new TypeToken<ArrayList<Provincia>>() {
                                    }.getType());
                                    db.close();
                                    for (Provincia c : comuni) {
                                        // The region is recorded before the geometry test, so any
                                        // region holding a listed province is left out of the
                                        // region query even if the point lies outside that
                                        // province.
                                        if (!regs.contains(c.getRegName())) {
                                            regs.add(c.getRegName());
                                        }
                                        if (geofencingOk) break;
                                        if (c.getGeometry().contains("\"type\": \"MultiPolygon\"")) {
                                            MultiPolygonData room = new Gson().fromJson(c.getGeometry(), MultiPolygonData.class);
                                            List<List<List<List<Double>>>> coordinates = room.getCoordinates();
                                            for (int i = 0; i < coordinates.size() && !geofencingOk; i++) {
                                                List<List<List<Double>>> multiPolygon = coordinates.get(i);
                                                for (int j = 0; j < multiPolygon.size(); j++) {
                                                    List<List<Double>> polygon = multiPolygon.get(j);
                                                    ArrayList<LatLon> polygonPoints = new ArrayList<>();
                                                    for (int k = 0; k < polygon.size(); k++) {
                                                        List<Double> point = polygon.get(k);
                                                        double _lon = point.get(0);
                                                        double _lat = point.get(1);
                                                        polygonPoints.add(new LatLon(_lat, _lon));
                                                    }
                                                    // A questo punto, polygonPoints contiene tutti i punti del poligono corrente
                                                    double lat = worker.getLocation().getLatitude();
                                                    double lon = worker.getLocation().getLongitude();
                                                    if (SdkUtils.isPointInPolygon(new LatLon(lat, lon), polygonPoints)) {
                                                        geofencingOk = true;
                                                        break;
                                                    }
                                                }
                                            }
                                        } else if (c.getGeometry().contains("\"type\": \"Polygon\"")) {
                                            PolygonData room = new Gson().fromJson(c.getGeometry(), PolygonData.class);
                                            List<List<List<Double>>> coordinates = room.getCoordinates();
                                            for (int j = 0; j < coordinates.size(); j++) {
                                                List<List<Double>> polygon = coordinates.get(j);
                                                ArrayList<LatLon> polygonPoints = new ArrayList<>();
                                                for (int k = 0; k < polygon.size(); k++) {
                                                    List<Double> point = polygon.get(k);
                                                    double _lon = point.get(0);
                                                    double _lat = point.get(1);
                                                    polygonPoints.add(new LatLon(_lat, _lon));
                                                }
                                                // A questo punto, polygonPoints contiene tutti i punti del poligono corrente
                                                double lat = worker.getLocation().getLatitude();
                                                double lon = worker.getLocation().getLongitude();
                                                if (SdkUtils.isPointInPolygon(new LatLon(lat, lon), polygonPoints)) {
                                                    geofencingOk = true;
                                                    break;
                                                }
                                            }
                                        }

                                    }
                                }
                            }


                            if (e.getRegioni() != null && !geofencingOk) {
                                for (String comune : e.getRegioni()) {
                                    Context context = worker.getContext();
                                    DatabaseHelper dbHelper = new DatabaseHelper(context);
                                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                                    // Costruisci la stringa della clausola WHERE
                                    StringBuilder whereClause = new StringBuilder();
                                    for (int i = 0; i < regs.size(); i++) {
                                        whereClause.append("?");
                                        if (i < regs.size() - 1) {
                                            whereClause.append(",");
                                        }
                                    }

                                    ArrayList<String> args = new ArrayList<>();
                                    args.add(comune);
                                    args.addAll(regs);
                                    Cursor cursor = db.rawQuery("SELECT * FROM regioni WHERE reg_name = ? AND reg_name NOT IN (" + whereClause.toString() + ")", args.toArray(new String[0]));
                                    List<Regione> comuni = new Gson().fromJson(SdkUtils.cursorToJson(cursor).toString(), new TypeToken<ArrayList<Regione>>() {
                                    }.getType());
                                    db.close();
                                    for (Regione c : comuni) {
                                        if (geofencingOk) break;
                                        if (c.getGeometry().contains("\"type\": \"MultiPolygon\"")) {
                                            MultiPolygonData room = new Gson().fromJson(c.getGeometry(), MultiPolygonData.class);
                                            List<List<List<List<Double>>>> coordinates = room.getCoordinates();
                                            for (int i = 0; i < coordinates.size() && !geofencingOk; i++) {
                                                List<List<List<Double>>> multiPolygon = coordinates.get(i);
                                                for (int j = 0; j < multiPolygon.size(); j++) {
                                                    List<List<Double>> polygon = multiPolygon.get(j);
                                                    ArrayList<LatLon> polygonPoints = new ArrayList<>();
                                                    for (int k = 0; k < polygon.size(); k++) {
                                                        List<Double> point = polygon.get(k);
                                                        double _lon = point.get(0);
                                                        double _lat = point.get(1);
                                                        polygonPoints.add(new LatLon(_lat, _lon));
                                                    }
                                                    // A questo punto, polygonPoints contiene tutti i punti del poligono corrente
                                                    double lat = worker.getLocation().getLatitude();
                                                    double lon = worker.getLocation().getLongitude();
                                                    if (SdkUtils.isPointInPolygon(new LatLon(lat, lon), polygonPoints)) {
                                                        geofencingOk = true;
                                                        break;
                                                    }
                                                }
                                            }
                                        } else if (c.getGeometry().contains("\"type\": \"Polygon\"")) {
                                            PolygonData room = new Gson().fromJson(c.getGeometry(), PolygonData.class);
                                            List<List<List<Double>>> coordinates = room.getCoordinates();
                                            for (int j = 0; j < coordinates.size(); j++) {
                                                List<List<Double>> polygon = coordinates.get(j);
                                                ArrayList<LatLon> polygonPoints = new ArrayList<>();
                                                for (int k = 0; k < polygon.size(); k++) {
                                                    List<Double> point = polygon.get(k);
                                                    double _lon = point.get(0);
                                                    double _lat = point.get(1);
                                                    polygonPoints.add(new LatLon(_lat, _lon));
                                                }
                                                // A questo punto, polygonPoints contiene tutti i punti del poligono corrente
                                                double lat = worker.getLocation().getLatitude();
                                                double lon = worker.getLocation().getLongitude();
                                                if (SdkUtils.isPointInPolygon(new LatLon(lat, lon), polygonPoints)) {
                                                    geofencingOk = true;
                                                    break;
                                                }
                                            }
                                        }

                                    }
                                }
                            }
                        }

                        if (geofencingOk) {
                            worker.event = e;
                            break;
                        }
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                }

                // With no matching event, nothing is collected and no export is scheduled.
                if (worker.event == null && !eventForced) {
                    return;
                }

                if (eventForced) {
                    // A forced run records its data under a blank event.
                    worker.event = new Event();
                    SdkUtils.nowTimestamp();
                } else {
                    SdkUtils.nowTimestamp();
                    worker.event.getId();
                    worker.event.getName();
                    try {
                        // Location accuracy is in meters, and a larger value means a worse fix. A
                        // missing or non-numeric threshold throws and is ignored, so the check is
                        // skipped.
                        if (worker.getLocation().getAccuracy() > Integer.parseInt(worker.event.getAccuracyTh())) {
                            SdkUtils.nowTimestamp();
                            worker.event.getId();
                            worker.event.getName();
                            worker.getLocation().getAccuracy();
                            return;
                        }
                    } catch (Exception ignored) {
                    }
                }

                if (!eventForced) {
                    if (SdkUtils.getBooleanPref(worker.getContext(), "SDK_collectCoverage")) {
                        long lastCoverage = SdkUtils.getLongPref(worker.getContext(), "lastCoverage_" + worker.event.getId());

                        // Long.MAX_VALUE is read as "never collected for this event", so the first
                        // run always collects. The key holds the event id, so each event keeps its
                        // own timer.
                        if (lastCoverage == Long.MAX_VALUE) {
                            doCoverage = true;
                        } else {
                            long lastEpoch = SdkUtils.getLongPref(worker.getContext(), "lastCoverage_" + worker.event.getId());
                            // The rate is in minutes; for example "15" gives 15 * 60 * 1000 =
                            // 900000 ms, so data is collected once more than 15 minutes have
                            // passed. A rate that does not parse throws to the outer catch, and
                            // nothing at all is collected or exported in this run.
                            long eventRate = Long.parseLong(worker.event.getCoverageRate());
                            if ((lastEpoch + (eventRate * 60 * 1000)) < System.currentTimeMillis()) {
                                doCoverage = true;
                            } else {
                                SdkUtils.nowTimestamp();
                                worker.event.getId();
                                worker.event.getName();
                                doCoverage = false;
                            }
                        }
                    } else {
                        SdkUtils.nowTimestamp();
                        worker.event.getId();
                        worker.event.getName();
                        doCoverage = false;
                    }

                    if (SdkUtils.getBooleanPref(worker.getContext(), "SDK_collectConnectivity")) {
                        long lastConnectivity = SdkUtils.getLongPref(worker.getContext(), "lastConnectivity_" + worker.event.getId());

                        if (lastConnectivity == Long.MAX_VALUE) {
                            doConnectivity = true;
                        } else {
                            long lastEpoch = SdkUtils.getLongPref(worker.getContext(), "lastConnectivity_" + worker.event.getId());
                            long eventRate = Long.parseLong(worker.event.getConnectivityRate());
                            if ((lastEpoch + (eventRate * 60 * 1000)) < System.currentTimeMillis()) {
                                doConnectivity = true;
                            } else {
                                SdkUtils.nowTimestamp();
                                worker.event.getId();
                                worker.event.getName();
                                doConnectivity = false;
                            }
                        }
                    } else {
                        SdkUtils.nowTimestamp();
                        worker.event.getId();
                        worker.event.getName();
                        doConnectivity = false;
                    }

                    if (SdkUtils.getBooleanPref(worker.getContext(), "SDK_collectEcq")) {
                        long lastEcq = SdkUtils.getLongPref(worker.getContext(), "lastEcq_" + worker.event.getId());

                        if (lastEcq == Long.MAX_VALUE) {
                            doEcq = true;
                        } else {
                            long lastEpoch = SdkUtils.getLongPref(worker.getContext(), "lastEcq_" + worker.event.getId());
                            long eventRate = Long.parseLong(worker.event.getEcqRate());
                            if ((lastEpoch + (eventRate * 60 * 1000)) < System.currentTimeMillis()) {
                                doEcq = true;
                            } else {
                                SdkUtils.nowTimestamp();
                                worker.event.getId();
                                worker.event.getName();
                                doEcq = false;
                            }
                        }
                    } else {
                        SdkUtils.nowTimestamp();
                        worker.event.getId();
                        worker.event.getName();
                        doEcq = false;
                    }
                }

                if (doCoverage) {
                    CoverageData coverage = worker.collectCoverageData();
                    coverage.setIdEvent(worker.event.getId());

                    try {
                        Context context = worker.getContext();
                        DatabaseHelper dbHelper = new DatabaseHelper(context);
                        SQLiteDatabase db = dbHelper.getWritableDatabase();

                        DbInserter.insertData(worker.getContext(), new Gson().toJson(coverage), "coverageData");
                        new Gson().toJson(coverage);
                        SdkUtils.nowTimestamp();
                        worker.event.getId();
                        worker.event.getName();
                        SdkUtils.putStringPref(worker.getContext(), "SDK_lastCoverage", SdkUtils.nowTimestamp());
                        // The time is stored only after the insert returns, so a failed insert
                        // leaves the old time and the next run tries again.
                        SdkUtils.putLongPref(worker.getContext(), "lastCoverage_" + worker.event.getId(), System.currentTimeMillis());
                        db.close();

                    } catch (Exception ignored) {
                    }
                }

                if (doConnectivity) {
                    ConnectivityData connectivity = worker.collectConnectivityData();
                    connectivity.setIdEvent(worker.event.getId());
                    connectivity.setLatency(worker.internetConnectionData.getResponseTime());
                    connectivity.setSerResp(worker.internetConnectionData.getSeverResponse());
                    connectivity.setStat(worker.internetConnectionData.getStatus());
                    connectivity.setStatD(worker.internetConnectionData.getStatusDevice());
                    connectivity.setDns(worker.internetConnectionData.getDns());

                    try {
                        Context context = worker.getContext();
                        DatabaseHelper dbHelper = new DatabaseHelper(context);
                        SQLiteDatabase db = dbHelper.getWritableDatabase();

                        DbInserter.insertData(worker.getContext(), new Gson().toJson(connectivity), "internetConnectionData");
                        new Gson().toJson(connectivity);
                        SdkUtils.nowTimestamp();
                        worker.event.getId();
                        worker.event.getName();
                        SdkUtils.putStringPref(worker.getContext(), "SDK_lastConnectivity", SdkUtils.nowTimestamp());
                        SdkUtils.putLongPref(worker.getContext(), "lastConnectivity_" + worker.event.getId(), System.currentTimeMillis());
                        db.close();

                    } catch (Exception ignored) {
                    }
                }

                if (doEcq) {
                    worker.ecqData = worker.collectEcqData();
                    worker.ecqData.setIdEvent(worker.event.getId());

                    // Server choice: the event's own server, if listed, wins at any position.
                    // Otherwise the search starts from the first server and moves to any enabled
                    // server closer to the current location. If the list is empty, the server left
                    // from an earlier run is used; if none is set, the host lookup below throws
                    // and the outer catch ends the run.
                    List<ServerEcq> servers = new Gson().fromJson(SdkUtils.getStringPref(worker.getContext(), "SDK_serverList"), new TypeToken<ArrayList<ServerEcq>>() {
                    }.getType());
                    for (ServerEcq server : servers) {

                        // This is checked before the fallback below, so the first server can still
                        // be picked as the event's own server.
                        if (server.getId().equals(worker.event.getIdEcqServer())) {
                            worker.serverEcq = server;
                            break;
                        }

                        if (worker.serverEcq == null) {
                            worker.serverEcq = servers.get(0);
                            continue;
                        }

                        if (server.isEnabled() && worker.getLocation() != null) {
                            double newServerDistance = SdkUtils.distanceMeters(worker.getLocation().getLatitude(), worker.getLocation().getLongitude(), server.getLatitude(), server.getLongitude());
                            double currentServerDistance = SdkUtils.distanceMeters(worker.getLocation().getLatitude(), worker.getLocation().getLongitude(), worker.serverEcq.getLatitude(), worker.serverEcq.getLongitude());

                            if (newServerDistance < currentServerDistance) {
                                worker.serverEcq = server;
                            }
                        }
                    }

                    worker.ecqData.setEcqs(worker.serverEcq.getHost());


                    try {
                        // The socket is created unbound so address reuse can be set before bind,
                        // where it takes effect. It binds the local port equal to the server's
                        // port, and receives time out after 10 seconds. A failure here is
                        // swallowed, and the pings and speed test still run.
                        worker.socket = new DatagramSocket(null);
                        worker.getSocket().setSoTimeout(10000);
                        worker.getSocket().setReuseAddress(true);
                        worker.getSocket().bind(new InetSocketAddress(worker.serverEcq.getPort()));
                    } catch (Exception ignored) {
                    }

                    new UdpPinger(worker).sendPings();

                    SpeedTestRunner runner = new SpeedTestRunner(worker);
                    runner.runSpeedTest();
                }


                // EXPORT
                try {
                    // A run matched by the "0" event never schedules an export.
                    if ("0".equals(worker.event.getId())) {
                        return;
                    }

                    // A forced run never schedules an export, since this whole block needs a
                    // matched event.
                    if (!eventForced) {
                        long lastExportEpoch = SdkUtils.getLongPref(worker.getContext(), "SDK_lastExportEpoch");
                        // Export runs on its own global timer, in minutes taken from the matched
                        // event's rate. KEEP drops this request while a unique export is still
                        // pending or running, and retries back off exponentially from 30 seconds.
                        if (lastExportEpoch != Long.MAX_VALUE) {
                            long lastEpoch = SdkUtils.getLongPref(worker.getContext(), "SDK_lastExportEpoch");
                            long eventRate = Long.parseLong(worker.event.getExportRate());
                            if ((lastEpoch + (eventRate * 60 * 1000)) < System.currentTimeMillis()) {
                                OneTimeWorkRequest exportWorkRequest = new OneTimeWorkRequest.Builder(ExportWorker.class).setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30L, TimeUnit.SECONDS).build();
                                WorkManager.getInstance(worker.getContext()).enqueueUniqueWork("ExportWorkerUnique", ExistingWorkPolicy.KEEP, exportWorkRequest);
                            } else {
                                return;
                            }
                        } else {
                            OneTimeWorkRequest exportWorkRequest = new OneTimeWorkRequest.Builder(ExportWorker.class).setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30L, TimeUnit.SECONDS).build();
                            WorkManager.getInstance(worker.getContext()).enqueueUniqueWork("ExportWorkerUnique", ExistingWorkPolicy.KEEP, exportWorkRequest);
                        }
                    }

                } catch (Exception ignored) {
                }

            } catch (Exception e) {
                Log.e("MainWorker", "Collection run failed", e);
            }
        }
    }
}
