/*
 * Bridges the app's company profiles, per-profile messages, stored preferences and several Android
 * permission and settings screens to the web view's JavaScript through named Cordova actions.
 * executeAction dispatches on the action string: quick reads answer at once, storage work returns
 * ASYNC_POOL until it is called with poolThread set, and settings-screen requests park the
 * callback in pendingCallback until a permission or activity result arrives. Message and profile
 * changes reach the page as JSON events through the callback saved by subscribe, via the two
 * listener classes registered in initialize and removed in onDestroy. putProfiles builds the
 * profile payload shared by the subscription event and every profile-update event, using the
 * profileName chosen at subscribe time.
 */
package org.fenberex.dialmyapp.webview;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.dialmyapp.app.BaseApplication;
import org.fenberex.dialmyapp.app.InjectingRef;
import org.fenberex.dialmyapp.company.CompanyPhone;
import org.fenberex.dialmyapp.company.CompanyProfile;
import org.fenberex.dialmyapp.company.CompanyProfileManager;
import org.fenberex.dialmyapp.messages.MessageManager;
import org.fenberex.dialmyapp.phone.AbstractCallReceiver;
import org.fenberex.dialmyapp.userdata.UserData;
import org.fenberex.dialmyapp.userdata.UserDataManager;
import org.fenberex.dialmyapp.util.AutoStartHelper;
import org.fenberex.dialmyapp.util.ITypedCallback;
import org.fenberex.dialmyapp.util.PermissionUtils;
import org.fenberex.dialmyapp.util.ProfileLauncher;
import org.fenberex.dialmyapp.util.RequestSendPrivateInfoHelper;
import org.fenberex.dialmyapp.util.SimUtil;
import org.fenberex.dialmyapp.util.XiaomiUtils;
import org.fenberex.dialmyapp.util.preferences.PreferencesHolder;

public class ProfilePlugin extends SubscribePlugin {
    /**
     * Turns each message-store change into an event object for the subscribed page; every handler
     * does nothing until subscribe has set subscribeCallback, so changes before that are dropped.
     */
    public class MyMessageListener extends MessageManager.Listener {
        private MyMessageListener() {
        }

        /**
         * Sent with only the profile id and no message data.
         */
        @Override
        public void onMessagesCleared(String profileId) {
            if(subscribeCallback != null) {
                JSONObject event = new JSONObject();
                try {
                    event.put("event", "onreadall");
                    event.put("profile", profileId);
                } catch (JSONException e) {
                    //NEVER
                }
                sendEvent(event);
            }
        }

        /**
         * The message object is embedded under the key message as it was passed in by
         * MessageManager.
         */
        @Override
        public void onMessageAdded(JSONObject message) {
            if(subscribeCallback != null) {
                JSONObject event = new JSONObject();
                try {
                    event.put("event", "onmessagereceived");
                    event.put("message", message);
                } catch (JSONException e) {
                    //NEVER
                }
                sendEvent(event);
            }
        }

        @Override
        public void onMessageRemoved(String profileId, int id) {
            if(subscribeCallback != null) {
                JSONObject event = new JSONObject();
                try {
                    event.put("event", "onmessageremoved");
                    event.put("profile", profileId);
                    event.put("id", id);
                } catch (JSONException e) {
                    //NEVER
                }
                sendEvent(event);
            }
        }

        @Override
        public void onReadStatusChanged(String profileId, int id, boolean read) {
            if(subscribeCallback != null) {
                JSONObject event = new JSONObject();
                try {
                    event.put("event", "readunreadchanged");
                    event.put("profile", profileId);
                    event.put("id", id);
                    event.put("unread", read);
                } catch (JSONException e) {
                    //NEVER
                }
                sendEvent(event);
            }
        }

        @Override
        public void onMessagesRead(String profileId) {
            if(subscribeCallback != null) {
                JSONObject event = new JSONObject();
                try {
                    event.put("event", "onremoveall");
                    event.put("profile", profileId);
                } catch (JSONException e) {
                    //NEVER
                }
                sendEvent(event);
            }
        }
    }

    /**
     * Each update event carries the complete current payload from putProfiles, built the same way
     * as at subscribe time, whichever ids are in the updated set.
     */
    public class MyProfileListener implements CompanyProfileManager.Listener {
        private MyProfileListener() {
        }

        @Override
        public void onProfilesUpdated(HashSet<String> updated) {
            if (subscribeCallback != null) {
                JSONObject event = new JSONObject();
                try {
                    event.put("event", "profilesupdated");
                    putProfiles(event);
                } catch (JSONException e) {
                    //NEVER
                }
                sendEvent(event);
            }
        }
    }

    /**
     * Source of profile lookups: getProfile, fetchPhone and getProfiles.
     */
    public CompanyProfileManager profileManager;
    public MessageManager messageManager;
    /**
     * Holds per-profile preference JSON strings through getPreferences() and is also the object
     * the profile listener attaches to; it has the same type as profileManager.
     */
    public CompanyProfileManager prefsManager;
    public UserDataManager userDataManager;
    /**
     * Both listeners are created with the plugin so the same instances are added in initialize and
     * removed in onDestroy.
     */
    public MyMessageListener messageListener = new MyMessageListener();
    public CompanyProfileManager.Listener profileListener = new MyProfileListener();
    /**
     * Overwritten by every executeAction call, so it refers to the latest request rather than any
     * particular one.
     */
    public CallbackContext callbackContext;
    /**
     * Callback for the single outstanding permission or settings-screen request; a new request
     * replaces it, and the result handlers answer whichever one is stored.
     */
    public CallbackContext pendingCallback;

    /**
     * Shallow copy: top-level keys are copied, but nested objects and arrays are the same
     * instances as in from; a null source gives an empty object. Callers copy profile JSON first
     * so appendMessageList is handed a new top-level object rather than the profile's own.
     */
    public final JSONObject copyJson(JSONObject from) throws JSONException {
        JSONObject result = new JSONObject();
        if(from != null) {
            for (Iterator<String> it = from.keys(); it.hasNext(); ) {
                String key = it.next();
                result.put(key, from.opt(key));
            }
        }

        return result;
    }

    @Override
    public ResType executeAction(String service, CordovaArgs args, final CallbackContext callbackContext, boolean poolThread) throws JSONException {
        this.callbackContext = callbackContext;
        if("subscribe".equals(service)) {
            // Saved before the thread starts, so listener events raised while the payload is built
            // are already sent.
            subscribeCallback = callbackContext;
            // Building the payload reads user data and every profile, so it runs off the calling
            // thread; a JSONException leaves the event partly filled, but it is still sent.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JSONObject result = new JSONObject();
                    try {
                        // Remembered for later putProfiles calls, including profile-update events;
                        // an empty id means the event has no loaded entry.
                        profileName = args.optString(0);
                        result.put("event", "onsubscribed");
                        result.put("user", new UserData(cordova.getActivity()).toJson(true, true));

                        putProfiles(result);
                    } catch (JSONException e) {
                    }

                    sendEvent(result);
                }
            }).start();

            return ResType.ASYNC;
        }
        else if("getByName".equals(service)) {
            String profile = args.optString(0);
            CompanyProfile p = profileManager.getProfile(profile);
            // An unknown name is answered with success and an empty object rather than an error,
            // so a missing profile looks like an empty one.
            if(p != null) {
                JSONObject result = messageManager.appendMessageList(copyJson(p.getProfileJson()), p.getProfileId());
                callbackContext.success(result);
            }
            else {
                callbackContext.success(new JSONObject());
            }
        }
        else if("getByPhone".equals(service)) {
            String phone = args.optString(0);
            // Finds the profile that owns the phone number and answers with the same shape as
            // getByName.
            CompanyPhone p = profileManager.fetchPhone(phone);
            if(p != null) {
                JSONObject result = messageManager.appendMessageList(copyJson(p.phoneProfile.getProfileJson()), p.phoneProfile.getProfileId());
                callbackContext.success(result);
            }
            else {
                callbackContext.success(new JSONObject());
            }
        }
        else if("removeMessage".equals(service)) {
            // Each storage action like this returns ASYNC_POOL unless poolThread is set, so its
            // work only runs on a call made with poolThread true.
            if(!poolThread) {
                return ResType.ASYNC_POOL;
            }

            String profile = args.optString(0);
            int id = args.optInt(1);

            messageManager.removeMessage(profile, id);
            callbackContext.success();
        }
        else if("removeAllMessages".equals(service)) {
            if(!poolThread) {
                return ResType.ASYNC_POOL;
            }

            String profile = args.optString(0);

            messageManager.markAllRead(profile);
            callbackContext.success();
        }
        else if("readUnreadMessage".equals(service)) {
            if(!poolThread) {
                return ResType.ASYNC_POOL;
            }

            String profile = args.optString(0);
            int id = args.optInt(1);
            boolean unread = args.optBoolean(2);
            messageManager.updateReadStatus(profile, id, unread);
            callbackContext.success();
        }
        else if("postChat".equals(service)) {
            if(!poolThread) {
                return ResType.ASYNC_POOL;
            }
            String profile = args.optString(0);
            String text = args.optString(1);
            String pushId = args.optString(2);
            // pushId is an empty string when the page omits it.
            messageManager.addLocalMessage(profile, text, pushId);
            callbackContext.success();
        }
        else if("readAll".equals(service)) {
            if(!poolThread) {
                return ResType.ASYNC_POOL;
            }

            String profile = args.optString(0);

            messageManager.clearMessages(profile);
            callbackContext.success();
        }
        else if ("getPrefs".equals(service)) {
            if(!poolThread) {
                return ResType.ASYNC_POOL;
            }

            String profile = args.optString(0);
            // The stored string is parsed into an object; an unknown profile reads as {} and so
            // gives an empty object.
            callbackContext.success(new JSONObject(readPrefs(profile)));
        }
        else if("setPrefs".equals(service)) {

            if(!poolThread) {
                return ResType.ASYNC_POOL;
            }

            final String profileId = args.optString(0);
            // The start profile is matched case-insensitively and its prefs are merged key by key
            // into what is already stored, so keys the page omits are kept; e.g. stored
            // {"a":1,"lang":"en"} plus {"lang":"de"} becomes {"a":1,"lang":"de"}.
            if ("DMA Start".equalsIgnoreCase(profileId)) {
                JSONObject prefs = args.optJSONObject(1);
                JSONObject storedPrefs = new JSONObject(readPrefs("DMA Start"));

                Iterator<String> keys = prefs.keys();
                while ( keys.hasNext()) {
                    String key = keys.next();
                    storedPrefs.putOpt(key, prefs.get(key));
                }

                prefsManager.getPreferences().putString(profileId, storedPrefs.toString());
                callbackContext.success();

                // The language is applied only after the page has been answered, and only when the
                // update includes a non-empty lang.
                if(!TextUtils.isEmpty(prefs.optString("lang"))) {
                    setLanguage(prefs.optString("lang"));
                }
            } else {
                // Other profiles have their whole prefs replaced with no merge, and user data is
                // then refreshed with updateUserData(false) before answering.
                JSONObject prefs = args.optJSONObject(1);
                prefsManager.getPreferences().putString(profileId, prefs.toString());
                userDataManager.updateUserData(false);
                callbackContext.success();
            }
        }
        else if ("getPrefsInFile".equals(service)) {

            if(!poolThread) {
                return ResType.ASYNC_POOL;
            }

            final String prefsFile = args.optString(0);
            final String key = args.optString(1);
            final String valueType = args.optString(2);
            // The value always comes back as a string, e.g. a missing Int key reads as "0".
            String preference = readPrefsFromFile(prefsFile, key, valueType);
            callbackContext.success(preference);
        }
        else if("setPrefsInFile".equals(service)) {

            if (!poolThread) {
                return ResType.ASYNC_POOL;
            }

            final String prefsFile = args.optString(0);
            final String key = args.optString(1);
            // Raw argument value; writePrefsToFile casts it by valueType, so its JSON type must
            // match, or a ClassCastException is thrown before the callback is answered.
            final Object preference = args.opt(2);
            final String valueType = args.optString(3);

            writePrefsToFile(prefsFile, key, preference, valueType);

            callbackContext.success();
        } else if ("hasAndroidPermissionInterception".equals(service)) {
            // Answers the string "true" only if the list PermissionUtils returns for the
            // application contains all three permissions, otherwise "false".
            List<String> permissions = PermissionUtils.permissionsFromManifest(application);

            boolean result = permissions.contains(Manifest.permission.PROCESS_OUTGOING_CALLS)
                    && permissions.contains(Manifest.permission.ANSWER_PHONE_CALLS)
                    && permissions.contains(Manifest.permission.READ_CALL_LOG);

            callbackContext.success(Boolean.toString(result));

            return ResType.SYNC;
        } else if ("setDMASendPrivateInfo".equals(service)) {
            // Sets the flag and returns without answering the callback.
            RequestSendPrivateInfoHelper.setSendPrivateInfoValue(application, true);

            return ResType.SYNC;
        } else if ("requestInterceptionPermissions".equals(service)) {
            pendingCallback = callbackContext;
            // Request code 123 ties the later permission result back to pendingCallback in both
            // permission-result overrides.
            PermissionUtils.checkAllPermissions(this, 123);

            return ResType.ASYNC;
        } else if ("needToAskOverlayPermission".equals(service)) {
            // Below Android Q this always answers false, whatever the overlay state;
            // checkIfOverlayPermissionGranted checks on every version.
            boolean needToAsk = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    && !Settings.canDrawOverlays(cordova.getActivity());
            callbackContext.success(Boolean.toString(needToAsk));

            return ResType.SYNC;
        } else if ("checkIfOverlayPermissionGranted".equals(service)) {
            boolean needToAsk = !Settings.canDrawOverlays(cordova.getActivity());
            callbackContext.success(Boolean.toString(!needToAsk));

            return ResType.SYNC;
        } else if ("askOverlayPermission".equals(service)) {
            pendingCallback = callbackContext;
            // Opens the system overlay settings page for this package; the outcome is reported
            // only through code 456 in onActivityResult.
            Intent overlay = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + cordova.getActivity().getPackageName()));
            cordova.startActivityForResult(this, overlay, 456);

            return ResType.ASYNC;
        } else if ("needToRequestAutoStart".equals(service)) {
            // True only when isAutoStartDetected is true and hasEverRequested reports no earlier
            // request.
            boolean needToRequest = AutoStartHelper.isAutoStartDetected(application)
                    && !AutoStartHelper.hasEverRequested(application);

            callbackContext.success(Boolean.toString(needToRequest));

            return ResType.SYNC;
        } else if ("requestAutoStart".equals(service)) {
            pendingCallback = callbackContext;
            AutoStartHelper.requestAutoStartWithOnResult(this, 789, false);

            return ResType.ASYNC;
        } else if ("needToRequestXiaomiPermission".equals(service)) {
            XiaomiUtils xiaomiUtils = XiaomiUtils.newInstance(application);
            // A null from newInstance makes the answer false without checking the manual-request
            // record.
            boolean needToRequest = xiaomiUtils != null
                    && !XiaomiUtils.hasEverRequestedManually(application);

            callbackContext.success(Boolean.toString(needToRequest));

            return ResType.SYNC;
        } else if ("requestXiaomiPermission".equals(service)) {
            XiaomiUtils xiaomiUtils = XiaomiUtils.newInstance(application);
            if (xiaomiUtils != null) {
                // The callback is not answered on this path.
                xiaomiUtils.queryXiaomiOtherPermissions(application, true);
            }

            return ResType.SYNC;
        } else if ("checkCanUseFsi".equals(service)) {
            NotificationManager mgr = ((NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE));
            // Before UPSIDE_DOWN_CAKE this is true without consulting NotificationManager, so
            // canUseFullScreenIntent is only called on newer versions.
            boolean result = Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE || mgr.canUseFullScreenIntent();
            callbackContext.success(Boolean.toString(result));

            return ResType.SYNC;
        } else if ("askUseFsi".equals(service)) {
            pendingCallback = callbackContext;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT,
                        Uri.parse("package:" + cordova.getActivity().getPackageName()));
                cordova.startActivityForResult(this, intent, 41);
            }
            return ResType.ASYNC;
        } else if ("getMiTelcelId".equals(service)) {
            if (!poolThread) {
                return ResType.ASYNC_POOL;
            }
            callbackContext.success("");
        }
        else if ("clearOutgoingCallCounters".equals(service)) {
            AbstractCallReceiver.resetSameCallCounters(application);
        } else if ("startSmsRetriever".equals(service)) {
            try {
                Method startSMSRetrieveMethod = null;
                try {
                    // the receiver is looked up reflectively, so a build without it keeps working
                    Class<?> dmaSMSbroadcastReceiver = Class.forName("org.fenberex.dialmyapp.sms.DMASMSBroadcastReceiver");
                    // Captures the callbackContext parameter, not the field, so a later
                    // executeAction call can't redirect the SMS result.
                    final ITypedCallback<String> callback = new ITypedCallback<String>() {
                        @Override
                        public void onSucceed(String smsMessage) {
                            try {
                                BaseApplication.logInfo("Retrieve sms message:" + smsMessage);
                                callbackContext.success(smsMessage);
                            } catch (Throwable e) {
                                //do nothing, ignore
                            }
                        }

                        @Override
                        public void onError(int code, String message) {
                            BaseApplication.logInfo("Error in SMSRetriever:" + message);
                            callbackContext.error(code);
                        }
                    };
                    startSMSRetrieveMethod = dmaSMSbroadcastReceiver.getDeclaredMethod("startSMSRetriever", Context.class,
                            ITypedCallback.class);
                    // Static call with a null receiver and the application context; the result
                    // arrives later through callback, which is why the branch returns ASYNC.
                    startSMSRetrieveMethod.invoke(null, application, callback);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    callbackContext.error(e.toString());
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    callbackContext.error(e.toString());
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    callbackContext.error(e.toString());
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    callbackContext.error(e.toString());
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
            return ResType.ASYNC;
        } else if ("onSkipClick".equals(service)) {
            if (!poolThread) {
                return ResType.ASYNC_POOL;
            }
            ProfileLauncher.saveSkipEventTime(application, args.optString(0));
            callbackContext.success();
        } else if ("getIccId".equals(service)) {
            if (!poolThread) {
                return ResType.ASYNC_POOL;
            }

            callbackContext.success(SimUtil.getIccId(application));
        }

        return ResType.WRONG;
    }

    /**
     * Adds two keys to event: loaded, present only when profileName names an existing profile,
     * holding a copy of its JSON with messages, logo and parsed prefs; and profiles, one summary
     * per profile with id, logo, search title and unread count. Stored prefs that aren't valid
     * JSON throw a JSONException to the caller.
     */
    public final void putProfiles(JSONObject event) throws JSONException {

        if (!TextUtils.isEmpty(profileName)) {

            CompanyProfile profile = profileManager.getProfile(profileName);

            if (profile != null) {
                JSONObject result = messageManager.appendMessageList(copyJson(profile.getProfileJson()), profile.getProfileId());
                result.put("logo", profile.getLogoUrl());
                JSONObject prefs = new JSONObject(readPrefs(profile.getProfileId()));
                result.put("prefs", prefs);
                event.put("loaded", result);
            }
        }

        JSONArray ps = new JSONArray();

        for(CompanyProfile p : profileManager.getProfiles()) {
            JSONObject o = new JSONObject();
            o.put("profile", p.getProfileId());
            o.put("logo", p.getLogoUrl());
            o.put("search-title", p.getSearchTitle());

            // The object returned by appendUnreadCount is what goes into the array.
            ps.put(messageManager.appendUnreadCount(o, p.getProfileId()));
        }

        event.put("profiles", ps);
    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        // Listeners are added after super.initialize; both managers must already be non-null at
        // this point.
        super.initialize(cordova, webView);
        messageManager.addListener(messageListener);
        prefsManager.addListener(profileListener);
    }

    @Override
    public void onDestroy() {
        // Listeners are removed before super.onDestroy, so the managers stop calling into this
        // plugin before it is torn down.
        prefsManager.removeListener(profileListener);
        messageManager.removeListener(messageListener);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 123) {
            pendingCallback.success("ok");
        }
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
        if (requestCode == 123) {
            pendingCallback.success("ok");
        }
    }

    /**
     * Does nothing when the default locale already equals the new one, and then dma_language is
     * not rewritten either. Otherwise it sets the JVM default locale, updates the activity base
     * context's resources, and then stores lang.
     */
    public void setLanguage(String lang) {
        Locale locale = new Locale(lang);
        if (!Locale.getDefault().equals(locale)) {
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            cordova.getActivity().getBaseContext().getResources().updateConfiguration(config,
                    cordova.getActivity().getBaseContext().getResources().getDisplayMetrics());
            application.getPreferences().putString("dma_language", lang);
        }
    }

    /**
     * Set by subscribe on its background thread and read by putProfiles; it stays null until the
     * first subscribe, which TextUtils.isEmpty treats as empty.
     */
    public String profileName = null;

    /**
     * Static variant for callers without a plugin instance: it fetches CompanyProfileManager
     * through InjectingRef from the application context, and missing or unparsable prefs give an
     * empty object.
     */
    public static JSONObject loadPrefs(Context context, String profileName) {
        CompanyProfileManager prefsManager = InjectingRef.getManager(context.getApplicationContext()).get(CompanyProfileManager.class);
        JSONObject prefs = new JSONObject();
        try {
            prefs = new JSONObject(prefsManager.getPreferences().getString(profileName, "{}"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return prefs;
    }

    /**
     * Overwrites the profile's whole prefs string, with no merge as in the start-profile branch of
     * setPrefs.
     */
    public static void savePrefs(Context context, String profileName, JSONObject prefs) {
        CompanyProfileManager prefsManager = InjectingRef.getManager(context.getApplicationContext()).get(CompanyProfileManager.class);
        prefsManager.getPreferences().putString(profileName, prefs.toString());
    }

    public final String readPrefs(String profileId) {
        // The default "{}" lets callers parse the result with new JSONObject even for unknown ids.
        String prefs = prefsManager.getPreferences().getString(profileId, "{}");
        return prefs;
    }

    /**
     * Reads one typed value and renders it as a string: missing numeric keys read as 0, missing
     * booleans as false, and an unrecognised valueType is read as a string.
     */
    public final String readPrefsFromFile(String prefsFile, String key, String valueType) {
        // the build flag redirects every file to the library's own preferences
        final PreferencesHolder prefs = new PreferencesHolder(application.getSharedPreferences(BuildConfig.USE_LIBRARY_PREFERENCES ?
                "DialMyAppLibrary_preferences" : prefsFile, Context.MODE_PRIVATE));

        switch (valueType) {
            case "String":
                return prefs.getString(key);
            case "Int":
                return Integer.toString(prefs.getInt(key, 0));
            case "Long":
                return Long.toString(prefs.getLong(key, 0));
            case "Float":
                return Float.toString(prefs.getFloat(key, 0f));
            case "Boolean":
                return Boolean.toString(prefs.getBoolean(key, false));
            default:
                return prefs.getString(key);
        }
    }

    /**
     * Counterpart of readPrefsFromFile for writing: the value is cast according to valueType. Int
     * needs an Integer, while Long and Float accept any Number, e.g. 5 stored as Long becomes 5L;
     * an unrecognised type is written as a String.
     */
    public final void writePrefsToFile(String prefsFile, String key, Object value, String valueType) {
        final PreferencesHolder prefs = new PreferencesHolder(application.getSharedPreferences(BuildConfig.USE_LIBRARY_PREFERENCES ?
                "DialMyAppLibrary_preferences" : prefsFile, Context.MODE_PRIVATE));

        switch (valueType) {
            case "String":
                prefs.putString(key, (String) value);
                break;
            case "Int":
                prefs.putInt(key, (Integer) value);
                break;
            case "Long":
                prefs.putLong(key, ((Number) value).longValue());
                break;
            case "Float":
                prefs.setFloat(key, ((Number) value).floatValue());
                break;
            case "Boolean":
                prefs.putBoolean(key, (Boolean) value);
                break;
            default:
                prefs.putString(key, (String) value);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 456:
                pendingCallback.success("ok");
                break;

            case 789:
                pendingCallback.success("ok");
                break;
            case 41:
                pendingCallback.success("ok");
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
