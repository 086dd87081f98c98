/*
 * Cordova plugin that gives web content debug and maintenance actions: wiping profiles and app
 * data, collecting and streaming logs, overriding country and phone number, switching between
 * draft and published profiles, toggling preference flags and forcing server reports.
 * executeAction dispatches on the action string; most branches answer through callback.success,
 * while the log subscription keeps its callback open and returns ASYNC. The helper methods combine
 * file deletion, re-initialising managers fetched through InjectingRef, and preference writes. The
 * public manager fields must be assigned before executeAction runs, because its branches
 * dereference them.
 */
package org.fenberex.dialmyapp.webview;

import android.content.Intent;
import android.net.Uri;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.dialmyapp.app.AppAwareActivity;
import org.fenberex.dialmyapp.app.BaseApplication;
import org.fenberex.dialmyapp.app.InjectingRef;
import org.fenberex.dialmyapp.company.CompanyProfile;
import org.fenberex.dialmyapp.company.CompanyProfileManager;
import org.fenberex.dialmyapp.company.WellknownManager;
import org.fenberex.dialmyapp.netconnection.NetConnection;
import org.fenberex.dialmyapp.netconnection.responseparsers.JsonResponseParser;
import org.fenberex.dialmyapp.phone.PhoneManager;
import org.fenberex.dialmyapp.phone.PhoneUtils;
import org.fenberex.dialmyapp.rest.NetRequestData;
import org.fenberex.dialmyapp.rest.RequestMethod;
import org.fenberex.dialmyapp.userdata.ConfigurationDataManager;
import org.fenberex.dialmyapp.userdata.DeviceIdUtil;
import org.fenberex.dialmyapp.userdata.UserDataManager;
import org.fenberex.dialmyapp.util.FileUtils;
import org.fenberex.dialmyapp.util.ITypedCallback;
import org.fenberex.dialmyapp.util.PrefetchManager;
import org.fenberex.dialmyapp.util.Utils;
import org.fenberex.dialmyapp.util.ZipCacheManager;

public class DebugPlugin extends PlatformPlugin {
    public PhoneUtils phoneUtils;
    public PhoneManager phoneManager;
    public CompanyProfileManager companyProfileManager;
    public UserDataManager userDataManager;
    public NetConnection netConnection;
    /**
     * Cordova callback id saved by subscribeToLogs; every streamed log line is sent to it, and a
     * later subscribe replaces it.
     */
    public String callbackId;
    public interface DebugPluginTestListener {
    };
    public DebugPlugin() {
        // Connection used by forgetMe to post its request.
        netConnection = NetConnection.getInstance(application);
    }

    @Override
    public ResType executeAction(String action, CordovaArgs args, CallbackContext callback, boolean fromBackground) throws JSONException {
        // Order: send the server request, wipe files and caches without restarting, set first
        // launch to false, remove contacts, then finish every activity.
        if ("clearProfiles".equals(action)) {
            forgetMe();
            clearApplicationData(false);
            callback.success();
            companyProfileManager.setFirstLaunch(false);
            removeDialMyAppContacts(callback);
            AppAwareActivity.finishAll(application);
        } else if ("updateProfiles".equals(action)) {
            JSONObject json = new JSONObject();
            json.put("cmd", "update");

            JSONArray arr = new JSONArray();
            // Collects the id of every known profile so that all of them are queued for update.
            for (CompanyProfile p : companyProfileManager.getProfiles()) {
                arr.put(p.getProfileId());
            }
            json.put("profiles", arr);

            companyProfileManager.queueProfileUpdates(arr, true, true, false);
            callback.success();
        } else if ("removeProfile".equals(action)) {
            String profileId = args.optString(0);
            companyProfileManager.removeProfile(profileId);
        } else if ("clearApplicationData".equals(action)) {
            clearAllApplicationData();
            callback.success();
        } else if ("startCollectingLogs".equals(action)) {
            BaseApplication.enableFileLogging(application, 1000000L);
        } else if ("endCollectingLogs".equals(action)) {
            endCollectingLogs();
        } else if ("subscribeToLogs".equals(action)) {
            // Kept on the instance because the log callback runs later, outside this call.
            DebugPlugin.this.callbackId = callback.getCallbackId();
            BaseApplication.setLogsCallback(new ITypedCallback<String>() {
                @Override
                public void onSucceed(String logLine) {
                    // Lines starting with "WebConsole:" are not forwarded; a null line is
                    // forwarded as a null message.
                    if (logLine != null && logLine.startsWith("WebConsole:")) {
                        return;
                    }
                    PluginResult result = new PluginResult(PluginResult.Status.OK, logLine);
                    // keepCallback lets the same JavaScript callback receive any number of later
                    // log lines.
                    result.setKeepCallback(true);
                    webView.sendPluginResult(result, DebugPlugin.this.callbackId);
                }
            });
            // ASYNC because results keep arriving after this call returns.
            return ResType.ASYNC;
        } else if ("unsubscribeFromLogs".equals(action)) {
            BaseApplication.removeLogsCallback();
            return ResType.SYNC;
        } else if ("setISOCountryDebug".equals(action)) {
            String country = args.optString(0);
            phoneUtils.setIsoCountryDebug(country);
            callback.success();
        } else if ("getISOCountryDebug".equals(action)) {
            callback.success(phoneUtils.getIsoCountryDebug());
        } else if ("uninstall".equals(action)) {
            // The uninstall intent is started on the UI thread, and only when
            // BaseApplication.IS_TEST is false.
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Uri packageUri = Uri.parse("package:lucy.me");
                    Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
                    // NEW_TASK is required because the activity is started from the application
                    // context, not from an activity.
                    uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (org.fenberex.dialmyapp.app.BaseApplication.IS_TEST)
                        getTestListener();
                    else
                        DebugPlugin.this.application.startActivity(uninstallIntent);
                }
            });
            callback.success();
        } else if ("forgetMe".equals(action)) {
            forgetMe();
            callback.success();
        } else if ("removeDialMyAppContacts".equals(action)) {
            removeDialMyAppContacts(callback);
        } else if ("sendPhoneUpdate".equals(action)) {
            userDataManager.reportIfForced(true);
            callback.success();
        } else if ("sendWellknownUpdate".equals(action)) {
            InjectingRef.getManager(application).get(WellknownManager.class).reportIfForced(true);
            callback.success();
        } else if ("sendConfigDataManagerUpdate".equals(action)) {
            InjectingRef.getManager(application).get(ConfigurationDataManager.class).reportIfForced(true);
            callback.success();
        } else if ("useDraftProfiles".equals(action)) {
            // A true first argument keeps existing data; false or missing resets it. E.g. ["true"]
            // gives switchProfileVersion(true, false): caches cleared, draft flag set, nothing
            // wiped.
            switchProfileVersion(true, !args.optBoolean(0));
            callback.success();
        } else if ("usePublishedProfiles".equals(action)) {
            switchProfileVersion(false, !args.optBoolean(0));
            callback.success();
        } else if ("getProfileVersionToUsePref".equals(action)) {
            // Replies with the text "true" or "false"; false when the key was never written.
            callback.success(Boolean.valueOf(application.getPreferences().getBoolean("USE_DRAFT_PROFILES", false)).toString());
        } else if ("getCurrentDialerPackageNames".equals(action)) {
            callback.success(phoneUtils.dialerPackageNames.toString());
        } else if ("getShowDialerPackagePref".equals(action)) {
            callback.success(Boolean.valueOf(application.getPreferences().getBoolean("SHOW_DIALER_PACKAGE", false)).toString());
        } else if ("setShowDialerPackagePrefShow".equals(action)) {
            application.getPreferences().putBoolean("SHOW_DIALER_PACKAGE", true);
            callback.success();
        } else if ("setShowDialerPackagePrefHide".equals(action)) {
            application.getPreferences().putBoolean("SHOW_DIALER_PACKAGE", false);
            callback.success();
        } else if ("closeApplication".equals(action)) {
            boolean timeout = args.optBoolean(0);
            // The first argument is passed through as the timeout flag.
            AppAwareActivity.finishAllExcludingRecents(application, timeout);
        } else if ("setUserPhoneNumber".equals(action)) {
            String phone = args.optString(0);
            BaseApplication.logInfo("customPhoneNumber set=" + phone);
            phoneManager.setCustomPhoneNumber(phone);
            callback.success();
        } else if ("onBackPressedTop".equals(action)) {
            AppAwareActivity.backPressTop(application);
        } else if ("clearCaches".equals(action)) {
            clearCaches();
        } else if ("getPushServicesProvider".equals(action)) {
            // Always answers "gms", whatever the device.
            callback.success("gms");
        } else if ("getBuildConfig".equals(action)) {
            String propertyName = args.optString(0);
            Object propertyValue = Utils.getBuildConfigValue(application, propertyName);
            callback.success(propertyValue.toString());
        }
        return ResType.WRONG;
    }


    /**
     * The draft flag is written last, so the full preference clear in the reset path does not
     * erase it.
     */
    public final void switchProfileVersion(boolean draft, boolean resetProfiles) {
        companyProfileManager.clearCaches();
        if (resetProfiles) {
            clearApplicationData(false);
            application.getPreferences().clear();
        }
        application.getPreferences().putBoolean("USE_DRAFT_PROFILES", draft);
    }

    public void clearAllApplicationData() {
        clearApplicationData(true);
    }

    /**
     * Deletes the app's files, re-initialises the prefetch and zip caches under "prefetched" and
     * "zips", and resets WellknownManager; activities are finished only when restartApp is true.
     */
    public void clearApplicationData(boolean restartApp) {

        //Delete all files associated with application
        FileUtils.clearApplicationData(application);
        ZipCacheManager cacheManager = InjectingRef.getManager(application).get(ZipCacheManager.class);

        InjectingRef.getManager(application).get(PrefetchManager.class).reInit(application, "prefetched");
        cacheManager.reInit(application, "zips");

        InjectingRef.getManager(application).get(WellknownManager.class).reset();

        if (restartApp)
            AppAwareActivity.finishAll(application);
    }

    public final void clearCaches() {
        companyProfileManager.clearCaches();
    }

    /**
     * Posts {"action":"forgetMe","data":{"imei":…,"serial":…}} to /phone.debug as a binary request
     * with a JSON parser; the response is not awaited here.
     */
    public void forgetMe() {
        final String imei = DeviceIdUtil.getImei(application);
        final String deviceId = DeviceIdUtil.getSerial(application);

        final JSONObject as = new JSONObject();
        JSONObject data = new JSONObject();

        try {
            // JSONObject.put with a null value removes the key, so a missing id is left out of the
            // body.
            data.put("imei", imei);
            data.put("serial", deviceId);
            as.put("action", "forgetMe");
            as.put("data", data);
        } catch (JSONException ignored) {
        }
        NetRequestData requestData = new NetRequestData(RequestMethod.POST, "/phone.debug");
        requestData.setBody(as.toString());
        requestData.setResponseParser(new JsonResponseParser());
        requestData.setBinary(true);

        netConnection.execute(requestData);
    }

    /**
     * Any Throwable from deletion is reported to JavaScript as an error, using its message or,
     * when that is null, its class name.
     */
    public final void removeDialMyAppContacts(CallbackContext callback) {
        try {
            deleteDialMyAppContacts();
            callback.success();
        } catch (Throwable error) {
            callback.error(error.getMessage() != null ? error.getMessage() : error.getClass().getName());
        }
    }

    public void deleteDialMyAppContacts() {
    }

    /**
     * Logs are sent over HTTP before file logging is switched off.
     */
    public final void endCollectingLogs() {
        BaseApplication.sendLogsThroughHttp(application);
        BaseApplication.disableFileLogging(application);
    }

    private DebugPluginTestListener getTestListener() {
        return null;
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        // A permission result for request code 11 ends log collection, which also sends the logs;
        // every result then goes to the base class.
        if (requestCode == 11) {
            endCollectingLogs();
        }
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
    }
}
