/*
 * Static helpers for the SDK. They measure distance on the earth, test whether a point lies inside
 * a polygon and turn database rows into JSON. They also read and write one private preferences
 * file, format dates, send logs to a configured server and schedule or cancel WorkManager jobs.
 * The preferences file is the shared state: the int and long getters return MAX_VALUE when a key
 * is missing, and the scheduling methods read that as "not configured". scheduleExport spreads
 * each client's daily export across an hour window by client id. enableModule, disableModule and
 * disableModuleByApi switch the module flag, replace or cancel tagged work, and queue a status
 * update.
 */
package com.mitavan.smartagentpassivesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import androidx.work.BackoffPolicy;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;

import com.mitavan.smartagentpassivesdk.models.LatLon;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.Charsets;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Abstract, with only static methods, so callers use it through the class name and never need an
 * instance.
 */
public abstract class SdkUtils {

    /**
     * Haversine distance: the inputs are in degrees and the result is in meters on a sphere of
     * radius 6,371,000 m. For example, 0,0 to 1,0 gives 6.371e6 × π/180 ≈ 111,195 m.
     */
    public static double distanceMeters(double startLat, double startLon, double endLat, double endLon) {
        double latDistance = Math.toRadians(endLat - startLat);
        double lonDistance = Math.toRadians(endLon - startLon);
        double a = Math.sin(latDistance / 2) * Math.sin(latDistance / 2)
                + Math.cos(Math.toRadians(startLat)) * Math.cos(Math.toRadians(endLat))
                * Math.sin(lonDistance / 2) * Math.sin(lonDistance / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double distance = c * 6.371E06; // earth radius in meters
        return distance;
    }


    /**
     * Returns true for null or for a string made only of space characters. Only ' ' is stripped,
     * so "\t" or "\n" counts as content and returns false.
     */
    public static boolean isBlank(String value) {
        if (value != null) {
            value = value.replaceAll(" ", "");
            return !(value.length() > 0);
        }
        return true;
    }


    /**
     * Even-odd ray casting. Each edge that crosses the tap's longitude above the tap's latitude
     * flips the result, so an odd number of crossings means inside. Elements are cast to LatLon,
     * so any other element type throws. An empty list never enters the loop and returns false.
     */
    public static boolean isPointInPolygon(LatLon tap, ArrayList polygon) {
        int i;
        int j;
        boolean result = false;
        for (i = 0; i < polygon.size(); i++) {
            // The modulo wraps the last vertex back to index 0, which closes the polygon.
            j = (i + 1) % polygon.size();
            // Edges of constant longitude can't cross the tap's longitude line. Skipping them also
            // keeps the division below from dividing by zero.
            if ((((LatLon) polygon.get(i)).getLon()) == (((LatLon) polygon.get(j)).getLon())) continue;
            // The half-open range [min, max) counts a vertex shared by two edges only once, so the
            // parity stays correct.
            if (tap.getLon() < Math.min(((LatLon) polygon.get(i)).getLon(), ((LatLon) polygon.get(j)).getLon()))
                continue;
            if (tap.getLon() >= Math.max(((LatLon) polygon.get(i)).getLon(), ((LatLon) polygon.get(j)).getLon()))
                continue;
            // Linear interpolation gives the edge's latitude at the tap's longitude. For an edge
            // from lat 0, lon 0 to lat 10, lon 10 and a tap at lon 5: (5-0)×(10-0)/(10-0)+0 = 5.
            double x = (
                    (tap.getLon() - ((LatLon) polygon.get(i)).getLon()) * (((LatLon) polygon.get(j)).getLat() - ((LatLon) polygon.get(i)).getLat())
                            / (((LatLon) polygon.get(j)).getLon() - ((LatLon) polygon.get(i)).getLon())
                            + ((LatLon) polygon.get(i)).getLat());
            if (x > tap.getLat()) result = !result;
        }
        return result;
    }


    /**
     * Builds one JSONObject per row, keyed by column name, with every value read as a string. It
     * closes the cursor before returning, so the caller must not use the cursor afterwards.
     */
    public static JSONArray cursorToJson(Cursor cursor) {
        JSONArray resultSet = new JSONArray();
        JSONObject returnObj = new JSONObject();
        // On an empty cursor, isAfterLast is true right away and an empty array is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int totalColumn = cursor.getColumnCount();
            JSONObject rowObject = new JSONObject();
            for (int i = 0; i < totalColumn; i++) {
                if (cursor.getColumnName(i) != null) {
                    // A column whose getString throws (for example a blob) is left out of that
                    // row, and the rest of the row is still filled.
                    try {
                        if (cursor.getString(i) != null) {
                            rowObject.put(cursor.getColumnName(i), cursor.getString(i));
                        } else {
                            // In org.json, putting a null value removes the key, so null columns
                            // end up absent from the row object rather than present as null.
                            rowObject.put(cursor.getColumnName(i), null);
                        }
                    } catch (Exception e) {
                    }

                }
            }
            resultSet.put(rowObject);
            cursor.moveToNext();
        }

        cursor.close();
        return resultSet;
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * read straight after this call sees the new value.
     */
    public static void putStringPref(Context context, String name, String value) {
        // All preference helpers share this one file, opened with MODE_PRIVATE.
        SharedPreferences exportSlot = context.getSharedPreferences("com.mitavan.smartagentpassivesdk_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = exportSlot.edit();
        editor.putString(name, value);
        editor.apply();
    }

    /**
     * Returns null when the key is missing and "error" when the read throws, for example when the
     * key was stored as another type. Callers can't tell "error" from a stored string of the same
     * text.
     */
    public static String getStringPref(Context context, String name) {
        SharedPreferences exportSlot = context.getSharedPreferences("com.mitavan.smartagentpassivesdk_preferences", Context.MODE_PRIVATE);
        try {
            return exportSlot.getString(name, null);
        } catch (Exception e) {
            return "error";
        }
    }

    public static void putIntPref(Context context, String name, int value) {
        SharedPreferences exportSlot = context.getSharedPreferences("com.mitavan.smartagentpassivesdk_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = exportSlot.edit();
        editor.putInt(name, value);
        editor.apply();
    }

    public static void putBooleanPref(Context context, String name, boolean value) {
        SharedPreferences exportSlot = context.getSharedPreferences("com.mitavan.smartagentpassivesdk_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = exportSlot.edit();
        editor.putBoolean(name, value);
        editor.apply();
    }

    /**
     * A missing key, or a key stored as another type, reads as false.
     */
    public static boolean getBooleanPref(Context context, String name) {

        SharedPreferences exportSlot = context.getSharedPreferences("com.mitavan.smartagentpassivesdk_preferences", Context.MODE_PRIVATE);
        try {
            return exportSlot.getBoolean(name, false);
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Integer.MAX_VALUE is the "not set" sentinel that the scheduling methods test for, so a
     * stored MAX_VALUE reads the same as a missing key.
     */
    public static int getIntPref(Context context, String name) {

        SharedPreferences exportSlot = context.getSharedPreferences("com.mitavan.smartagentpassivesdk_preferences", Context.MODE_PRIVATE);
        try {
            return exportSlot.getInt(name, Integer.MAX_VALUE);
        } catch (Exception e) {
            return Integer.MAX_VALUE;
        }
    }


    public static void putLongPref(Context context, String name, long value) {
        SharedPreferences exportSlot = context.getSharedPreferences("com.mitavan.smartagentpassivesdk_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = exportSlot.edit();
        editor.putLong(name, value);
        editor.apply();
    }

    /**
     * Long.MAX_VALUE serves as the "not set" sentinel, as in getIntPref.
     */
    public static long getLongPref(Context context, String name) {

        SharedPreferences exportSlot = context.getSharedPreferences("com.mitavan.smartagentpassivesdk_preferences", Context.MODE_PRIVATE);
        try {
            return exportSlot.getLong(name, Long.MAX_VALUE);
        } catch (Exception e) {
            return Long.MAX_VALUE;
        }
    }


    /**
     * Formats the date in the device's default time zone. The English locale keeps the digits
     * ASCII.
     */
    public static String todayDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
        String currentDateandTime = sdf.format(new Date());
        return currentDateandTime;
    }

    /**
     * The time parts are separated by dots, not colons, for example 2024-01-05 14.30.00 in this
     * layout.
     */
    public static String nowTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss",Locale.ENGLISH);
        return sdf.format(new Date());
    }

    public static void sendLog(Context context, String type, String className, String log) {
        // Sends when general logging is on, or when the type is exactly "ERROR" and error logging
        // is on. Each qualifying call starts its own thread.
        if (SdkUtils.getBooleanPref(context, "SDK_send_log") || ("ERROR".equals(type) && SdkUtils.getBooleanPref(context, "SDK_send_error_log"))) {
            Thread threadLog = new LogSender(context, type, className, log);
            threadLog.start();
        }
    }

    /**
     * Unlike sendLog, this runs the HTTP post on the caller's thread and blocks it. Either log
     * flag enables it, and every failure is swallowed without notice.
     */
    public static void sendErrorLog(Context context, String className, String log, Exception error) {

        if (!SdkUtils.getBooleanPref(context, "SDK_send_log") && !SdkUtils.getBooleanPref(context, "SDK_send_error_log")) {
            return;
        }

        try {
            HashMap<String, String> data = new HashMap<>();

            data.put("action", "insertLog");
            data.put("idClient", SdkUtils.getStringPref(context, "SDK_idClient"));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss.SSS",Locale.ENGLISH);
            data.put("timestamp", sdf.format(new Date()));
            data.put("type", "ERROR");
            data.put("class", className);
            // The toString() text stays as the fallback if printing the full stack trace fails.
            String errorStackTrace = error.toString();

            try {
                StringWriter errorStackTraceWrite = new StringWriter();
                error.printStackTrace(new PrintWriter(errorStackTraceWrite));
                errorStackTrace = errorStackTraceWrite.toString();
            } catch (Exception e) {
            }
            // The caller's message and the stack trace are joined with no separator, then
            // URL-encoded as UTF-8 before the form post.
            data.put("log", URLEncoder.encode(log + errorStackTrace, Charsets.UTF_8.name()));
            HashMap<String, String> responseMap = SmartAgentHttp.postForm(SdkUtils.getStringPref(context, "SDK_configServerUrl"), data);
            "200".equals(responseMap.get("codeResponse"));
        } catch (Exception ee) {
        }
    }

    /**
     * Gives each client its own daily export time. The window between the start and end hour is
     * split evenly by the total client count, and client n starts (n-1) slots after the window
     * opens. Any exception, such as a missing or non-numeric client id or a total of 0, leaves the
     * existing schedule untouched.
     */
    public static void scheduleExport(Context context) {

        try {
            String startHour = SdkUtils.getStringPref(context, "SDK_export_hour_start");
            String endHour = SdkUtils.getStringPref(context, "SDK_export_hour_end");
            int totalClient = SdkUtils.getIntPref(context, "SDK_totalClient");
            // If either hour is missing, both fall back to the 09–21 window.
            if (startHour == null || endHour == null) {
                startHour = "09";
                endHour = "21";
            }
            // Nothing is scheduled until the total client count has been stored.
            if (totalClient != Integer.MAX_VALUE) {
                // For 09–21 with 4 clients: diff = 12×3,600,000 = 43,200,000 ms and idDiff =
                // 10,800,000 (3 h). Client 3 gets an offset of 6 h, which gives 15:00.
                long diff = (Integer.parseInt(endHour) - Integer.parseInt(startHour)) * 3600 * 1000;
                long idDiff = diff / totalClient;
                long currentDiff = idDiff * (Integer.parseInt(SdkUtils.getStringPref(context, "SDK_idClient")) - 1);
                // Puts the start hour into the pattern as literal text, then parses it back, to
                // get today's window start as epoch millis in the default time zone.
                String datePlanStart = new SimpleDateFormat("yyyy-MM-dd " + startHour + ":00:00").format(new Date());
                Date dateStart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(datePlanStart);
                long timePlanStart = dateStart.getTime() + currentDiff;
                long delay = timePlanStart - System.currentTimeMillis();
                // If today's slot has already passed, one day is added, so the first run comes
                // tomorrow at the same time.
                if (delay < 0) {
                    delay += (1000 * 60 * 60 * 24); //set export the next day
                }
                long exportTime = System.currentTimeMillis() + delay;
                // Stores the planned HH:mm:ss under SDK_exportSlot, so the slot can be read back
                // later.
                String currentTimeStr = new SimpleDateFormat("HH:mm:ss",Locale.ENGLISH).format(new Date(exportTime));

                SharedPreferences exportSlot = context.getSharedPreferences("com.mitavan.smartagentpassivesdk_preferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = exportSlot.edit();
                editor.putString("SDK_exportSlot", currentTimeStr);
                editor.apply();


                // Cancels by both tag and unique name before the new request is queued.
                androidx.work.WorkManager.getInstance(context).cancelAllWorkByTag("export_coverage");
                androidx.work.WorkManager.getInstance(context).cancelUniqueWork("EXPORT_COVERAGE");

                long periodicBackoffDelay = 10000L;

                // The stored backoff is in seconds and is converted to milliseconds. Without it,
                // the default is 10 s.
                if (SdkUtils.getIntPref(context, "SDK_backoff_delay") != Integer.MAX_VALUE) {
                    periodicBackoffDelay = SdkUtils.getIntPref(context, "SDK_backoff_delay") * 1000;
                }

                final PeriodicWorkRequest periodicWork =
                        new PeriodicWorkRequest.Builder(ExportWorker.class, 24, TimeUnit.HOURS)
                                .addTag("export_coverage")
                                .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, periodicBackoffDelay, TimeUnit.MILLISECONDS)
                                .build();


                // REPLACE drops any existing EXPORT_COVERAGE work, so the new initial delay always
                // takes effect.
                androidx.work.WorkManager.getInstance(context).enqueueUniquePeriodicWork("EXPORT_COVERAGE", ExistingPeriodicWorkPolicy.REPLACE, periodicWork);

            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets the module flag to "N" and cancels every tagged and unique job listed. It then queues
     * one final ExportWorker run and a status update that says "Disabled by Administrator". Each
     * group has its own try, so a failure in one group doesn't stop the later groups. Within a
     * group, though, the first exception skips the rest of that group's cancels.
     */
    public static void disableModule(Context context) {
        SdkUtils.putStringPref(context, "SDK_moduleEnabled", "N");
        try {
            androidx.work.WorkManager.getInstance(context).cancelAllWorkByTag("coverage_tag");
            androidx.work.WorkManager.getInstance(context).cancelUniqueWork("COVERAGE_QOE");

            androidx.work.WorkManager.getInstance(context).cancelAllWorkByTag("internet_tag");
            androidx.work.WorkManager.getInstance(context).cancelUniqueWork("INTERNET_QOE");

            androidx.work.WorkManager.getInstance(context).cancelAllWorkByTag("config_tag");
            androidx.work.WorkManager.getInstance(context).cancelUniqueWork("CONFIG_QOE");
        } catch (Exception e) {
        }

        try {
            androidx.work.WorkManager.getInstance(context).cancelAllWorkByTag("export_coverage");
            androidx.work.WorkManager.getInstance(context).cancelUniqueWork("EXPORT_COVERAGE");
            androidx.work.WorkManager.getInstance(context).cancelAllWorkByTag("main_sdk_1");
            androidx.work.WorkManager.getInstance(context).cancelUniqueWork("MAIN_SDK_1");
            androidx.work.WorkManager.getInstance(context).cancelAllWorkByTag("main_sdk_2");
            androidx.work.WorkManager.getInstance(context).cancelUniqueWork("MAIN_SDK_2");

            androidx.work.WorkManager.getInstance(context).cancelAllWorkByTag("main_sdk_3");
            androidx.work.WorkManager.getInstance(context).cancelUniqueWork("MAIN_SDK_3");

            androidx.work.WorkManager.getInstance(context).cancelAllWorkByTag("login_tag");
            androidx.work.WorkManager.getInstance(context).cancelUniqueWork("LOGIN_QOE");
        } catch (Exception e) {
        }

        try {
            // The one-time export defaults to a 30 s backoff, not the 10 s that the periodic
            // schedules use.
            long periodicBackoffDelay = 30000L;

            if (SdkUtils.getIntPref(context, "SDK_backoff_delay") != Integer.MAX_VALUE) {
                periodicBackoffDelay = SdkUtils.getIntPref(context, "SDK_backoff_delay") * 1000;
            }

            OneTimeWorkRequest updateSig = new OneTimeWorkRequest.Builder(ExportWorker.class)
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, periodicBackoffDelay, TimeUnit.MILLISECONDS)
                    .build();

            // The unique name with REPLACE keeps at most one pending final export.
            androidx.work.WorkManager.getInstance(context).enqueueUniqueWork("ExportWorkerUnique", ExistingWorkPolicy.REPLACE, updateSig);
        } catch (Exception e) {
        }

        try {

            Data data = new Data.Builder()
                    .putString("type", "Disabled by Administrator")
                    .putString("cause", null)
                    .build();


            OneTimeWorkRequest updateSig = new OneTimeWorkRequest.Builder(UpdateClientTask.class)
                    .setInputData(data)
                    .build();

            androidx.work.WorkManager.getInstance(context).enqueue(updateSig);


        } catch (Exception e) {
        }


    }


    /**
     * Sets the module flag to "Y". It then replaces the main worker with a 15-minute periodic job
     * that first runs after 15 minutes, and replaces the login worker with a job that runs every
     * loginInterval days.
     */
    public static void enableModule(Context context) {
        SdkUtils.putStringPref(context, "SDK_moduleEnabled", "Y");
        long periodicBackoffDelay = 10000L;
        if (SdkUtils.getIntPref(context, "SDK_backoff_delay") != Integer.MAX_VALUE) {
            periodicBackoffDelay = SdkUtils.getIntPref(context, "SDK_backoff_delay") * 1000;
        }
        try {

            androidx.work.WorkManager.getInstance(context).cancelAllWorkByTag("main_sdk_1");
            androidx.work.WorkManager.getInstance(context).cancelUniqueWork("MAIN_SDK_1");

            androidx.work.WorkManager.getInstance(context).cancelAllWorkByTag("main_sdk_2");
            androidx.work.WorkManager.getInstance(context).cancelUniqueWork("MAIN_SDK_2");

            androidx.work.WorkManager.getInstance(context).cancelAllWorkByTag("main_sdk_3");
            androidx.work.WorkManager.getInstance(context).cancelUniqueWork("MAIN_SDK_3");


            // Fifteen minutes is the shortest period that WorkManager allows for periodic work.
            PeriodicWorkRequest periodicWork =
                    new PeriodicWorkRequest.Builder(MainWorker.class, 15, TimeUnit.MINUTES)
                            .addTag("main_sdk_1")
                            .setInitialDelay(15, TimeUnit.MINUTES)
                            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, periodicBackoffDelay, TimeUnit.MILLISECONDS)
                            .build();

            androidx.work.WorkManager.getInstance(context).enqueueUniquePeriodicWork("MAIN_SDK_1", ExistingPeriodicWorkPolicy.UPDATE, periodicWork);

        } catch (Exception e) {
        }


        int loginInterval = 1;

        try {
            // The initial 1 is kept if this call throws or the key is missing, since getIntPref
            // returns Integer.MAX_VALUE for absent keys.
            if (SdkUtils.getIntPref(context, "SDK_loginInterval") != Integer.MAX_VALUE) {
                loginInterval = SdkUtils.getIntPref(context, "SDK_loginInterval");
            }
        } catch (Exception e) {

        }

        try {

            // Both the period and the initial delay come from loginInterval. A stored value of 3
            // gives a first run after 3 days and a run every 3 days after that.
            androidx.work.WorkManager.getInstance(context).cancelAllWorkByTag("login_tag");
            androidx.work.WorkManager.getInstance(context).cancelUniqueWork("LOGIN_QOE");

            //login worker
            PeriodicWorkRequest periodicWork =
                    new PeriodicWorkRequest.Builder(LoginWorker.class, loginInterval, TimeUnit.DAYS)
                            .addTag("login_tag")
                            .setInitialDelay(loginInterval, TimeUnit.DAYS)
                            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, periodicBackoffDelay, TimeUnit.MILLISECONDS)
                            .build();

            androidx.work.WorkManager.getInstance(context).enqueueUniquePeriodicWork("LOGIN_QOE", ExistingPeriodicWorkPolicy.REPLACE, periodicWork);
        } catch (Exception e) {
        }
    }


    /**
     * Sets the module flag to "N" and queues a "Disabled by API" status update. Unlike
     * disableModule, it cancels coverage_sdk and ecq_tag, leaves the main_sdk jobs and
     * COVERAGE_QOE alone, and queues no final export. Every cancel sits in its own try, so each
     * one is attempted.
     */
    public static void disableModuleByApi(Context context) {
        SdkUtils.putStringPref(context, "SDK_moduleEnabled", "N");
        SharedPreferences exportSlot = context.getSharedPreferences("com.mitavan.smartagentpassivesdk_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = exportSlot.edit();
        // Writes the MAX_VALUE sentinel, so getIntPref then reports SDK_version as "not set".
        editor.putInt("SDK_version", Integer.MAX_VALUE);
        editor.apply();
        try {

            androidx.work.WorkManager.getInstance(context).cancelAllWorkByTag("coverage_sdk");
            androidx.work.WorkManager.getInstance(context).cancelUniqueWork("COVERAGE_SDK");
        } catch (Exception e) {
        }
        try {
            androidx.work.WorkManager.getInstance(context).cancelAllWorkByTag("internet_tag");
            androidx.work.WorkManager.getInstance(context).cancelUniqueWork("INTERNET_QOE");
        } catch (Exception e) {
        }
        try {
            androidx.work.WorkManager.getInstance(context).cancelAllWorkByTag("ecq_tag");
            androidx.work.WorkManager.getInstance(context).cancelUniqueWork("ECQ_QOE");
        } catch (Exception e) {
        }
        try {
            androidx.work.WorkManager.getInstance(context).cancelAllWorkByTag("export_coverage");
            androidx.work.WorkManager.getInstance(context).cancelUniqueWork("EXPORT_COVERAGE");
        } catch (Exception e) {
        }


        try {
            androidx.work.WorkManager.getInstance(context).cancelAllWorkByTag("login_tag");
            androidx.work.WorkManager.getInstance(context).cancelUniqueWork("LOGIN_QOE");
        } catch (Exception e) {
        }

        try {
            androidx.work.WorkManager.getInstance(context).cancelAllWorkByTag("config_tag");
            androidx.work.WorkManager.getInstance(context).cancelUniqueWork("CONFIG_QOE");
        } catch (Exception e) {
        }


        try {

            Data data = new Data.Builder()
                    .putString("type", "Disabled by API")
                    .putString("cause", null)
                    .build();


            OneTimeWorkRequest updateSig = new OneTimeWorkRequest.Builder(UpdateClientTask.class)
                    .setInputData(data)
                    .build();

            androidx.work.WorkManager.getInstance(context).enqueue(updateSig);


        } catch (Exception e) {
        }
    }
}
