/*
 * Takes a location delivered by an hmf tasks success callback and decides whether, and what, to
 * measure for it. The location is stored on the shared MainWorker. Events parsed from the
 * SDK_events preference are then checked in list order against time slot, device, network
 * operator, radio technology, band, Wi-Fi state and geographic zones, until one matches or an
 * event with id "0" is reached; a forced-collect match skips that search. For the chosen event,
 * per-event timestamps in preferences decide whether coverage, connectivity and ECQ data are
 * collected and stored. Finally an ExportWorker may be queued through WorkManager.
 */
package com.mitavan.smartagentpassivesdk;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Build;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hmf.tasks.OnSuccessListener;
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

import java.lang.reflect.Type;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

/**
 * Adapter between the location task callback and the collection logic. It keeps no state besides
 * the worker: what it decides is written onto that worker (location, event, ecqData, serverEcq,
 * socket), into preferences or into the local database.
 */
public final class LocationSuccessListener implements OnSuccessListener<Location> {

    /**
     * Shared MainWorker whose fields this listener reads and overwrites. The same worker is handed
     * to UdpPinger and SpeedTestRunner, so the event, server and socket set here are already in
     * place when they receive it.
     */
    public final MainWorker worker;

    public LocationSuccessListener(MainWorker worker) {
        this.worker = worker;
    }

    /**
     * Runs the whole pipeline for one location: match an event, decide which collections are due,
     * collect and store them, then possibly queue an export. A null location does nothing. Any
     * exception thrown between parsing the events and queuing the export is caught at the end and
     * ends the method silently, so work already done, such as stored coverage rows, remains.
     */
    public final void handleLocation(Location location) {
        if(location!=null) {
            // Stored before any check, so the worker keeps this location even when the method
            // returns early below.
            worker.location = location;
            // When MainWorker.getLocation(worker) gives null and the SDK_collectLocalizedOnly
            // preference is set, nothing is collected for this call.
            if(MainWorker.getLocation(worker)==null && SdkUtils.getBooleanPref(worker.getApplicationContext(),"SDK_collectLocalizedOnly")){
                return;
            }
            // The event list is kept as a JSON array in preferences and parsed again on every call
            // through EventListToken, so a change to the preference takes effect on the next
            // location.
            String eventsJson = SdkUtils.getStringPref(MainWorker.getContext(worker), "SDK_events");
            try {
                Gson gson = new Gson();
                Type eventListType = new EventListToken().getType();
                ArrayList<Event> eventList = gson.fromJson(eventsJson, eventListType);
                // A forced-collect match replaces event matching entirely. The three collection
                // flags come straight from the SDK_collect* preferences, with no time-slot, zone,
                // accuracy or rate checks, and the loop below exits on its first pass.
                boolean forcedCollect = MainWorker.isForcedCollectMatch(worker,eventList);
                boolean getCoverage = false;
                boolean getConnectivity = false;
                boolean getEcq = false;
                if(forcedCollect){
                    getCoverage = SdkUtils.getBooleanPref(MainWorker.getContext(worker), "SDK_collectCoverage");
                    getConnectivity = SdkUtils.getBooleanPref(MainWorker.getContext(worker), "SDK_collectConnectivity");
                    getEcq = SdkUtils.getBooleanPref(MainWorker.getContext(worker), "SDK_collectEcq");
                }
                // Events are tried in list order and the first one that passes every filter
                // becomes worker.event, so order in SDK_events sets priority. Each filter that
                // fails uses continue to move on to the next event.
                for (Event currentEvent : eventList) {
                    if(!forcedCollect) {
                        try {
                            // evento "0": solo il controllo di rete, poi fine ciclo
                            if (currentEvent.getId().equals("0")) {
                                // Event "0" only checks the network operator, and the break below
                                // ends the loop whether or not it matched, so no event listed
                                // after it is examined.
                                boolean matcho = false;
                                // A null or empty MCC-MNC list accepts any operator. Otherwise the
                                // operator matches by prefix, e.g. entry "222" accepts operator
                                // "22201", or by exact equality with an entry in the contains
                                // check.
                                if (currentEvent.getNetworkMccMnc() != null && !currentEvent.getNetworkMccMnc().isEmpty()) {
                                    for (String mccMnc : currentEvent.getNetworkMccMnc()) {
                                        if (MainWorker.getTelephonyManager(worker).getNetworkOperator().startsWith(mccMnc)) {
                                            matcho = true;
                                            break;
                                        }
                                    }
                                    if (matcho || currentEvent.getNetworkMccMnc().contains(MainWorker.getTelephonyManager(worker).getNetworkOperator())) {
                                        worker.event = currentEvent;
                                    }
                                } else {
                                    worker.event = currentEvent;
                                }
                                break;
                            }
                            // The slot string is pasted into a SimpleDateFormat pattern, where
                            // digits and colons are literal text. A slot of "08:30" therefore
                            // formats now as today's date followed by 08:30:00, and parsing that
                            // back gives today's epoch milliseconds at that time in the default
                            // time zone.
                            @SuppressLint("SimpleDateFormat") DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            long from = sdf.parse(new SimpleDateFormat("yyyy-MM-dd " + currentEvent.getStartTimeSlot() + ":00").format(new Date())).getTime();
                            @SuppressLint("SimpleDateFormat") DateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            long to = sdf2.parse(new SimpleDateFormat("yyyy-MM-dd " + currentEvent.getEndTimeSlot() + ":00").format(new Date())).getTime();
                            // Both bounds are inclusive: an event is skipped only when the current
                            // time is strictly after the end or strictly before the start, and
                            // each skip writes an INFO log line.
                            if (System.currentTimeMillis() > to) {
                                SdkUtils.sendLog(MainWorker.getContext(worker), "INFO", "MainWorker", "FUORI SLOT TEMPORALE");
                                continue;
                            }
                            if (System.currentTimeMillis() < from) {
                                SdkUtils.sendLog(MainWorker.getContext(worker), "INFO", "MainWorker", "FUORI SLOT TEMPORALE");
                                continue;
                            }
                            //controllo se il device ha match con gruppo di device ma solo se uno dei due non è null
                            if (currentEvent.getDeviceGroup() != null && !currentEvent.getDeviceGroup().isEmpty() && (currentEvent.getManufacturer() == null || currentEvent.getManufacturer().isEmpty())) {
                                if (!MainWorker.containsIgnoreCase(Build.DEVICE, currentEvent.getDeviceGroup())) {
                                    continue;
                                }
                            } else if (currentEvent.getDeviceGroup() != null && !currentEvent.getDeviceGroup().isEmpty() && currentEvent.getManufacturer() != null && !currentEvent.getManufacturer().isEmpty()) {
                                if (!MainWorker.containsIgnoreCase(Build.DEVICE, currentEvent.getDeviceGroup()) && !MainWorker.containsIgnoreCase(Build.MANUFACTURER, currentEvent.getManufacturer())) {
                                    continue;
                                }
                            } else if ((currentEvent.getDeviceGroup() == null || currentEvent.getDeviceGroup().isEmpty()) && currentEvent.getManufacturer() != null && !currentEvent.getManufacturer().isEmpty()) {
                                if (!MainWorker.containsIgnoreCase(Build.MANUFACTURER, currentEvent.getManufacturer())) {
                                    continue;
                                }
                            }
                            // Same operator rule as for event "0": a prefix match against any
                            // entry or a null or empty list passes. Otherwise an exact match of
                            // getNetworkOperator() with an entry is still accepted by the contains
                            // check below.
                            boolean matcho = false;
                            boolean netMatch = false;
                            if (currentEvent.getNetworkMccMnc() != null) {
                                for (String mccMnc : currentEvent.getNetworkMccMnc()) {
                                    if (MainWorker.getTelephonyManager(worker).getNetworkOperator().startsWith(mccMnc)) {
                                        matcho = true;
                                        break;
                                    }
                                }
                            }
                            if (matcho || currentEvent.getNetworkMccMnc() == null || currentEvent.getNetworkMccMnc().isEmpty()) {
                                netMatch = true;
                            }
                            if (!netMatch && !currentEvent.getNetworkMccMnc().contains(MainWorker.getTelephonyManager(worker).getNetworkOperator())) {
                                continue;
                            }
                            // Technology and band filters apply only to events that do not require
                            // Wi-Fi. The band filter is also skipped when the worker reports no
                            // band, so a null band never excludes an event.
                            if (!currentEvent.isWifiConnected() && currentEvent.getTechnology() != null && !currentEvent.getTechnology().isEmpty() && !currentEvent.getTechnology().contains(worker.getNetworkTech())) {
                                continue;
                            }
                            if (!currentEvent.isWifiConnected() && currentEvent.getBand() != null && !currentEvent.getBand().isEmpty() && MainWorker.getBand(worker) != null && !currentEvent.getBand().contains(MainWorker.getBand(worker))) {
                                continue;
                            }
                            // Events flagged for Wi-Fi require the device to be on Wi-Fi, as
                            // reported by MainWorker.isWifiConnected.
                            if (currentEvent.isWifiConnected() && !MainWorker.isWifiConnected(MainWorker.getContext(worker))) {
                                continue;
                            }
                            // Zone matching tries, in order, the event's own polygons, then
                            // comuni, province and regioni looked up in the local database. Each
                            // later stage runs only while no earlier one has matched, and
                            // containsMatch decides the event at the end.
                            boolean containsMatch = false;

                            // getPoints holds ready-made LatLon polygons; the first one containing
                            // the current position ends this stage.
                            if (currentEvent.getPoints() != null) {
                                for (ArrayList<LatLon> zones : currentEvent.getPoints()) {
                                    if (SdkUtils.isPointInPolygon(new LatLon(MainWorker.getLocation(worker).getLatitude(), MainWorker.getLocation(worker).getLongitude()), zones)) {
                                        containsMatch = true;
                                        break;
                                    }
                                }
                            }
                            if (!containsMatch) {
                                // These lists collect the province and region names of every
                                // comune row read. They are later bound into NOT IN clauses, so
                                // provinces and regions already reached through a listed comune
                                // are left out of the province and region queries.
                                ArrayList<String> provinces = new ArrayList<>();
                                ArrayList<String> regions = new ArrayList<>();

                                if (currentEvent.getComuni() != null) {
                                    for (String comune : currentEvent.getComuni()) {
                                        // A new database handle is opened and closed for each
                                        // name. The rows are turned into a JSONArray before the
                                        // database is closed, and Gson then maps them onto Comune
                                        // objects.
                                        SQLiteDatabase dbcom = new DatabaseHelper(MainWorker.getContext(worker)).getWritableDatabase();
                                        Cursor cursorcom = dbcom.rawQuery("SELECT * FROM comuni WHERE name = ?", new String[]{comune});
                                        JSONArray objarr = SdkUtils.cursorToJson(cursorcom);
                                        dbcom.close();
                                        Gson gsoncom = new Gson();
                                        ArrayList<Comune> comuni = gsoncom.fromJson(objarr.toString(), TypeToken.getParameterized(ArrayList.class, Comune.class).getType());
                                        for (Comune com : comuni) {
                                            // Names are recorded even after a match has been
                                            // found, because the break check comes after them;
                                            // contains keeps each name only once.
                                            if (!provinces.contains(com.getProvName())) {
                                                provinces.add(com.getProvName());
                                            }
                                            if (!regions.contains(com.getRegName())) {
                                                regions.add(com.getRegName());
                                            }
                                            if (containsMatch) {
                                                break;
                                            }
                                            // The geometry type is found by searching the GeoJSON
                                            // text for this exact substring, with one space after
                                            // the colon. Text written without that space matches
                                            // neither branch, and that comune is not tested.
                                            if (com.getGeometry().contains("\"type\": \"MultiPolygon\"")) {
                                                gsoncom = new Gson();
                                                MultiPolygonData geometry = gsoncom.fromJson(com.getGeometry(), MultiPolygonData.class);
                                                // MultiPolygon coordinates nest as polygons, then
                                                // rings, then points, and each point is [longitude,
                                                // latitude]. Every ring is tested as its own
                                                // polygon, and the order is swapped into
                                                // LatLon(latitude, longitude); for example the point
                                                // [12.5, 41.9] becomes latitude 41.9, longitude
                                                // 12.5.
                                                List<List<List<List<Double>>>> coordinates = geometry.getCoordinates();
                                                for (int i = 0; i < coordinates.size(); i++) {
                                                    // Stops scanning further polygons once a ring has
                                                    // matched; the inner break only leaves the ring
                                                    // loop.
                                                    if (containsMatch) {
                                                        break;
                                                    }
                                                    List<List<List<Double>>> polygonCoords = coordinates.get(i);
                                                    for (int j = 0; j < polygonCoords.size(); j++) {
                                                        List<List<Double>> polygon = polygonCoords.get(j);
                                                        ArrayList<LatLon> points = new ArrayList<>();
                                                        for (int k = 0; k < polygon.size(); k++) {
                                                            List<Double> coordinate = polygon.get(k);
                                                            double longitude = coordinate.get(0);
                                                            double latitude = coordinate.get(1);
                                                            points.add(new LatLon(latitude, longitude));
                                                        }
                                                        if (SdkUtils.isPointInPolygon(new LatLon(MainWorker.getLocation(worker).getLatitude(), MainWorker.getLocation(worker).getLongitude()), points)) {
                                                            containsMatch = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                            } else if (com.getGeometry().contains("\"type\": \"Polygon\"")) {
                                                gsoncom = new Gson();
                                                PolygonData geometry = gsoncom.fromJson(com.getGeometry(), PolygonData.class);
                                                List<List<List<Double>>> coordinates = geometry.getCoordinates();
                                                for (int i = 0; i < coordinates.size(); i++) {
                                                    List<List<Double>> polygonCoords = coordinates.get(i);
                                                    ArrayList<LatLon> points = new ArrayList<>();
                                                    for (int j = 0; j < polygonCoords.size(); j++) {
                                                        List<Double> coordinate = polygonCoords.get(j);
                                                        double longitude = coordinate.get(0);
                                                        double latitude = coordinate.get(1);
                                                        points.add(new LatLon(latitude, longitude));
                                                    }
                                                    if (SdkUtils.isPointInPolygon(new LatLon(MainWorker.getLocation(worker).getLatitude(), MainWorker.getLocation(worker).getLongitude()), points)) {
                                                        containsMatch = true;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // Runs only when the comune stage found nothing. One placeholder
                                // is built per collected province name, e.g. two names give "?,?"
                                // and the arguments [prov, name1, name2]. The exclusion names are
                                // therefore bound as parameters rather than written into the SQL
                                // text.
                                if (currentEvent.getProvince() != null && !containsMatch) {
                                    for (String prov : currentEvent.getProvince()) {
                                        SQLiteDatabase db = new DatabaseHelper(MainWorker.getContext(worker)).getWritableDatabase();
                                        StringBuilder placeholdersBuilder = new StringBuilder();
                                        for (int i = 0; i < provinces.size(); i++) {
                                            placeholdersBuilder.append("?");
                                            if (i < provinces.size() - 1) {
                                                placeholdersBuilder.append(",");
                                            }
                                        }
                                        String placeholders = placeholdersBuilder.toString();
                                        ArrayList<String> queryArgs = new ArrayList<>();
                                        queryArgs.add(prov);
                                        queryArgs.addAll(provinces);
                                        // Execute your query with the constructed placeholders
                                        Cursor cursor = db.rawQuery("SELECT * FROM province WHERE prov_name = ? AND prov_name NOT IN (" + placeholders + ")", queryArgs.toArray(new String[0]));
                                        JSONArray objarr = SdkUtils.cursorToJson(cursor);
                                        db.close();
                                        Gson gsonpro = new Gson();
                                        ArrayList<Provincia> provinces_ar = gsonpro.fromJson(objarr.toString(), TypeToken.getParameterized(ArrayList.class, Provincia.class).getType());
                                        // Each province row adds its region name to the region
                                        // exclusion list before its geometry is tested the same
                                        // way as for comuni.
                                        for (Provincia pro : provinces_ar) {
                                            if (!regions.contains(pro.getRegName())) {
                                                regions.add(pro.getRegName());
                                            }
                                            if (containsMatch) {
                                                break;
                                            }
                                            if (pro.getGeometry().contains("\"type\": \"MultiPolygon\"")) {
                                                gsonpro = new Gson();
                                                MultiPolygonData geometry = gsonpro.fromJson(pro.getGeometry(), MultiPolygonData.class);
                                                List<List<List<List<Double>>>> coordinates = geometry.getCoordinates();
                                                for (int i = 0; i < coordinates.size(); i++) {
                                                    if (containsMatch) {
                                                        break;
                                                    }
                                                    List<List<List<Double>>> polygonCoords = coordinates.get(i);
                                                    for (int j = 0; j < polygonCoords.size(); j++) {
                                                        List<List<Double>> polygon = polygonCoords.get(j);
                                                        ArrayList<LatLon> points = new ArrayList<>();
                                                        for (int k = 0; k < polygon.size(); k++) {
                                                            List<Double> coordinate = polygon.get(k);
                                                            double longitude = coordinate.get(0);
                                                            double latitude = coordinate.get(1);
                                                            points.add(new LatLon(latitude, longitude));
                                                        }
                                                        if (SdkUtils.isPointInPolygon(new LatLon(MainWorker.getLocation(worker).getLatitude(), MainWorker.getLocation(worker).getLongitude()), points)) {
                                                            containsMatch = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                            } else if (pro.getGeometry().contains("\"type\": \"Polygon\"")) {
                                                gsonpro = new Gson();
                                                PolygonData geometry = gsonpro.fromJson(pro.getGeometry(), PolygonData.class);
                                                List<List<List<Double>>> coordinates = geometry.getCoordinates();
                                                for (int i = 0; i < coordinates.size(); i++) {
                                                    List<List<Double>> polygonCoords = coordinates.get(i);
                                                    ArrayList<LatLon> points = new ArrayList<>();
                                                    for (int j = 0; j < polygonCoords.size(); j++) {
                                                        List<Double> coordinate = polygonCoords.get(j);
                                                        double longitude = coordinate.get(0);
                                                        double latitude = coordinate.get(1);
                                                        points.add(new LatLon(latitude, longitude));
                                                    }
                                                    if (SdkUtils.isPointInPolygon(new LatLon(MainWorker.getLocation(worker).getLatitude(), MainWorker.getLocation(worker).getLongitude()), points)) {
                                                        containsMatch = true;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // Last stage: each listed region is queried while excluding
                                // regions already reached through comuni or provinces, using the
                                // same placeholder scheme, and its geometry is tested the same
                                // way.
                                if (currentEvent.getRegioni() != null && !containsMatch) {
                                    for (String reg : currentEvent.getRegioni()) {
                                        SQLiteDatabase db = new DatabaseHelper(MainWorker.getContext(worker)).getWritableDatabase();
                                        StringBuilder placeholdersBuilder = new StringBuilder();
                                        for (int i = 0; i < regions.size(); i++) {
                                            placeholdersBuilder.append("?");
                                            if (i < regions.size() - 1) {
                                                placeholdersBuilder.append(",");
                                            }
                                        }
                                        String placeholders = placeholdersBuilder.toString();
                                        ArrayList<String> queryArgs = new ArrayList<>();
                                        queryArgs.add(reg);
                                        queryArgs.addAll(regions);
                                        // Execute your query with the constructed placeholders
                                        Cursor cursor = db.rawQuery("SELECT * FROM regioni WHERE reg_name = ? AND reg_name NOT IN (" + placeholders + ")", queryArgs.toArray(new String[0]));
                                        JSONArray objarr = SdkUtils.cursorToJson(cursor);
                                        db.close();
                                        Gson gsonreg = new Gson();
                                        ArrayList<Regione> regioni_ar = gsonreg.fromJson(objarr.toString(), TypeToken.getParameterized(ArrayList.class, Regione.class).getType());
                                        for (Regione re : regioni_ar) {
                                            if (containsMatch) {
                                                break;
                                            }
                                            if (re.getGeometry().contains("\"type\": \"MultiPolygon\"")) {
                                                gsonreg = new Gson();
                                                MultiPolygonData geometry = gsonreg.fromJson(re.getGeometry(), MultiPolygonData.class);
                                                List<List<List<List<Double>>>> coordinates = geometry.getCoordinates();
                                                for (int i = 0; i < coordinates.size(); i++) {
                                                    if (containsMatch) {
                                                        break;
                                                    }
                                                    List<List<List<Double>>> polygonCoords = coordinates.get(i);
                                                    for (int j = 0; j < polygonCoords.size(); j++) {
                                                        List<List<Double>> polygon = polygonCoords.get(j);
                                                        ArrayList<LatLon> points = new ArrayList<>();
                                                        for (int k = 0; k < polygon.size(); k++) {
                                                            List<Double> coordinate = polygon.get(k);
                                                            double longitude = coordinate.get(0);
                                                            double latitude = coordinate.get(1);
                                                            points.add(new LatLon(latitude, longitude));
                                                        }
                                                        if (SdkUtils.isPointInPolygon(new LatLon(MainWorker.getLocation(worker).getLatitude(), MainWorker.getLocation(worker).getLongitude()), points)) {
                                                            containsMatch = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                            } else if (re.getGeometry().contains("\"type\": \"Polygon\"")) {
                                                gsonreg = new Gson();
                                                PolygonData geometry = gsonreg.fromJson(re.getGeometry(), PolygonData.class);
                                                List<List<List<Double>>> coordinates = geometry.getCoordinates();
                                                for (int i = 0; i < coordinates.size(); i++) {
                                                    List<List<Double>> polygonCoords = coordinates.get(i);
                                                    ArrayList<LatLon> points = new ArrayList<>();
                                                    for (int j = 0; j < polygonCoords.size(); j++) {
                                                        List<Double> coordinate = polygonCoords.get(j);
                                                        double longitude = coordinate.get(0);
                                                        double latitude = coordinate.get(1);
                                                        points.add(new LatLon(latitude, longitude));
                                                    }
                                                    if (SdkUtils.isPointInPolygon(new LatLon(MainWorker.getLocation(worker).getLatitude(), MainWorker.getLocation(worker).getLongitude()), points)) {
                                                        containsMatch = true;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // A zone match makes this the chosen event and ends the search;
                            // otherwise the next event is tried.
                            if (containsMatch) {
                                worker.event = currentEvent; //workerEvent riempito
                                break;
                            } else {
                                continue;
                            }
                        } catch (Exception exception) {
                            // An exception while checking one event, such as an unparsable time
                            // slot, only skips that event; the loop goes on with the next one.
                            exception.printStackTrace();
                        }
                    } else {
                        // Forced collection does not need a matched event, so the loop ends at
                        // once.
                        break;
                    }
                }
                // With no event on the worker and no forced collection, nothing is measured or
                // exported.
                if(worker.event == null && !forcedCollect){
                    return; //non lancio le procedure sotto
                }

                // Forced collection uses a fresh Event, so the event id used in the stored data
                // and preference keys below comes from that new object.
                if(forcedCollect){
                    // raccolta forzata: niente controlli di accuracy e di rate
                    worker.event = new Event();
                }else{
                    try{
                        // A location whose Location accuracy radius exceeds the event's threshold
                        // stops the method, e.g. accuracy 35.0 with threshold "20". A missing or
                        // non-numeric threshold throws, is ignored, and collection goes on.
                        if(MainWorker.getLocation(worker).getAccuracy()>Integer.parseInt(worker.event.getAccuracyTh())){
                            return;
                        }
                    }catch (Exception e){

                    }
                    // Each collection type needs its SDK_collect* preference and a due time. A
                    // stored lastCoverage_<id> equal to Long.MAX_VALUE is treated as never
                    // collected. Otherwise the rate is in minutes, so a rate of "15" makes
                    // coverage due once more than 900000 ms have passed since the stored time.
                    if(!SdkUtils.getBooleanPref(MainWorker.getContext(worker),"SDK_collectCoverage")){
                        getCoverage = false;
                    }else {
                        if (SdkUtils.getLongPref(MainWorker.getContext(worker), "lastCoverage_" + worker.event.getId()) == Long.MAX_VALUE) {
                            getCoverage = true;
                        } else if (SdkUtils.getLongPref(MainWorker.getContext(worker), "lastCoverage_" + worker.event.getId()) + (Long.parseLong(worker.event.getCoverageRate()) * 60 * 1000) < System.currentTimeMillis()) {
                            getCoverage = true;
                        } else {
                            getCoverage = false;
                        }
                    }

                    // Same rule as coverage, with its own preference, key prefix and connectivity
                    // rate, so each type keeps its own schedule per event.
                    if(!SdkUtils.getBooleanPref(MainWorker.getContext(worker),"SDK_collectConnectivity")){
                        getConnectivity = false;
                    }else {
                        if (SdkUtils.getLongPref(MainWorker.getContext(worker), "lastConnectivity_" + worker.event.getId()) == Long.MAX_VALUE) {
                            getConnectivity = true;
                        } else if (SdkUtils.getLongPref(MainWorker.getContext(worker), "lastConnectivity_" + worker.event.getId()) + (Long.parseLong(worker.event.getConnectivityRate()) * 60 * 1000) < System.currentTimeMillis()) {
                            getConnectivity = true;
                        } else {
                            getConnectivity = false;
                        }
                    }
                    // Same rule again for ECQ, using the lastEcq_<id> key and the event's ECQ
                    // rate.
                    if(!SdkUtils.getBooleanPref(MainWorker.getContext(worker),"SDK_collectEcq")){
                        getEcq = false;
                    }else{
                        if(SdkUtils.getLongPref(MainWorker.getContext(worker),"lastEcq_"+worker.event.getId())==Long.MAX_VALUE){
                            getEcq = true; //task di recupero ecq ultimo valore mai avviata
                        }else if(SdkUtils.getLongPref(MainWorker.getContext(worker),"lastEcq_"+worker.event.getId())+(Long.parseLong(worker.event.getEcqRate())*60*1000) < System.currentTimeMillis()){ //ultimo valore salvato + ecqRate < adesso
                            getEcq = true;
                        }else{
                            getEcq = false;
                        }
                    }
                }
                if(getCoverage){
                    // The collector's result is tagged with the event id, serialised with Gson and
                    // handed to DbInserter for the coverageData table.
                    CoverageData coverageData = worker.collectCoverageData();
                    coverageData.setIdEvent(worker.event.getId());

                    try{
                        SQLiteDatabase db = new DatabaseHelper(MainWorker.getContext(worker)).getWritableDatabase();

                        DbInserter.insertData(MainWorker.getContext(worker),new Gson().toJson(coverageData),"coverageData");

                        // The timestamps are written only after insertData returns without
                        // throwing, so a failed insert leaves coverage due again on the next
                        // location; the exception itself is swallowed.
                        SdkUtils.putStringPref(MainWorker.getContext(worker),"SDK_lastCoverage",SdkUtils.nowTimestamp());
                        SdkUtils.putLongPref(MainWorker.getContext(worker),"lastCoverage_"+worker.event.getId(),System.currentTimeMillis());
                        db.close();
                    }catch (Exception e){
                    }
                }
                if(getConnectivity){
                    // The connectivity result is completed from worker.internetConnectionData,
                    // which this method does not fill. If that field is null, the exception ends
                    // the whole method through the outer catch.
                    ConnectivityData connectivityData = worker.collectConnectivityData();
                    connectivityData.setIdEvent(worker.event.getId());
                    connectivityData.setLatency(worker.internetConnectionData.getResponseTime());
                    connectivityData.setSerResp(worker.internetConnectionData.getSeverResponse());
                    connectivityData.setStat(worker.internetConnectionData.getStatus());
                    connectivityData.setStatD(worker.internetConnectionData.getStatusDevice());
                    connectivityData.setDns(worker.internetConnectionData.getDns());

                    try{
                        SQLiteDatabase db = new DatabaseHelper(MainWorker.getContext(worker)).getWritableDatabase();

                        // Stored in the internetConnectionData table, with the same rule that the
                        // timestamps move only after a successful insert.
                        DbInserter.insertData(MainWorker.getContext(worker),new Gson().toJson(connectivityData),"internetConnectionData");

                        SdkUtils.putStringPref(MainWorker.getContext(worker),"SDK_lastConnectivity",SdkUtils.nowTimestamp());
                        SdkUtils.putLongPref(MainWorker.getContext(worker),"lastConnectivity_"+worker.event.getId(),System.currentTimeMillis());
                        db.close();
                    }catch (Exception e){
                    }
                }
                if(getEcq){
                    // The ECQ data and the chosen server are kept on the worker, because the
                    // pinger and speed test created below receive only the worker.
                    worker.ecqData = worker.collectEcqData();
                    worker.ecqData.setIdEvent(worker.event.getId());

                    Gson gsonecq = new Gson();
                    Type serverListType = new ServerListToken().getType();
                    // The server list is parsed from the SDK_serverList preference on each run.
                    ArrayList<ServerEcq> ecqServers = gsonecq.fromJson(SdkUtils.getStringPref(MainWorker.getContext(worker), "SDK_serverList"), serverListType);

                    // A server whose id equals the event's idEcqServer is taken at once and ends
                    // the loop. Otherwise, when no server is set yet, the first list entry becomes
                    // the starting pick. Later enabled servers replace the pick when they are
                    // closer to the current location by SdkUtils.distanceMeters. E.g. with list
                    // [A, B, C] and B as the event's server, A becomes the pick, then B matches
                    // and wins regardless of distance. worker.serverEcq is not cleared here, so a
                    // server left from an earlier call is the starting pick instead of the first
                    // entry.
                    for(ServerEcq serv : ecqServers){
                        if(serv.getId().equals(worker.event.getIdEcqServer())){
                            worker.serverEcq=serv;
                            break;
                        }
                        if(worker.serverEcq==null){
                            worker.serverEcq=ecqServers.get(0);
                            continue;
                        }
                        if(serv.isEnabled() && (SdkUtils.distanceMeters(MainWorker.getLocation(worker).getLatitude(),MainWorker.getLocation(worker).getLongitude(),serv.getLatitude(),serv.getLongitude()) < SdkUtils.distanceMeters(MainWorker.getLocation(worker).getLatitude(),MainWorker.getLocation(worker).getLongitude(),worker.serverEcq.getLatitude(),worker.serverEcq.getLongitude()))) {
                            worker.serverEcq = serv;
                        }
                    }

                    // The chosen server's host is recorded in the ECQ data before any measurement
                    // runs.
                    worker.ecqData.setEcqs(worker.serverEcq.getHost());

                    try {
                        // The socket is created unbound so the timeout and address reuse can be
                        // set first, since address reuse must be enabled before bind to take
                        // effect. It is then bound on all local addresses at the server's port,
                        // with a 10 second receive timeout. A failure here is ignored, and the
                        // pings and speed test still run.
                        worker.socket = new DatagramSocket(null);
                        MainWorker.getSocket(worker).setSoTimeout(10000);
                        MainWorker.getSocket(worker).setReuseAddress(true);
                        MainWorker.getSocket(worker).bind(new InetSocketAddress(worker.serverEcq.getPort()));
                    } catch (Exception e) {
                    }
                    // Ping first, then speed test, each given the worker that now holds the
                    // socket, server and ECQ data.
                    new UdpPinger(worker).sendPings();
                    new SpeedTestRunner(worker).runSpeedTest();
                }

                // Export is scheduled only for a matched event other than "0", and never for
                // forced collection.
                if(!"0".equals(worker.event.getId()) && !forcedCollect){
                    // Long.MAX_VALUE again means no export recorded, which queues one at once.
                    // Otherwise the export rate in minutes must have passed, e.g. rate "60" needs
                    // more than 3600000 ms since SDK_lastExportEpoch.
                    if(SdkUtils.getLongPref(MainWorker.getContext(worker),"SDK_lastExportEpoch")!=Long.MAX_VALUE) {
                        if(SdkUtils.getLongPref(MainWorker.getContext(worker),"SDK_lastExportEpoch") + (Long.parseLong(worker.event.getExportRate())*60*1000) >= System.currentTimeMillis()){
                            return;
                        }
                    }
                    // Unique work with KEEP means that while an ExportWorker request under this
                    // name is still pending or running, the new request is dropped. Failed runs
                    // retry with exponential backoff starting at 30 seconds.
                    OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(ExportWorker.class).setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS).build();
                    WorkManager.getInstance(MainWorker.getContext(worker)).enqueueUniqueWork("ExportWorkerUnique", ExistingWorkPolicy.KEEP, oneTimeWorkRequest);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Called by the location task on success; all work happens in handleLocation, on the same
     * thread as the callback.
     */
    @Override
    public final void onSuccess(Location location) {
        handleLocation(location);
    }
}
