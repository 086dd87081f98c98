/*
 * Carries string-named actions from the web page into native Android UI work: toasts, window title
 * and icon, profile, chat, link and web-view screens, started activities, SMS sending,
 * installed-package checks and stored preferences. Each branch reads positional arguments, or a
 * JSON object at index 0, and returns a ResType; several branches return UI_SYNC without acting
 * when exec is false. Late results go back through a CallbackContext. openProfile keeps its
 * callback and listens on EventBus until onEvent answers. sendSms keeps the recipient, body,
 * locale and callback in fields so onRequestPermissionResult can finish the send.
 * companyProfileManager and iconManager must be set before the profile, chat, link and icon
 * actions run.
 */
package org.fenberex.dialmyapp.webview;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.dialmyapp.activities.MapsActivity;
import org.fenberex.dialmyapp.activities.NotificationActivity;
import org.fenberex.dialmyapp.activities.ViewChatActivity;
import org.fenberex.dialmyapp.activities.ViewProfileActivity;
import org.fenberex.dialmyapp.app.AppAwareActivity;
import org.fenberex.dialmyapp.app.BaseApplication;
import org.fenberex.dialmyapp.company.CompanyProfile;
import org.fenberex.dialmyapp.company.CompanyProfileManager;
import org.fenberex.dialmyapp.util.HawkHelper;
import org.fenberex.dialmyapp.util.ITypedCallback;
import org.fenberex.dialmyapp.util.IconManager;
import org.fenberex.dialmyapp.util.SmsUtils;

public class UiPlugin extends PlatformPlugin {

    public static final String ACTION_MAKE_TOAST = "makeToast";
    public static final String ACTION_SET_WINDOW_TITLE = "setWindowTitle";
    public static final String ACTION_SET_WINDOW_ICON = "setWindowIcon";
    public static final String ACTION_OPEN_PROFILE = "openProfile";
    public static final String ACTION_OPEN_CHAT = "openChat";
    public static final String ACTION_SHOW_APP_ABOUT = "showAppAbout";
    public static final String ACTION_OPEN_PAGE = "openLink";
    public static final String ACTION_PAGE_LOADED = "deviceReady";
    public static final String ACTION_START_ACTIVITY = "startActivity";
    public static final String ACTION_DEBUG = "debugEvent";
    public static final String ACTION_ADD_PROFILE_TO_ADDRESS_BOOK = "addProfileToAddressBook";
    public static final String ACTION_REMOVE_PROFILE_FROM_ADDRESS_BOOK = "removeProfileFromAddressBook";
    public static final String ACTION_SEND_SMS = "sendSms";
    public static final String ACTION_CHECH_PACKAGE_INSTALLED="checkPackageInstalled";
    public static final String ACTION_GET_PACKAGE_NAME="getPackageName";
    public static final String ACTION_GET_HAWK_PREFERENCE = "getHawkPreference";
    public static final String ACTION_OPEN_WEBVIEW =
            "openWebView";

    /**
     * Asks the package manager for application info with no flags; a NameNotFoundException gives
     * false and any successful lookup gives true.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {

        try {
            context.getPackageManager().getApplicationInfo(packageName,0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return true;
    }
    /**
     * Callback of the latest openProfile call, answered in onEvent; a second openProfile before
     * the event overwrites it, so only the newer call is answered.
     */
    public CallbackContext callbackContext;

    public CompanyProfileManager companyProfileManager;
    public IconManager iconManager;

    /**
     * Filled by the sendSms action and read by sendSms(), so the message survives the asynchronous
     * permission request.
     */
    public String smsBody = "";
    public String smsRecipient = "";
    public String smsLocale = "";
    /**
     * Kept so onRequestPermissionResult can answer the sendSms call that asked for permission.
     */
    private CallbackContext smsCallback;

    /**
     * Actions are matched in order; an unmatched action, and branches that do not return early
     * (openChat, openLink, showAppAbout, deviceReady, plain startActivity), end at the final
     * WRONG.
     */
    @Override
    public ResType executeAction(String action, CordovaArgs data, final CallbackContext callback, boolean exec) throws JSONException {

        if (ACTION_MAKE_TOAST.equals(action)) {
            if (!exec) {
                return ResType.UI_SYNC;
            }

            // Argument 0 is the text; argument 1 true selects LENGTH_LONG, false selects
            // LENGTH_SHORT.
            Toast.makeText(activity,data.getString(0),data.getBoolean(1)?Toast.LENGTH_LONG:Toast.LENGTH_SHORT).show();
            return ResType.WRONG;
        } else if (ACTION_SET_WINDOW_TITLE.equals(action)) {
            if (!exec) {
                return ResType.UI_SYNC;
            }

            String title = data.getString(0);
            cordova.getActivity().setTitle(title);
            return ResType.WRONG;
        } else if (ACTION_SET_WINDOW_ICON.equals(action)) {
            // There is no exec check, so the icon is fetched even when exec is false; only the
            // success case is handled, and the callback is answered on the UI thread after the
            // bitmap is set.
            String iconUrl = data.getString(0);
            iconManager.getData(iconUrl,new ITypedCallback<Bitmap>() {
                @Override public void onSucceed(final Bitmap bitmap){

                    cordova.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cordova.getActivity().getActionBar().setIcon(new BitmapDrawable(activity.getResources(), bitmap));
                            callback.success();
                        }
                    });
                }
            });

            return ResType.ASYNC;
        } else if (ACTION_OPEN_PROFILE.equals(action)) {
            if (!exec) {
                return ResType.UI_SYNC;
            }

            // The callback is stored and the plugin registered (only once, guarded by
            // isRegistered) before the profile opens, so a loaded or notFound event from
            // ViewProfileActivity reaches onEvent.
            callbackContext=callback;
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // opt getters give empty, false or 0 for missing arguments instead of throwing.
            String companyId = data.optString(0);
            boolean openChat = data.optBoolean(1);
            boolean isUrl = data.optBoolean(2);
            int flags = data.optInt(3);
            String callSettings = data.optString(4);

            ViewProfileActivity.openProfileWithCallback(
                    companyProfileManager,
                    companyId,
                    openChat,
                    isUrl,
                    flags,
                    callSettings);


            return ResType.WRONG;
        } else if (ACTION_OPEN_CHAT.equals(action)) {
            if (!exec) {
                return ResType.UI_SYNC;
            }

            String companyId = data.optString(0);
            ViewChatActivity.startChatForProfile(companyProfileManager,companyId);

        } else if (ACTION_OPEN_PAGE.equals(action)) {
            if (!exec) {
                return ResType.UI_SYNC;
            }

            openUrl(data);
        } else if (ACTION_SHOW_APP_ABOUT.equals(action)){
            if (!exec) {
                return ResType.UI_SYNC;
            }

            ((AppAwareActivity)cordova.getActivity()).showAlert(data.optString(0), data.optString(1));
        } else if (ACTION_PAGE_LOADED.equals(action)){
            // If the view is absent, nothing is posted and PlatformWebViewClient.onDeviceReady is
            // not called either.
            final ProgressBar nProgress = (ProgressBar) cordova.getActivity().findViewById(R.id.progress1);
            if (null != nProgress) {
                try {
                    cordova.getActivity().runOnUiThread(new Runnable() {


                        @Override
                        public void run() {
                            PlatformWebViewClient.onDeviceReady();
                            nProgress.setVisibility(View.GONE);
                        }
                    });
                }catch(Throwable e){
                    // A Throwable from posting the runnable is logged and not rethrown.
                    BaseApplication.logInfo("progressbar failed "+e.getMessage());
                }
            }
        } else if (ACTION_START_ACTIVITY.equals(action)){
            // Argument 0 must be a JSON object here; the action and class strings choose which
            // launch path follows.
            String actionString=data.optJSONObject(0).optString("action");
            String className=data.optJSONObject(0).optString("class");

            // SEND intents and MapsActivity launches are checked before the exec test, so they run
            // even when exec is false.
            if(!TextUtils.isEmpty(actionString) && actionString.equals("android.intent.action.SEND")){
                // This overload takes the callback, so the SEND result comes back asynchronously.
                activity.startActivity(data.optJSONObject(0),callback);
                return ResType.ASYNC;
            }else if (!TextUtils.isEmpty(className) && className.equals(MapsActivity.class.getName())){
                activity.startActivity(data.optJSONObject(0));
                // A non-exported receiver for ACTION_COORDINATES_SELECTED holds the callback, so
                // coordinates chosen in MapsActivity return to the page.
                UIPluginBroadcastReceiver receiver = new UIPluginBroadcastReceiver(activity,callback);
                ContextCompat.registerReceiver(activity,
                         receiver,
                        new IntentFilter("ACTION_COORDINATES_SELECTED"),
                        ContextCompat.RECEIVER_NOT_EXPORTED
                );
                return ResType.ASYNC;
            }else if (!exec) {
                    return ResType.UI_SYNC;
            }

            // Any other intent starts only when exec is true and gets no callback.
            activity.startActivity(data.optJSONObject(0));
        } else if (ACTION_DEBUG.equals(action)){
            activity.debugBroadcast(data.optString(0));
            return ResType.SYNC;
        } else if (ACTION_ADD_PROFILE_TO_ADDRESS_BOOK.equals(action)) {
            if (data.optJSONObject(0).getString("profile") == null) {
                callback.error(1);
                return ResType.ASYNC;
            } else {
                return ResType.ASYNC;
            }
        }else if(ACTION_REMOVE_PROFILE_FROM_ADDRESS_BOOK.equals(action)){
            String profile = data.optJSONObject(0).getString("profile");
            JSONObject removeJson = new JSONObject();
            removeJson.put("action", "phone.profile.linkage");
            removeJson.put("sub-action", "remove");
            removeJson.put("profiles", new JSONArray().put(profile));
            return ResType.ASYNC;
        }else if (ACTION_SEND_SMS.equals(action)){
            // The keys are read with getString, so a missing key throws JSONException; fields
            // assigned before it keep their new values.
            smsBody = data.optJSONObject(0).getString("body");
            smsRecipient = data.optJSONObject(0).getString("to");
            smsLocale = data.optJSONObject(0).getString("locale");

            // Stored before the permission check because the request path is answered later from
            // onRequestPermissionResult.
            smsCallback = callback;
            if(cordova.hasPermission(Manifest.permission.SEND_SMS)){
                // With permission already held, the message goes out at once and success reports
                // only that SmsUtils.sendSMS returned.
                sendSms();
                callback.success();
            } else {
                // Otherwise SEND_SMS is requested; the answer arrives in
                // onRequestPermissionResult.
                cordova.requestPermissions(this, 127, new String[]{Manifest.permission.SEND_SMS});
            }

            return ResType.ASYNC;
        }else if (ACTION_CHECH_PACKAGE_INSTALLED.equals(action)){

            final String packageName = data.optJSONObject(0).getString("package");

            // The lookup runs on the UI thread and answers with the strings "true" or "false", not
            // a boolean.
            activity.runOnUiThread(new Runnable(){
                @Override public void run(){

                    final boolean  ret =  isPackageInstalled(activity,packageName);

                    if(ret){
                        callback.success("true");
                    }else{
                        callback.success("false");
                    }
                }

            });
            return ResType.ASYNC;
        }
        else if (ACTION_GET_PACKAGE_NAME.equalsIgnoreCase(action)) {
            JSONObject packageData = new JSONObject();
            // The reply has the form {"packageName": value from
            // BaseApplication.getPackageForNetwork}.
            packageData.put("packageName", BaseApplication.getPackageForNetwork(activity));
            callback.success(packageData);
            return ResType.SYNC;
        }else if (ACTION_GET_HAWK_PREFERENCE.equalsIgnoreCase(action)) {
            // The key in argument 0 goes to HawkHelper.getJson and the result is handed to success
            // unchanged.
            var res= HawkHelper.getJson(data.optString(0),activity);

            callback.success(res);
            return ResType.SYNC;
        }else if (ACTION_OPEN_WEBVIEW.equalsIgnoreCase(action)) {
            String url = data.getString(0);
            // An empty URL opens nothing; the branch still returns SYNC without answering the
            // callback.
            if (url != null && !url.isEmpty()) {
                activity.startActivity(SimpleWebViewActivity.createIntent(activity, url));
            }
            return ResType.SYNC;
        }
        return ResType.WRONG;
    }

    /**
     * Arguments are url, forceExternal, name, openInApp and uselinkHandler. A configured link
     * handler with uselinkHandler true takes precedence, then forceExternal opens ACTION_VIEW,
     * then openInApp opens NotificationActivity, and otherwise the URL loads in this plugin's
     * webView.
     */
    public final void openUrl(CordovaArgs data) {
        String url = data.optString(0);
        boolean forceExternal = data.optBoolean(1);
        String name = data.optString(2);
        boolean openInApp = data.optBoolean(3);
        boolean uselinkHandler = data.optBoolean(4);
        Intent intent = null;
        openInApp |= forceExternal;
        if (activity.getConfiguration().getLinkHandler() != null && uselinkHandler) {
            activity.getConfiguration().getLinkHandler().handleUri(Uri.parse(url));
            return;
        }
        if (forceExternal) {
            // open link in external browser
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } else if (openInApp) {
            // open url in app Activity
            intent = new Intent(activity, NotificationActivity.class).putExtra("url", url);
            // A name becomes the title extra; when it matches a company profile, that profile's
            // logo URL is added as the icon extra.
            if (name != null) {
                intent.putExtra("title", name);
                CompanyProfile profile = companyProfileManager.getProfile(name);
                if (profile != null)
                    intent.putExtra("icon", profile.getLogoUrl());
            }
        } else {
            // open link in webWiew
            if (!TextUtils.isEmpty(name)) {
                // The name becomes the action bar title; a matching profile's logo is fetched and
                // set as the icon on the UI thread, and the URL loads without waiting for it.
                cordova.getActivity().getActionBar().setTitle(name);
                CompanyProfile  profile = companyProfileManager.getProfile(name);
                if (profile!=null) {
                    String logoUrl = profile.getLogoUrl();
                    iconManager.getData(logoUrl, new ITypedCallback<android.graphics.Bitmap>() {
                        @Override
                        public void onSucceed(final android.graphics.Bitmap bitmap) {

                            cordova.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    cordova.getActivity().getActionBar().setIcon(new BitmapDrawable(activity.getResources(), bitmap));
                                }
                            });
                        }
                    });
                }
            }

            webView.loadUrl(url);
        }
        if (intent!=null) {
            // NEW_TASK is set on both intent kinds before they start.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }


    /**
     * Uses the recipient, body and locale last stored by the sendSms action.
     */
    public final void sendSms(){
        SmsUtils.sendSMS(activity,smsRecipient,smsBody,smsLocale);
    }

    /**
     * The request code is not checked. Any denied entry answers "permission denied" and sends
     * nothing; example: grantResults [GRANTED] sends the stored message and calls success, while
     * an empty array skips the loop and also sends.
     */
    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        for(int r:grantResults)
        {
            if(r == PackageManager.PERMISSION_DENIED)
            {
                if (smsCallback != null) {
                    smsCallback.error("permission denied");
                }
                return;
            }
        }
        sendSms();
        if (smsCallback != null) {
            smsCallback.success();
        }
    }

    /**
     * loaded answers success(1) and notFound answers error(2); other event types answer nothing.
     * The plugin unregisters afterwards, so later events are ignored until the next openProfile;
     * an exception before the unregister is logged and leaves it registered.
     */
    @Subscribe(sticky = false)
    public void onEvent(ViewProfileActivity.ProfileEvents event){
        try {
            BaseApplication.logInfo("ProfileEvents received:" + event.getType());
            if (event.getType()== ViewProfileActivity.ProfileEvents.loaded)
                callbackContext.success(1);
            if (event.getType()== ViewProfileActivity.ProfileEvents.notFound)
                callbackContext.error(2);

            EventBus.getDefault().unregister(this);
        }catch(Throwable e){
            BaseApplication.logInfo("exception in UiPlugin:"+e);
        }
    }
}
