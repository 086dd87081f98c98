/*
 * Uploads measurement samples stored in three SQLite tables (coverageData, internetConnectionData,
 * ecqData) as a WorkManager job, then posts a run summary. doWork first needs an unexpired stored
 * JWT; otherwise it asks DependenciesReceiver.tokenRetriever for a refresh and returns retry
 * without touching the tables. Each table then goes through the same steps: read all rows, delete
 * those older than the retention window, thin the rest to samples more than 285000 ms apart, post
 * them to up to two destinations chosen by boolean prefs, and delete the rows read once a post
 * returns 200. Sample counts kept in instance fields feed the closing status post.
 */
package com.mitavan.smartagentpassivesdk;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mitavan.smartagentpassivesdk.models.ConnectivityData;
import com.mitavan.smartagentpassivesdk.models.CoverageData;
import com.mitavan.smartagentpassivesdk.models.DataFromDB;
import com.mitavan.smartagentpassivesdk.models.EcqData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONArray;

/**
 * WorkManager builds a new worker instance for each run, so the three counters start at zero every
 * time; a table that is empty, has no valid rows or throws before its count is set reports 0 in
 * the status post.
 */
public class ExportWorker extends Worker {
    public final Context context;
    public int coverageSamples;
    public int connectivitySamples;
    public int ecqSamples;

    public ExportWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        coverageSamples = 0;
        connectivitySamples = 0;
        ecqSamples = 0;
        this.context = context;
    }

    /**
     * The three table blocks run in a fixed order (coverage, connectivity, ECQ), each inside its
     * own try, and the status post comes last so it can report the counts those blocks set.
     */
    @NonNull
    @Override
    public final Result doWork() {

        SdkUtils.sendLog(context, "INFO", "ExportWorker", "START");

        SdkUtils.nowTimestamp();

        long expiration = new SecurePrefs(getApplicationContext()).getJwtExpiration();

        String jwt = new SecurePrefs(getApplicationContext()).prefs.getString("SDK_jwt", null);

        // The stored expiration is compared directly with the epoch milliseconds of
        // System.currentTimeMillis(). A null JWT counts as expired whatever the expiration says.
        if(expiration < System.currentTimeMillis() || jwt == null){
            try {
                // The current token is passed to the refresh call and may be null. Any exception
                // is swallowed and the job still returns retry, including the NullPointerException
                // raised when no TokenRetriever was injected.
                DependenciesReceiver.tokenRetriever.refreshToken(getApplicationContext(), new SecurePrefs(getApplicationContext()).prefs.getString("SDK_jwt", null));
            } catch (Exception e) {}

            // Result.retry makes WorkManager run this work again under its backoff policy, by
            // which time the refresh may have stored a new token.
            return ListenableWorker.Result.retry();
        }


        /************************************
         *                                  *
         *           INVIO COVERAGE         *
         *                                  *
         ************************************/
        try {
            // Each table block opens its own database handle and closes it at the end of its
            // normal path. An exception anywhere in the block jumps to its catch, and the next
            // block still runs.
            DatabaseHelper databaseHelper = new DatabaseHelper(context);
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            String query = "SELECT id, data FROM coverageData";

            Cursor cursor = db.rawQuery(query, null);

            // SdkUtils.cursorToJson turns the id and data columns into a JSON array, which Gson
            // then maps onto DataFromDB objects. Each object's data is decoded a second time below
            // into the table's sample type.
            JSONArray jsonArray = SdkUtils.cursorToJson(cursor);
            Gson json = new Gson();

            ArrayList<DataFromDB> data = json.fromJson(jsonArray.toString(), TypeToken.getParameterized(ArrayList.class, DataFromDB.class).getType());

            // An empty table only logs; nothing is deleted or posted, and coverageSamples stays 0.
            if(data.size() == 0) {
                SdkUtils.sendLog(context, "INFO", "ExportWorker", "TABLE EMPTY - NO COVERAGE TO EXPORT");
            } else {
                // Data Retention
                ArrayList<CoverageData> finalData = new ArrayList<>();
                ArrayList<String> toDelete = new ArrayList<>();

                for (DataFromDB d : data) {
                    // This decode sits outside the inner try. A single row whose data does not fit
                    // CoverageData therefore throws to the outer catch and abandons the whole
                    // coverage block for this run.
                    CoverageData coverageData = json.fromJson(d.getData(), CoverageData.class);
                    try {
                        // A row is kept when its time, parsed as yyyy-MM-dd HH.mm.ss in the
                        // device's default time zone, is later than now minus
                        // SDK_maxApplicationDataEta days at 86400000 ms per day. With a value of
                        // 7, anything older than 604800000 ms is marked for deletion. A time that
                        // is null or fails to parse throws into the empty catch, so that row is
                        // neither kept nor marked.
                        if (new SimpleDateFormat("yyyy-MM-dd HH.mm.ss").parse(coverageData.getTime()).getTime() > System.currentTimeMillis() - (SdkUtils.getIntPref(context, "SDK_maxApplicationDataEta") * 86400000L))
                            finalData.add(coverageData);
                        else
                            toDelete.add(d.getId());
                    }catch (Exception e){}
                }
                if(toDelete.size() > 0)
                    try {
                        // Gson writes the ids as a JSON array such as ["3","7"], and swapping the
                        // brackets gives the SQL list ("3","7"). A failed delete is ignored; those
                        // rows still fall under the id <= lastId delete after a successful post.
                        db.execSQL("DELETE FROM coverageData WHERE id IN " + json.toJson(toDelete).replaceAll("\\[", "(").replaceAll("]", ")"));
                    }catch (Exception e){}

                // This list is empty when every row was expired or had an unparseable time. In
                // that case nothing is posted, and any unparseable rows stay in the table.
                if (finalData.size() > 0) {

                    ArrayList<CoverageData> finalDataToSend = new ArrayList<>();
                    // Every row in finalData already parsed with this pattern during retention, so
                    // these parses do not throw here.
                    long minimumTimestamp = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss").parse(finalData.get(0).getTime()).getTime();
                    // idEvent is cleared on each row that is sent. With Gson's default settings, a
                    // null field is left out of the posted JSON.
                    finalData.get(0).setIdEvent(null);
                    finalDataToSend.add(finalData.get(0));

                    for (int i = 1; i < finalData.size(); i++) {
                        long timestamp = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss").parse(finalData.get(i).getTime()).getTime();
                        // Rows are walked in the order the SELECT returned them, and a row is sent
                        // only when its time is more than 285000 ms after the last row sent. For
                        // 10:00:00, 10:03:00, 10:05:00 and 10:09:00, only 10:00:00 and 10:05:00
                        // are sent: 10:03:00 is 180000 ms after 10:00:00, and 10:09:00 is 240000
                        // ms after 10:05:00.
                        if (timestamp > minimumTimestamp + 285000) {
                            finalData.get(i).setIdEvent(null);
                            finalDataToSend.add(finalData.get(i));
                            minimumTimestamp = timestamp;
                        }
                    }
                    // Unlike the connectivity and ECQ blocks, this count covers all rows that
                    // passed retention, not only those thinned into finalDataToSend.
                    coverageSamples = finalData.size();
                    Gson gson = new Gson();

                    // The name combines the current local time, the SDK_idClient pref and a -cov
                    // suffix. It appears only in the log lines below; no file is written with it.
                    String postExportFinalFileName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()) + "-" + SdkUtils.getStringPref(context, "SDK_idClient") + "-cov.json";

                    // Invio Server Kafka
                    if (SdkUtils.getBooleanPref(context, "SDK_exportKafka"))
                        try {
                            // Both destinations receive the same thinned list. The in-memory list
                            // is reused, so the second post still runs after the first has deleted
                            // the rows read by this run.
                            Map<String, String> r = SmartAgentHttp.postWithAuth(getApplicationContext(), SdkUtils.getStringPref(getApplicationContext(), "SDK_coverageExportServerUrlProduction"), gson.toJson(finalDataToSend));

                            // The response code is compared as the string "200". On success, every
                            // row read by this run is deleted, including rows thinned out of this
                            // batch. So a later failure at the other destination cannot resend
                            // them.
                            if (Objects.equals(r.get("codeResponse"), "200")) {
                                SdkUtils.sendLog(context, "INFO", "ExportWorker", "INVIO SERVER KAFKA COVERAGE OK -> " + postExportFinalFileName);
                                // SDK_lastExportS3 holds the time of the latest successful
                                // authenticated post from any of the three tables, and the status
                                // post reports it as lastExportS3.
                                SdkUtils.putStringPref(context, "SDK_lastExportS3", SdkUtils.nowTimestamp());
                                db.execSQL("DELETE FROM coverageData WHERE id <= ?", new Object[]{lastId(data)});
                            } else {
                                SdkUtils.sendLog(context, "ERROR", "ExportWorker", "INVIO SERVER KAFKA COVERAGE FALLITO -> " + postExportFinalFileName);
                            }
                        } catch (Exception e) {
                            // A failure here is only logged, so the plain JSON post below is still
                            // tried with the same list.
                            SdkUtils.sendErrorLog(context, "ExportWorker", "", e);
                        }


                    // Invio server eventi
                    if (SdkUtils.getBooleanPref(context, "SDK_exportSmarts"))
                        try {
                            // This is the second destination, enabled by SDK_exportSmarts. A 200
                            // here also deletes the rows read by this run, whatever the first post returned.
                            Map<String, String> r = SmartAgentHttp.postJson("https://events.acme.example/module/events/coverageInterface.php", gson.toJson(finalDataToSend));

                            if (Objects.equals(r.get("codeResponse"), "200")) {
                                SdkUtils.sendLog(context, "INFO", "ExportWorker", "INVIO SERVER ACME OK -> " + postExportFinalFileName);
                                db.execSQL("DELETE FROM coverageData WHERE id <= ?", new Object[]{lastId(data)});
                            } else {
                                SdkUtils.sendLog(context, "ERROR", "ExportWorker", "INVIO SERVER ACME FALLITO -> " + postExportFinalFileName);
                            }
                        } catch (Exception e) {
                            SdkUtils.sendErrorLog(context, "ExportWorker", "", e);
                        }

                } else
                    SdkUtils.sendLog(context, "INFO", "ExportWorker", "COVERAGE - NO VALID DATA TO SEND");
            }
            // This line is reached only when the block finished without an exception.
            db.close();
        } catch (Exception e) {
            SdkUtils.sendErrorLog(context, "ExportWorker", "", e);
        }

        /************************************
         *                                  *
         *         INVIO CONNECTIVITY       *
         *                                  *
         ************************************/
        try {
            // Runs the same steps as the coverage block, applied to internetConnectionData with
            // ConnectivityData rows and the -con name suffix.
            DatabaseHelper databaseHelper = new DatabaseHelper(context);

            SQLiteDatabase db = databaseHelper.getWritableDatabase();

            String query = "SELECT id, data FROM internetConnectionData";

            Cursor cursor = db.rawQuery(query, null);
            Gson json = new Gson();

            JSONArray jsonArray = SdkUtils.cursorToJson(cursor);

            ArrayList<DataFromDB> data = json.fromJson(jsonArray.toString(), TypeToken.getParameterized(ArrayList.class, DataFromDB.class).getType());

            if(data.size() == 0) {
                SdkUtils.sendLog(context, "INFO", "ExportWorker", "TABLE EMPTY - NO CONNECTIVITY TO EXPORT");
            } else {
                // Data Retention
                ArrayList<ConnectivityData> finalData = new ArrayList<>();
                ArrayList<String> toDelete = new ArrayList<>();

                for (DataFromDB d : data) {
                    ConnectivityData connectivityData = json.fromJson(d.getData(), ConnectivityData.class);
                    try {
                        // The L suffix keeps the multiplication in long arithmetic. In int, 25
                        // days (2160000000 ms) would already exceed the int range.
                        if (new SimpleDateFormat("yyyy-MM-dd HH.mm.ss").parse(connectivityData.getTime()).getTime() > System.currentTimeMillis() - (SdkUtils.getIntPref(context, "SDK_maxApplicationDataEta") * 86400000L))
                            finalData.add(connectivityData);
                        else
                            toDelete.add(d.getId());
                    }catch (Exception e){}
                }
                if(!toDelete.isEmpty())
                    try {
                        db.execSQL("DELETE FROM internetConnectionData WHERE id IN " + json.toJson(toDelete).replaceAll("\\[", "(").replaceAll("]", ")"));
                    }catch (Exception e){}

                if (!finalData.isEmpty()) {

                    ArrayList<ConnectivityData> finalDataToSend = new ArrayList<>();
                    long minimumTimestamp = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss").parse(finalData.get(0).getTime()).getTime();
                    finalData.get(0).setIdEvent(null);
                    finalDataToSend.add(finalData.get(0));

                    for (int i = 1; i < finalData.size(); i++) {
                        long timestamp = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss").parse(finalData.get(i).getTime()).getTime();
                        if (timestamp > minimumTimestamp + 285000) {
                            finalData.get(i).setIdEvent(null);
                            finalDataToSend.add(finalData.get(i));
                            minimumTimestamp = timestamp;
                        }
                    }

                    // This block counts the thinned rows built for posting, and that value is
                    // reported as samplesConnectivity.
                    connectivitySamples = finalDataToSend.size();

                    Gson gson = new Gson();

                    String postExportFinalFileName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()) + "-" + SdkUtils.getStringPref(context, "SDK_idClient") + "-con.json";

                    // Invio Server Kafka
                    if (SdkUtils.getBooleanPref(context, "SDK_exportKafka"))
                        try {
                            // Each table reads its own URL pref for the authenticated post, here
                            // SDK_connectivityExportServerUrlProduction, while the plain JSON post
                            // uses a fixed endpoint per table.
                            Map<String, String> r = SmartAgentHttp.postWithAuth(getApplicationContext(), SdkUtils.getStringPref(getApplicationContext(), "SDK_connectivityExportServerUrlProduction"), gson.toJson(finalDataToSend));

                            if (Objects.equals(r.get("codeResponse"), "200")) {
                                SdkUtils.sendLog(context, "INFO", "ExportWorker", "INVIO SERVER KAFKA CONNECTIVITY OK -> " + postExportFinalFileName);
                                SdkUtils.putStringPref(context, "SDK_lastExportS3", SdkUtils.nowTimestamp());
                                // lastId(data) covers every row read, not only finalData, so rows
                                // whose time could not be parsed are removed as well.
                                db.execSQL("DELETE FROM internetConnectionData WHERE id <= ?", new Object[]{lastId(data)});
                            } else {
                                SdkUtils.sendLog(context, "ERROR", "ExportWorker", "INVIO SERVER KAFKA CONNECTIVITY FALLITO -> " + postExportFinalFileName);
                            }
                        } catch (Exception e) {
                            SdkUtils.sendErrorLog(context, "ExportWorker", "", e);
                        }

                    // Invio server eventi
                    if (SdkUtils.getBooleanPref(context, "SDK_exportSmarts"))
                        try {
                            Map<String, String> r = SmartAgentHttp.postJson("https://events.acme.example/module/events/connectivityInterface.php", gson.toJson(finalDataToSend));

                            if (Objects.equals(r.get("codeResponse"), "200")) {
                                SdkUtils.sendLog(context, "INFO", "ExportWorker", "INVIO SERVER ACME OK -> " + postExportFinalFileName);
                                // When both destinations succeed, this second delete finds no rows
                                // with id <= lastId left to remove; rows inserted since the SELECT
                                // have higher ids and stay.
                                db.execSQL("DELETE FROM internetConnectionData WHERE id <= ?", new Object[]{lastId(data)});
                            } else {
                                SdkUtils.sendLog(context, "ERROR", "ExportWorker", "INVIO SERVER ACME FALLITO -> " + postExportFinalFileName);
                            }
                        } catch (Exception e) {
                            SdkUtils.sendErrorLog(context, "ExportWorker", "", e);
                        }

                } else
                    SdkUtils.sendLog(context, "INFO", "ExportWorker", "CONNECTIVITY - NO VALID DATA TO SEND");
            }

            db.close();
        } catch (Exception e) {
            SdkUtils.sendErrorLog(context, "ExportWorker", "", e);
        }



        /************************************
         *                                  *
         *              INVIO ECQ           *
         *                                  *
         ************************************/
        try{
            DatabaseHelper databaseHelper = new DatabaseHelper(context);

            SQLiteDatabase db = databaseHelper.getWritableDatabase();


            // Data Retention
            ArrayList<EcqData> finalData = new ArrayList<>();
            ArrayList<String> toDelete = new ArrayList<>();
            String query = "SELECT id, data FROM ecqData";
            Cursor cursor = db.rawQuery(query, null);
            JSONArray jsonArray = SdkUtils.cursorToJson(cursor);
            Gson json = new Gson();
            ArrayList<DataFromDB> data = json.fromJson(jsonArray.toString(), TypeToken.getParameterized(ArrayList.class, DataFromDB.class).getType());

            // An empty ecqData table leaves ecqSamples at 0 for the status post.
            if(data.isEmpty()) {
                SdkUtils.sendLog(context, "INFO", "ExportWorker", "TABLE EMPTY - NO ECQ TO EXPORT");
            } else {
                for (DataFromDB d : data) {
                    EcqData ecqData = json.fromJson(d.getData(), EcqData.class);
                    try {
                        if (new SimpleDateFormat("yyyy-MM-dd HH.mm.ss").parse(ecqData.getTime()).getTime() > System.currentTimeMillis() - (SdkUtils.getIntPref(context, "SDK_maxApplicationDataEta") * 86400000L))
                            finalData.add(ecqData);
                        else
                            toDelete.add(d.getId());
                    }catch (Exception e){}
                }
                if(!toDelete.isEmpty())
                    try {
                        db.execSQL("DELETE FROM ecqData WHERE id IN " + json.toJson(toDelete).replaceAll("\\[", "(").replaceAll("]", ")"));
                    }catch (Exception e){}


                if (!finalData.isEmpty()) {

                    ArrayList<EcqData> finalDataToSend = new ArrayList<>();
                    long minimumTimestamp = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss").parse(finalData.get(0).getTime()).getTime();
                    finalData.get(0).setIdEvent(null);
                    finalDataToSend.add(finalData.get(0));

                    for (int i = 1; i < finalData.size(); i++) {
                        long timestamp = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss").parse(finalData.get(i).getTime()).getTime();
                        if (timestamp > minimumTimestamp + 285000) {
                            finalData.get(i).setIdEvent(null);
                            finalDataToSend.add(finalData.get(i));
                            minimumTimestamp = timestamp;
                        }
                    }

                    // samplesEcq in the status post reports this thinned count.
                    ecqSamples = finalDataToSend.size();

                    Gson gson = new Gson();

                    String postExportFinalFileName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()) + "-" + SdkUtils.getStringPref(context, "SDK_idClient") + "-ecq.json";

                    // Invio Server Kafka
                    if (SdkUtils.getBooleanPref(context, "SDK_exportKafka"))
                        try {
                            Map<String, String> r = SmartAgentHttp.postWithAuth(getApplicationContext(), SdkUtils.getStringPref(getApplicationContext(), "SDK_ecqExportServerUrlProduction"), gson.toJson(finalDataToSend));

                            if (Objects.equals(r.get("codeResponse"), "200")) {
                                SdkUtils.sendLog(context, "INFO", "ExportWorker", "INVIO SERVER KAFKA ECQ OK -> " + postExportFinalFileName);
                                SdkUtils.putStringPref(context, "SDK_lastExportS3", SdkUtils.nowTimestamp());
                                db.execSQL("DELETE FROM ecqData WHERE id <= ?", new Object[]{lastId(data)});
                            } else {
                                SdkUtils.sendLog(context, "ERROR", "ExportWorker", "INVIO SERVER KAFKA ECQ FALLITO -> " + postExportFinalFileName);
                            }
                        } catch (Exception e) {
                            SdkUtils.sendErrorLog(context, "ExportWorker", "", e);
                        }

                    // Invio server eventi
                    if (SdkUtils.getBooleanPref(context, "SDK_exportSmarts"))
                        try {
                            Map<String, String> r = SmartAgentHttp.postJson("https://events.acme.example/module/events/ecqInterface.php", gson.toJson(finalDataToSend));

                            if (Objects.equals(r.get("codeResponse"), "200")) {
                                SdkUtils.sendLog(context, "INFO", "ExportWorker", "INVIO SERVER ACME OK -> " + postExportFinalFileName);
                                db.execSQL("DELETE FROM ecqData WHERE id <= ?", new Object[]{lastId(data)});
                            } else {
                                SdkUtils.sendLog(context, "ERROR", "ExportWorker", "INVIO SERVER ACME FALLITO -> " + postExportFinalFileName);
                            }
                        } catch (Exception e) {
                            SdkUtils.sendErrorLog(context, "ExportWorker", "", e);
                        }

                } else
                    SdkUtils.sendLog(context, "INFO", "ExportWorker", "ECQ - NO VALID DATA TO SEND");
            }

            db.close();
        } catch (Exception e) {
            SdkUtils.sendErrorLog(context, "ExportWorker", "", e);
        }



        // The END log and the prefs below are written after all three blocks, whether or not any
        // upload succeeded.
        SdkUtils.sendLog(context, "INFO", "ExportWorker", "END");

        // PREFERENZE
        SdkUtils.putBooleanPref(context, SdkUtils.todayDate(), true);
        // SDK_lastExportEpoch stores this moment in epoch milliseconds, beside the formatted
        // SDK_lastExport timestamp written next.
        SdkUtils.putLongPref(context, "SDK_lastExportEpoch", System.currentTimeMillis());
        SdkUtils.putStringPref(context, "SDK_lastExport", SdkUtils.nowTimestamp());


        try{
            // Gson serializes this flat map into a JSON object. The optional last-activity fields
            // are added only when their pref is non-null, so an unset pref leaves its key out
            // instead of sending null.
            HashMap<String, Object> data = new HashMap<>();
            data.put("action", "updateLastExport");
            data.put("idClient", SdkUtils.getStringPref(context, "SDK_idClient"));
            data.put("appVersion", "30");
            // configVersion is sent as a string by appending an empty string to the int pref;
            // appVersion is the fixed string 30.
            data.put("configVersion", SdkUtils.getIntPref(context, "SDK_version") + "");
            // moduleEnabled falls back to Y when the pref is unset.
            data.put("moduleEnabled", SdkUtils.getStringPref(context,"SDK_moduleEnabled") != null ? SdkUtils.getStringPref(context,"SDK_moduleEnabled") : "Y");
            if(SdkUtils.getStringPref(context, "SDK_lastExport") != null) data.put("lastExport", SdkUtils.getStringPref(context, "SDK_lastExport"));
            if(SdkUtils.getStringPref(context, "SDK_lastConnectivity") != null) data.put("lastConnectivity", SdkUtils.getStringPref(context, "SDK_lastConnectivity"));
            if(SdkUtils.getStringPref(context, "SDK_lastCoverage") != null) data.put("lastCoverage", SdkUtils.getStringPref(context, "SDK_lastCoverage"));
            if(SdkUtils.getStringPref(context, "SDK_lastEcq") != null) data.put("lastEcq", SdkUtils.getStringPref(context, "SDK_lastEcq"));
            if(SdkUtils.getStringPref(context, "SDK_lastExportS3") != null) data.put("lastExportS3", SdkUtils.getStringPref(context, "SDK_lastExportS3"));

            // Unlike the sample times parsed above in the default time zone, this timestamp is
            // formatted in GMT with an English locale, using the same yyyy-MM-dd HH.mm.ss pattern.
            DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss", Locale.ENGLISH);
            df2.setTimeZone(TimeZone.getTimeZone("GMT"));

            data.put("timestamp", df2.format(new Date()));

            // These counters are the ones set in the table blocks; a block that threw before
            // assigning its counter reports 0.
            data.put("samplesCoverage", coverageSamples);
            data.put("samplesConnectivity", connectivitySamples);
            data.put("samplesEcq", ecqSamples);

            // FORCED_EXPORT is read from the work's input data and defaults to false, so work
            // enqueued without it is reported as a plain Export.
            if(getInputData().getBoolean("FORCED_EXPORT", false))
                data.put("statusType", "Forced Export");
            else
                data.put("statusType", "Export");

            // The response and any exception are ignored, so a failed status post does not change
            // the result.
            SmartAgentHttp.postWithAuth(getApplicationContext(), "https://scheduler.example:10900/acme/scheduler/interface.php", new Gson().toJson(data));
        }catch (Exception ignored){}

        // Retry is returned only from the token check. Every path that gets past it ends in
        // success, even when uploads failed, and the rows that were not sent stay in their tables
        // for a later run.
        return ListenableWorker.Result.success();
    }

    // Ids are autoincrement, so rows inserted after the SELECT have higher ids than any row read.
    private static long lastId(ArrayList<DataFromDB> rows) {
        long last = 0;
        for (DataFromDB d : rows) last = Math.max(last, Long.parseLong(d.getId()));
        return last;
    }
}
