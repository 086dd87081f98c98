/*
 * Background login job: doWork gathers the device id, a summary of stored events, permission and
 * battery flags and the last export timestamps, posts them as JSON, and on a SUCCESS reply writes
 * the returned ids and configuration into preferences. The stored SDK_moduleActive flag then
 * decides whether the module is disabled, or enabled with a collect run started at once and a
 * forced export queued after a delay. Event definitions under SDK_events are replaced or merged
 * through mergeEvents, and regioni, province or comuni named by those events but absent from the
 * local database are fetched and inserted. Failures from the post onward are logged, not thrown,
 * and the method ends by returning success.
 */
package com.mitavan.smartagentpassivesdk;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.work.BackoffPolicy;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mitavan.smartagentpassivesdk.models.ActiveEvent;
import com.mitavan.smartagentpassivesdk.models.Comune;
import com.mitavan.smartagentpassivesdk.models.Device;
import com.mitavan.smartagentpassivesdk.models.Event;
import com.mitavan.smartagentpassivesdk.models.Provincia;
import com.mitavan.smartagentpassivesdk.models.Regione;
import com.mitavan.smartagentpassivesdk.models.ServerResponseGeoJson;
import com.mitavan.smartagentpassivesdk.models.ServerResponseLogin;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LoginWorker extends Worker {

    /**
     * Used for preference, permission and system-service calls in doWork; the HTTP posts and
     * DbInserter calls use getApplicationContext instead.
     */
    public final Context context;
    /**
     * Filled at the start of each doWork run from Settings.Secure.ANDROID_ID and sent as
     * uniqueDeviceID; null until doWork runs.
     */
    public String androidId;

    /**
     * Built by WorkManager with the worker's context and parameters; the context is kept for the
     * calls made in doWork.
     */
    public LoginWorker(
            @NonNull Context context,
            @NonNull WorkerParameters params) {
        super(context, params);
        this.context = context;
    }

    /**
     * Rebuilds eventsList in place and returns that same list: entries are keyed by id, entries of
     * eventsList2 overwrite same-id ones, any id absent from activeEvents is dropped, the rest
     * take the priority from activeEvents (the Event objects themselves are changed), and the
     * result is sorted by ascending priority. eventsList must be mutable and activeEvents
     * non-null; a null eventsList2 adds nothing. Example: eventsList [A p1, B p2], eventsList2 [B'
     * p5, C p3], activeEvents [B→4, C→1] gives [C p1, B' p4].
     */
    public static List<Event> mergeEvents(List<Event> eventsList, ArrayList<Event> eventsList2, ArrayList<ActiveEvent> activeEvents) {
        // init a map with the eventsList
        Map<String, Event> events = new HashMap<>();
        // Within one list a repeated id keeps its last occurrence.
        for (Event event : eventsList) {
            events.put(event.getId(), event);
        }
        // Cicle all eventsList2 for adding and replacing
        if (eventsList2 != null) {
            for (Event event : eventsList2) {
                events.put(event.getId(), event);
            }
        }
        // Create a map with the events to keep with the related priority
        Map<String, Integer> activeEventMap = new HashMap<>();
        // A repeated id in activeEvents keeps the last priority seen.
        for (ActiveEvent activeEvent : activeEvents) {
            activeEventMap.put(activeEvent.getId(), activeEvent.getPriority());
        }
        // update priorities for each event in active events and remove the event in events that is not present in active events
        Iterator<Map.Entry<String, Event>> ii = events.entrySet().iterator();
        while (ii.hasNext()) {
            Map.Entry<String, Event> entry = ii.next();
            String jsonObjectId = entry.getKey();
            // Removal goes through the iterator; calling events.remove inside this loop would
            // throw ConcurrentModificationException.
            if (!activeEventMap.containsKey(jsonObjectId)) {
                // If the eventsList id is not present in the other list, delete it
                ii.remove();
            } else {
                // Retrieve priority on active events and update
                int newPriority = activeEventMap.get(jsonObjectId);
                Event eventObject = entry.getValue();
                if (eventObject.getPriority() != newPriority) {
                    eventObject.setPriority(newPriority);
                }
            }
        }


        // Final cleaning start, override original data
        eventsList.clear();
        // events.values() comes back in hash order, so the sort below sets the final order; events
        // with equal priority keep that arbitrary relative order because the sort is stable.
        eventsList.addAll(events.values());
        eventsList.sort(Comparator.comparingInt(Event::getPriority));
        return eventsList;
    }

    /**
     * Steps run in a fixed order: build the login payload, post it, then apply the reply. The
     * config writes must come before the SDK_moduleActive read, and the event merge before the geo
     * lookup, which reads the merged SDK_events back from prefs. Exceptions from the post and from
     * reply handling are caught and logged, and the method then returns Result.success().
     */
    @NonNull
    @Override
    public final Result doWork() {
        // Read fresh on every run; it becomes the uniqueDeviceID parameter.
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // START is paired with the END logged once the post returns, so a START with no END marks
        // a run that stopped before or during the post.
        SdkUtils.sendLog(context, "CONFIG", "LoginWorker", "START");
        // Gson serialises this map, including the nested Device and event lists, into the login
        // request body.
        HashMap<String, Object> params = new HashMap<>();
        // Set parameters
        params.put("action", "login");
        params.put("uniqueDeviceID", androidId);
        params.put("appVersion", "30");

        // Passed as a nested object; Gson serialises whatever fields the freshly built Device
        // holds, since no setters are called on it here.
        Device mobile = new Device();
        params.put("device", mobile);
        // An unset SDK_moduleEnabled is reported as "Y"; the same pref later decides whether
        // disableModule runs.
        String moduleEnabled = SdkUtils.getStringPref(context, "SDK_moduleEnabled") != null ? SdkUtils.getStringPref(context, "SDK_moduleEnabled") : "Y";
        params.put("moduleEnabled", moduleEnabled);
        // The stored int is sent as a string; a SUCCESS reply that carries a config block
        // overwrites SDK_version with the server's value.
        String configVersion = SdkUtils.getIntPref(context, "SDK_version") + "";
        params.put("configVersion", configVersion);
        Data inputData = getInputData();
        // automaticLogin is added only when the input data lacks INITIALIZE=true, so an
        // initializing run omits the key instead of sending false.
        if (!inputData.getBoolean("INITIALIZE", false)) {
            params.put("automaticLogin", true);
        }
        // Stored events, if any, are summarised as id plus lastUpdate, and the newest lastUpdate
        // is sent on its own.
        String eventsJSON = SdkUtils.getStringPref(context, "SDK_events");
        if (eventsJSON != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<Event>>() {
            }.getType();
            // Gson returns null for a stored JSON null, which the check below handles.
            ArrayList<Event> oldEvents = gson.fromJson(eventsJSON, type);
            // an empty stored list has no latest event to report
            if (oldEvents != null && !oldEvents.isEmpty()) {
                ArrayList<Event> simplifiedEvents = new ArrayList<>();


                // The first element is the starting candidate for the newest event; the loop
                // compares every element, the first included, against it.
                Event instantOldObject = oldEvents.get(0);
                for (
                        Event event : oldEvents) {
                    Event newEvent = new Event();
                    // Recreate the event only with the id and last update fields
                    newEvent.setId(event.getId());
                    newEvent.setLastUpdate(event.getLastUpdate());
                    simplifiedEvents.add(newEvent);

                    // The pattern is parsed under the device's default locale; a lastUpdate that
                    // does not match it throws ParseException.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    // If the event's own lastUpdate fails to parse, the outer catch prints the
                    // trace and the candidate is kept; the event is still in simplifiedEvents
                    // because it was added before parsing.
                    try {
                        // Parse the date strings into Date objects
                        Date date1 = format.parse(event.getLastUpdate());
                        // date2 is re-parsed from the current candidate on each pass; if that
                        // fails it stays null and the event under test takes over.
                        Date date2 = null;
                        try {
                            date2 = format.parse(instantOldObject.getLastUpdate());
                        } catch (Exception ignored) {
                            // the current candidate has no valid date, so a valid one replaces it
                        }
                        // Compare the two dates
                        if (date2 == null || date1.after(date2)) {
                            // Only a strictly later time wins, so on equal timestamps the earlier
                            // element stays the candidate. Example: lastUpdate values of 10:00,
                            // 12:00 and 11:00 on the same day leave the 12:00 event as
                            // latestEvent.
                            instantOldObject = event;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                params.put("currentEvents", simplifiedEvents);
                // Sent as the candidate's raw lastUpdate string, without reformatting.
                params.put("latestEvent", instantOldObject.getLastUpdate());
            }
        }

        // Add location permissions
        int sdkVersion = Build.VERSION.SDK_INT;
        // Any result other than PERMISSION_GRANTED is reported as "N".
        boolean finePermission = (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
        params.put("locationFinePermission", finePermission ? "Y" : "N");

        boolean coarsePermission = (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
        params.put("locationCoarsePermission", coarsePermission ? "Y" : "N");

        // ACCESS_BACKGROUND_LOCATION exists from API 29; on older releases the fine location grant
        // is reported in its place.
        if (sdkVersion >= 29) {
            boolean backgroundPermission = (context.checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED);
            params.put("locationBackgroundPermission", backgroundPermission ? "Y" : "N");
        } else {
            boolean backgroundPermission = (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
            params.put("locationBackgroundPermission", backgroundPermission ? "Y" : "N");
        }

        // Phone state and call log grants are reported the same way, independent of API level.
        boolean phonePermission = (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
        params.put("telephonyPermission", phonePermission ? "Y" : "N");

        boolean logCallPermission = (context.checkSelfPermission(Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED);
        params.put("callLogPermission", logCallPermission ? "Y" : "N");


        // If the PowerManager call throws, ignoreBatteryOptimization is left out of the request
        // rather than sent as "N".
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            boolean isIgnoringOptimizations = powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
            params.put("ignoreBatteryOptimization", isIgnoringOptimizations ? "Y" : "N");
        } catch (Exception ex) {
            // ignore error
        }


        // checkOpNoThrow returns a mode instead of throwing; only MODE_ALLOWED counts as granted,
        // so MODE_DEFAULT and every other mode are reported as "N".
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int      mode           = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    Process.myUid(), context.getPackageName());
        params.put("appUsagePermission", mode == AppOpsManager.MODE_ALLOWED ? "Y" : "N");

        // Each last* value is copied only when its pref is set, so absent keys are left out of the
        // request.
        if (SdkUtils.getStringPref(context, "SDK_lastExport") != null) {
            params.put("lastExport", SdkUtils.getStringPref(context, "SDK_lastExport"));
        }
        if (SdkUtils.getStringPref(context, "SDK_lastConnectivity") != null) {
            params.put("lastConnectivity", SdkUtils.getStringPref(context, "SDK_lastConnectivity"));
        }
        if (SdkUtils.getStringPref(context, "SDK_lastCoverage") != null) {
            params.put("lastCoverage", SdkUtils.getStringPref(context, "SDK_lastCoverage"));
        }
        if (SdkUtils.getStringPref(context, "SDK_lastEcq") != null) {
            params.put("lastEcq", SdkUtils.getStringPref(context, "SDK_lastEcq"));
        }
        if (SdkUtils.getStringPref(context, "SDK_lastExportS3") != null) {
            params.put("lastExportS3", SdkUtils.getStringPref(context, "SDK_lastExportS3"));
        }
        // This try covers the login post and everything done with the reply; a failure anywhere
        // inside it reaches sendErrorLog.
        try {
            // The same endpoint also receives the getGeoJson request further down, told apart by
            // the action parameter.
            String configServerUrl = "https://scheduler.example:10900/scheduler/interface.php";
            // postWithAuth returns a map; only its bodyResponse entry is read below.
            HashMap<String, String> result = SmartAgentHttp.postWithAuth(this.getApplicationContext(), configServerUrl, new Gson().toJson(params));
            // END is logged as soon as the post returns, before the reply is checked.
            SdkUtils.sendLog(context, "CONFIG", "LoginWorker", "END");
            SdkUtils.nowTimestamp();

            String bodyResponse = result.get("bodyResponse");
            // A null body gives a null response, and the getResponse call below then throws inside
            // the next try, which logs it.
            ServerResponseLogin response = new Gson().fromJson(result.get("bodyResponse"), ServerResponseLogin.class);

            try {
                // Nothing is stored unless the reply says SUCCESS; any other value ends the run
                // with prefs unchanged.
                if ("SUCCESS".equals(response.getResponse())) {
                    SdkUtils.nowTimestamp();
                    // Account, license and device identifiers, log switches, alarm interval and
                    // export state are written on SUCCESS even when the config block is absent.
                    SdkUtils.putStringPref(context, "SDK_idClient", response.getData().getIdClient());
                    // Records the login time as epoch milliseconds.
                    SdkUtils.putLongPref(context, "SDK_lastLoginEpoch", System.currentTimeMillis());
                    SdkUtils.putStringPref(context, "SDK_ID_LICENSE", response.getData().getIdLicense());
                    SdkUtils.putStringPref(context, "SDK_ID_ACCOUNT", response.getData().getIdAccount());
                    SdkUtils.putStringPref(context, "SDK_ID_DEVICE", response.getData().getIdDevice());
                    SdkUtils.putStringPref(context, "SDK_configServerUrl", response.getData().getConfigUrl());
                    SdkUtils.putBooleanPref(context, "SDK_send_log", response.getData().isSendLog());
                    SdkUtils.putBooleanPref(context, "SDK_send_error_log", response.getData().isSendErrorLog());
                    SdkUtils.putIntPref(context, "SDK_alarm_interval", response.getData().getAlarmInterval());
                    SdkUtils.putStringPref(context, "SDK_exportActive", response.getData().getExportActive());
                    SdkUtils.putIntPref(context, "SDK_totalClient", response.getData().getTotalClient());
                    // Without a config block, every config pref, SDK_moduleActive included, keeps
                    // its stored value.
                    if (response.getData().getConfig() != null) {
                        SdkUtils.putIntPref(context, "SDK_version", response.getData().getConfig().getVersion());
                        SdkUtils.putIntPref(context, "SDK_loginInterval", response.getData().getConfig().getLogin());
                        SdkUtils.putIntPref(context, "SDK_configUpdateInterval", response.getData().getConfig().getConfigUpdateInterval());
                        SdkUtils.putIntPref(context, "SDK_maxApplicationDataEta", response.getData().getConfig().getMaxApplicationDataEta());
                        SdkUtils.putIntPref(context, "SDK_coverageCollectInterval", response.getData().getConfig().getCoverageCollectInterval());
                        SdkUtils.putIntPref(context, "SDK_coverageExportInterval", response.getData().getConfig().getCovExp());
                        SdkUtils.putStringPref(context, "SDK_coverageExportServerUrl", response.getData().getConfig().getCoverageExportServerUrl());
                        SdkUtils.putIntPref(context, "SDK_connectivityCollectionInterval", response.getData().getConfig().getConnectivityCollectionInterval());
                        SdkUtils.putIntPref(context, "SDK_connectivityExportInterval", response.getData().getConfig().getConnectivityExportInterval());
                        SdkUtils.putStringPref(context, "SDK_connectivityExportServerUrl", response.getData().getConfig().getConnectivityExportServerUrl());
                        SdkUtils.putStringPref(context, "SDK_connectivityTestUrl", response.getData().getConfig().getConnectivityTestUrl());
                        // Export window start and end are stored as the strings the server sends.
                        SdkUtils.putStringPref(context, "SDK_export_hour_start", response.getData().getConfig().getStartW());
                        SdkUtils.putStringPref(context, "SDK_export_hour_end", response.getData().getConfig().getEndW());
                        SdkUtils.putIntPref(context, "SDK_max_neighbours", response.getData().getConfig().getMaxNeigh());
                        SdkUtils.putIntPref(context, "SDK_max_neighbours_wifi", response.getData().getConfig().getMaxNeighWifi());
                        SdkUtils.putStringPref(context, "SDK_isp_provider", response.getData().getConfig().getIspProv());
                        // Stored as returned; the forced export below reads it back as seconds and
                        // multiplies it by 1000.
                        SdkUtils.putIntPref(context, "SDK_backoff_delay", response.getData().getConfig().getbOffDel());
                        SdkUtils.putIntPref(context, "SDK_ecqInterval", response.getData().getConfig().getEcqInterval());
                        SdkUtils.putStringPref(context, "SDK_ecqHost", response.getData().getConfig().getEcqHost());
                        SdkUtils.putStringPref(context, "SDK_ecqAddress", response.getData().getConfig().getEcqAddress());
                        SdkUtils.putIntPref(context, "SDK_ecqPort", response.getData().getConfig().getEcqPort());
                        SdkUtils.putStringPref(context, "SDK_ecqDlUrl", response.getData().getConfig().getEcqDlUrl());
                        SdkUtils.putStringPref(context, "SDK_ecqUlUrl", response.getData().getConfig().getEcqUlUrl());
                        SdkUtils.putIntPref(context, "SDK_ecqPacketsUdp", response.getData().getConfig().getEcqPacketsUdp());
                        SdkUtils.putIntPref(context, "SDK_ecqPacketsIcmp", response.getData().getConfig().getEcqPacketsIcmp());
                        SdkUtils.putStringPref(context, "SDK_ecqExportServerUrl", response.getData().getConfig().getEcqExpUrl());
                        SdkUtils.putStringPref(context, "SDK_ecqStartSlot", response.getData().getConfig().getStartEcq());
                        SdkUtils.putStringPref(context, "SDK_ecqEndSlot", response.getData().getConfig().getEndEcq());
                        SdkUtils.putBooleanPref(context, "SDK_collectCoverage", response.getData().getConfig().isCollectCoverage());
                        SdkUtils.putBooleanPref(context, "SDK_collectConnectivity", response.getData().getConfig().isCollectConnectivity());
                        SdkUtils.putBooleanPref(context, "SDK_collectEcq", response.getData().getConfig().isCollectEcq());
                        SdkUtils.putBooleanPref(context, "SDK_collectingArea", response.getData().getConfig().isCollectingArea());
                        SdkUtils.putBooleanPref(context, "SDK_checkAccuracy", response.getData().getConfig().isCheckAccuracy());
                        SdkUtils.putIntPref(context, "SDK_maxAccuracy", response.getData().getConfig().getMaxAccuracy());
                        // The points list is serialised back into a JSON string so it fits a
                        // string pref.
                        SdkUtils.putStringPref(context, "SDK_points", new Gson().toJson(response.getData().getConfig().getPoints()));
                        SdkUtils.putBooleanPref(context, "SDK_exportSmarts", response.getData().getConfig().isExportSmarts());
                        SdkUtils.putBooleanPref(context, "SDK_exportKafka", response.getData().getConfig().isExportKafka());
                        SdkUtils.putStringPref(context, "SDK_coverageExportServerUrlProduction", response.getData().getConfig().getCovExpUrlProd());
                        SdkUtils.putStringPref(context, "SDK_connectivityExportServerUrlProduction", response.getData().getConfig().getConExpUrlProd());
                        SdkUtils.putStringPref(context, "SDK_ecqExportServerUrlProduction", response.getData().getConfig().getEcqExpUrlProd());

                        // SDK_authorization goes to the SdkUtils prefs, while SDK_user goes
                        // through SecurePrefs, a separate store.
                        SdkUtils.putStringPref(context, "SDK_authorization", response.getData().getConfig().getAuth());
                        SecurePrefs securePrefs = new SecurePrefs(context);
                        securePrefs.putString("SDK_user", response.getData().getConfig().getUser());

                        SdkUtils.putBooleanPref(context, "SDK_msisdnCollect", response.getData().getConfig().isMsisdnCollect());

                        SdkUtils.putBooleanPref(context, "SDK_collectLocalizedOnly", response.getData().getConfig().isCollectLocalizedOnly());
                        // The server list comes from getData().getEcqServer(), outside the config
                        // object, yet it is stored only when config is present.
                        SdkUtils.putStringPref(context, "SDK_serverList", new Gson().toJson(response.getData().getEcqServer()));
                        SdkUtils.putBooleanPref(context, "SDK_moduleActive", response.getData().getConfig().isModuleActive());

                    }
                    // Read back from prefs, so a reply without config acts on the previously
                    // stored flag.
                    boolean moduleActive = SdkUtils.getBooleanPref(context, "SDK_moduleActive");
                    if (!moduleActive) {
                        // disableModule is skipped unless SDK_moduleEnabled is exactly "Y"; an
                        // unset pref also skips it.
                        if ("Y".equals(SdkUtils.getStringPref(context, "SDK_moduleEnabled"))) {
                            SdkUtils.disableModule(context);
                        }
                    } else {
                        // An active module is enabled and has its exports scheduled on each
                        // successful login, and collection is then started at once.
                        SdkUtils.enableModule(context);
                        SdkUtils.scheduleExport(context);
                        // launch main worker immediately
                        Data mainWorkerData = new Data.Builder()
                                .putBoolean("FORCED_COLLECT", true)
                                .build();

                        OneTimeWorkRequest mainWorkRequest =
                                new OneTimeWorkRequest.Builder(MainWorker.class)
                                        .setInputData(mainWorkerData)
                                        .build();

                        // KEEP leaves an already queued or running CollectWorkerUnique in place
                        // and drops this request.
                        WorkManager.getInstance(context)
                                .enqueueUniqueWork("CollectWorkerUnique", ExistingWorkPolicy.KEEP, mainWorkRequest);

                        // schedule a forced export
                        try {
                            // The base backoff defaults to 30000 ms.
                            long backoff_delay = 30000;
                            // A stored SDK_backoff_delay equal to Integer.MAX_VALUE keeps the
                            // 30000 ms default; any other value is taken as seconds, so 45 becomes
                            // 45000 ms.
                            backoff_delay = (SdkUtils.getIntPref(context, "SDK_backoff_delay") != Integer.MAX_VALUE) ? (SdkUtils.getIntPref(context, "SDK_backoff_delay") * 1000) : backoff_delay;

                            Data data = new Data.Builder()
                                    .putBoolean("FORCED_EXPORT", true)
                                    .build();
                            // The forced export starts after 50 seconds and, when ExportWorker
                            // asks for a retry, backs off exponentially from backoff_delay.
                            OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(ExportWorker.class)
                                    .setInputData(data)
                                    .setInitialDelay(50, TimeUnit.SECONDS)
                                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, backoff_delay, TimeUnit.MILLISECONDS)
                                    .build();
                            // REPLACE cancels any pending ExportWorkerUnique, so each successful
                            // login restarts the 50-second countdown.
                            WorkManager.getInstance(context).enqueueUniqueWork("ExportWorkerUnique", ExistingWorkPolicy.REPLACE, workRequest);
                        } catch (Exception ex) {
                            // no action
                        }
                    }
                    // Event and geo handling has its own try, so a failure here is logged without
                    // undoing the config already written.
                    try {
                        // event handling
                        if (response.getData().getEventsActive() != null) {
                            // Events are touched only when the reply carries an eventsActive list;
                            // on the first store the received events are saved as they are, with
                            // no filtering by eventsActive.
                            if (SdkUtils.getStringPref(context, "SDK_events") == null) {
                                // there is no events key, store the received events
                                SdkUtils.putStringPref(context, "SDK_events", new Gson().toJson(response.getData().getEvents()));
                            } else {
                                // events already existing, retrive and merge
                                String oldEvents = SdkUtils.getStringPref(context, "SDK_events");
                                // The stored list is merged with the received events, cut down to
                                // the ids in eventsActive, and written back in priority order.
                                List<Event> oldEventsArray = new Gson().fromJson(oldEvents, new TypeToken<ArrayList<Event>>() {
                                }.getType());
                                // A stored JSON null decodes to null, and mergeEvents needs a
                                // mutable list.
                                if (oldEventsArray == null) {
                                    oldEventsArray = new ArrayList<>();
                                }
                                List<Event> newEventsArray =
                                        mergeEvents(oldEventsArray, response.getData().getEvents(), response.getData().getEventsActive());
                                SdkUtils.putStringPref(context, "SDK_events", new Gson().toJson(newEventsArray));
                            }
                        }
                        // if there are new regions and events, retrieve geoJSON and save
                        if (response.getData().getEvents() != null) {
                            // Names already in the regioni, province and comuni tables are loaded
                            // so that only unknown ones are requested.
                            ArrayList<String> regioni = new ArrayList<String>();
                            ArrayList<String> province = new ArrayList<String>();
                            ArrayList<String> comuni = new ArrayList<String>();
                            DatabaseHelper dbHelper = new DatabaseHelper(context);
                            // The database is opened writable and closed in the finally block
                            // below, even when a query throws.
                            SQLiteDatabase db = dbHelper.getWritableDatabase();
                            Cursor cursor = null;
                            // If a query throws, the lists keep what was read so far and the later
                            // tables are not read, so all their names count as missing.
                            try {
                                String query = "SELECT reg_name FROM regioni";
                                cursor = db.rawQuery(query, null);
                                if (cursor.moveToFirst()) {
                                    do {
                                        regioni.add(cursor.getString(0));
                                    } while (cursor.moveToNext());
                                }
                                cursor.close();
                                // provincia
                                query = "SELECT prov_name FROM province";
                                cursor = db.rawQuery(query, null);
                                if (cursor.moveToFirst()) {
                                    do {
                                        province.add(cursor.getString(0));
                                    } while (cursor.moveToNext());
                                }
                                cursor.close();
                                // comuni
                                query = "SELECT name FROM comuni";
                                cursor = db.rawQuery(query, null);
                                if (cursor.moveToFirst()) {
                                    do {
                                        comuni.add(cursor.getString(0));
                                    } while (cursor.moveToNext());
                                }
                                cursor.close();
                            } catch (Exception ex) {
                                // no action
                            } finally {
                                // The normal path may already have closed the cursor; closing it
                                // here covers a throw in the middle of a read.
                                if (cursor != null) {
                                    cursor.close();
                                }
                                db.close();
                            }
                            // extract the regions, provinces and cities of the events missing from the database
                            ArrayList<String> regionToGet = new ArrayList<String>();
                            ArrayList<String> provinceToGet = new ArrayList<String>();
                            ArrayList<String> comuniToGet = new ArrayList<String>();
                            // Retrieve all the events from the prefs
                            ArrayList<Event> events = new Gson().fromJson(SdkUtils.getStringPref(context, "SDK_events"), new TypeToken<ArrayList<Event>>() {
                            }.getType());
                            // The list is re-read from prefs, so it reflects the merge above, or
                            // the earlier stored list when eventsActive was absent.
                            if (events != null) {
                                for (Event event : events) {
                                    if (event.getId().equals("0")) {
                                        // skip the event with id 0
                                        continue;
                                    }
                                    // Each name is checked against the names read from the
                                    // database; a missing name is queued even if an earlier event
                                    // already queued it, so duplicates can reach the request. A
                                    // null comuni, province or regioni list throws and is logged
                                    // by the catch below.
                                    for (String comune : event.getComuni()) {
                                        if (comuni.contains(comune)) {
                                            // already present in the database, skip
                                        } else {
                                            // not present in the database, retrieve geoJSON
                                            comuniToGet.add(comune);
                                        }
                                    }
                                    for (String provinciaId : event.getProvince()) {
                                        if (province.contains(provinciaId)) {
                                            // already present in the database, skip
                                        } else {
                                            // not present in the database, retrieve geoJSON
                                            provinceToGet.add(provinciaId);
                                        }
                                    }
                                    for (String regionId : event.getRegioni()) {
                                        if (regioni.contains(regionId)) {
                                            // the region is already present in the database, skip
                                        } else {
                                            // the region is not present in the database, retrieve geoJSON
                                            regionToGet.add(regionId);
                                        }
                                    }
                                }
                            }
                            // The geo request is sent only when at least one list is non-empty;
                            // all three lists go in it, empty ones included.
                            if (!regionToGet.isEmpty() || !provinceToGet.isEmpty() || !comuniToGet.isEmpty()) {
                                // retrieve geoJSON from server
                                HashMap<String, Object> paramsRequest = new HashMap<>();
                                paramsRequest.put("action", "getGeoJson");
                                paramsRequest.put("regioni", regionToGet);
                                paramsRequest.put("province", provinceToGet);
                                paramsRequest.put("comuni", comuniToGet);
                                String url = "https://scheduler.example:10900/scheduler/interface.php";
                                // Same endpoint and auth path as the login post.
                                HashMap<String, String> responseRequest = SmartAgentHttp.postWithAuth(this.getApplicationContext(), url, new Gson().toJson(paramsRequest));
                                ServerResponseGeoJson responseJson = new Gson().fromJson(responseRequest.get("bodyResponse"), ServerResponseGeoJson.class);
                                // A null response field throws here and is logged by the
                                // surrounding catch.
                                if (responseJson.getResponse().equals("SUCCESS")) {
                                    if (responseJson.getRegion() != null) {
                                        for (Regione regione : responseJson.getRegion()) {
                                            // Each item is inserted on its own through DbInserter;
                                            // nothing here checks it against rows already present.
                                            DbInserter.insertRegione(this.getApplicationContext(), regione);
                                        }
                                    }
                                    if (responseJson.getProvince() != null) {
                                        for (Provincia provincia : responseJson.getProvince()) {
                                            DbInserter.insertProvincia(this.getApplicationContext(), provincia);
                                        }
                                    }
                                    if (responseJson.getComuni() != null) {
                                        for (Comune comune : responseJson.getComuni()) {
                                            DbInserter.insertComune(this.getApplicationContext(), comune);
                                        }
                                    }
                                }
                            }
                        }
                        ArrayList<Event> values = new Gson().fromJson(SdkUtils.getStringPref(context, "SDK_events"), new TypeToken<ArrayList<Event>>() {
                        }.getType());
                    } catch (Exception ex) {
                        // Logged with the worker name and an empty message.
                        SdkUtils.sendErrorLog(context, "LoginWorker", "", ex);
                    }
                }
            } catch (Exception e) {
                SdkUtils.sendErrorLog(context, "LoginWorker", "", e);
            }
        } catch (Exception e) {
            SdkUtils.sendErrorLog(context, "LoginWorker", "", e);
        }
        // Reached after any caught failure too, so WorkManager sees success and schedules no retry
        // from this run.
        return Result.success();
    }
}
