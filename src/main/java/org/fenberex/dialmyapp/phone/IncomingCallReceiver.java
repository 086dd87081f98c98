/*
 * Handles ringing-call broadcasts for company phones. A ringing state that passes the preference
 * gate goes to super.onReceive, and the base class calls the hooks defined here. onBeforeIntercept
 * first loads the force-drop notification settings into forceDropData. In handleInterceptMessage,
 * message 0 polls the telephony state until the call is idle or the screen is on. Message 1 may
 * then end the call, report the drop and post a notification, and it always opens
 * IncomingCallActivity. forceDropData is shared between the load step and postDropNotification, so
 * loading must come before any drop.
 */
package org.fenberex.dialmyapp.phone;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import org.json.JSONObject;
import org.fenberex.dialmyapp.activities.IncomingCallActivity;
import org.fenberex.dialmyapp.app.AppReceiver;
import org.fenberex.dialmyapp.app.ContextWrapperEx;
import org.fenberex.dialmyapp.app.GAManager;
import org.fenberex.dialmyapp.app.ReceivingManager;
import org.fenberex.dialmyapp.company.CompanyPhone;
import org.fenberex.dialmyapp.util.ITypedCallback;
import org.fenberex.dialmyapp.webview.BuildConfig;

public class IncomingCallReceiver extends AbstractCallReceiver {
    @Override
    public boolean onInterceptionHandled() {
        return false;
    }

    /**
     * Set by loadForceDropNotification before each interception. When neither source holds valid
     * data the field is set to null.
     */
    public JSONObject forceDropData = null;

    public IncomingCallReceiver(final PhoneManager phoneManager) {
        super(phoneManager, "IncomingCallReceiver");
    }

    @Override
    public boolean shouldProcessPhone(final CompanyPhone phone) {
        if(TextUtils.isEmpty(phone.getIncomingNumber())) {
            return false;
        }

        if (phone.hasOutgoingAfterFinish()) {
            return false;
        }

        return true;
    }

    /**
     * Predicts whether an activity can be started from the background using the SDK level and the
     * overlay permission. Above API 28 the overlay permission is required. On API 28 it is
     * required only when the manufacturer string matches the one checked. API 27 and below always
     * give true. For example, API 29 without overlay permission returns false and logs a warning.
     */
    public final boolean canLaunchFromBackground() {
        boolean whatToReturn = true;

        int sdkVersion = Build.VERSION.SDK_INT;

        if (sdkVersion > 28) {
            if (!Settings.canDrawOverlays(application)) {
                whatToReturn = false;
                warn("\"Draw over other apps\" is NOT granted on Android 10+ -> high likely CAN`T launch a profile from BG");
            }
        }
        if (sdkVersion == 28) {
            boolean isXiaomi = "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
            if (isXiaomi) {
                if (!Settings.canDrawOverlays(application)) {
                    whatToReturn = false;
                    warn("\"Draw over other apps\" is NOT granted on Xiaomi Android 9+ -> high likely CAN`T launch a profile from BG");
                }
            }
        }

        return whatToReturn;
    }

    /**
     * Clears the previous value first so an earlier phone's data never carries over. The entry's
     * own forceDropNotification object wins; the profile-wide one is tried only when the entry's
     * object is missing or invalid.
     */
    public final void loadForceDropNotification(CompanyPhone companyPhone) {
        info("checkForceDropNotificationData");
        forceDropData = null;
        JSONObject localNotificationData = companyPhone.getEntry().optJSONObject("forceDropNotification");
        if (isValidNotificationData(localNotificationData)) {
            info("Found local \"ForceDropNotification\" data!: " + localNotificationData);
            forceDropData = localNotificationData;
            return;
        }

        JSONObject globalNotificationData = companyPhone.phoneProfile.getProfileJson().optJSONObject("forceDropNotification");
        if (isValidNotificationData(globalNotificationData)) {
            info("Found global \"ForceDropNotification\" data!: " + globalNotificationData);
            forceDropData = globalNotificationData;
            return;
        }
    }

    /**
     * Valid only for a non-null, non-empty object whose title and subTitle are both non-empty.
     * optString yields an empty string for a missing key, so an object holding only a title fails
     * on subTitle.
     */
    public final boolean isValidNotificationData(JSONObject data) {
        boolean valid = true;
        if (data == null) {
            valid = false;
        } else if (data.length() == 0) {
            valid = false;
        } else if (TextUtils.isEmpty(data.optString("title"))) {
            valid = false;
        } else if (TextUtils.isEmpty(data.optString("subTitle"))) {
            valid = false;
        }
        return valid;
    }

    /**
     * Always records a "call dropped" event, using "empty" when the bundle lacks contact_point or
     * profile json. The notification path runs only when canLaunchFromBackground judges that the
     * activity probably cannot open. Its callback then records a second event, for example "drop
     * notification ignore [**5]".
     */
    public final void notifyCallDropped(Bundle bundle) {
        info("notifying about call was dropped");
        final String contactPoint = bundle.getString("contact_point", "empty");
        final String profileJson = bundle.getString("profile json", "empty");

        GAManager.trackEvent(application, profileJson, "counter", "call dropped [" + contactPoint + "]", "", "");

        if(!canLaunchFromBackground()) {
            postDropNotification(bundle, new ITypedCallback<String>() {
                @Override
                public void onSucceed(String state) {
                    GAManager.trackEvent(application, profileJson, "counter", "drop notification "+state+" [" + contactPoint + "]", "", "");
                }
            });
        }

    }

    /**
     * Checks in order: missing data, then the ignore flag, then notification permission. Each
     * early exit reports its reason to stateCallback. Any exception, including a JSONException
     * from put, is only logged, and the callback is not called in that case.
     */
    public final void postDropNotification(Bundle bundle, ITypedCallback<String> stateCallback) {
        try {
            if (forceDropData == null) {
                info("\"ForceDropNotification\" is null");
                stateCallback.onSucceed("not configured");
                return;
            }

            if(forceDropData.optBoolean("ignore", false)) {
                info("\"ForceDropNotification\" set to be ignored");
                stateCallback.onSucceed("ignore");
                return;
            }

            // From API 33 the runtime POST_NOTIFICATIONS permission is checked; below that, only
            // the app-level enabled switch, and both failures report "can't be sent".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(application, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    info("ForceDropNotification err: POST_NOTIFICATION is not granted");
                    stateCallback.onSucceed("can't be sent");
                    return;
                }
            } else {
                if (!NotificationManagerCompat.from(application).areNotificationsEnabled()) {
                    info("ForceDropNotification err: areNotificationsEnabled is FALSE");
                    stateCallback.onSucceed("can't be sent");
                    return;
                }
            }

            // With preventOpenProfile set, the notification carries an empty Intent instead of one
            // that opens IncomingCallActivity, and the reported state becomes "sent -
            // preventOpenProfile".
            boolean preventOpenProfile = forceDropData.optBoolean("preventOpenProfile", false);

            JSONObject intentData = new JSONObject();
            // The configured title and subTitle are renamed to n_title and n_text for
            // IntentJsonWriter.
            intentData.put("n_title", forceDropData.optString("title"));
            intentData.put("n_text", forceDropData.optString("subTitle"));

            Intent intent = preventOpenProfile ? new Intent() : createActivityIntent(bundle);
            IntentJsonWriter.postNotification(intent, intentData);
            stateCallback.onSucceed("sent" + (preventOpenProfile ? " - preventOpenProfile" : ""));
        } catch (Exception e) {
            warn("postNotificationAboutDrop err: " + e.getLocalizedMessage());
        }
    }

    /**
     * Copies only contact_point, url and profile json. NEW_TASK lets the intent start from a
     * non-activity context, and CLEAR_TOP clears activities above an existing instance in the
     * task.
     */
    public final Intent createActivityIntent(Bundle bundle) {
        info("prepareStartActivityIntent");
        Intent intent = new Intent(application, IncomingCallActivity.class);
        intent.putExtra("contact_point", bundle.getString("contact_point"));
        intent.putExtra("url", bundle.getString("url"));
        intent.putExtra("profile json", bundle.getString("profile json"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public void startIncomingActivity(Bundle bundle, Context context) {
        info("starting IncomingCallActivity");

        Intent intent = createActivityIntent(bundle);
        context.startActivity(intent);
    }

    /**
     * message.obj must be the Context; what 0 polls and what 1 finishes. If getCallState throws,
     * isIdle stays false, so polling continues for as long as the screen stays off.
     */
    @Override
    public void handleInterceptMessage(Message message, Handler handler) {
        final Context context = (Context)message.obj;

        if (message.what == 0) {
            boolean isIdle = false;
            try {
                isIdle = ( telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE);
            } catch (Exception e) {
                error("getCallState: "+e.getLocalizedMessage());
            }
            info("Idle: " + isIdle);

            // keep polling while a call is active and the screen is off
            if (!isIdle && !ContextWrapperEx.getPowerManager(context).isScreenOn()){
                Message newmessage = handler.obtainMessage(0, 0, 0, context);
                newmessage.setData(message.getData());
                // Delays come from preferences and default to 50 ms per poll and 700 ms before
                // finishing. With the screen already on, the finish step runs about 0.7 s after
                // the first check.
                handler.sendMessageDelayed(newmessage, application.getPreferences().getInt("DMA_HANDLER_ANALYZE_DELAY_ICR", 50));
            } else {
                Message newmessage = handler.obtainMessage(1, 0, 0, context);
                newmessage.setData(message.getData());
                handler.sendMessageDelayed(newmessage, application.getPreferences().getInt("DMA_HANDLER_DELAY_IDLE_DELAY_ICR", 700));
            }
        } else if (message.what == 1) {
            Bundle bundle = message.getData();

            String contactPoint = bundle.getString("contact_point");
            // Ending is attempted for contact points starting with "**" or when hangup_call is
            // set. The drop is reported only if endCall reports success, and the activity opens in
            // every case.
            if ((contactPoint != null && contactPoint.startsWith("**")) || bundle.getBoolean("hangup_call")) {
                info("trying to end call");
                if(phoneManager.endCall()) {
                    notifyCallDropped(bundle);
                }
            }

            startIncomingActivity(bundle, context);
        }
    }

    @Override
    public void onBeforeIntercept(final CompanyPhone phone, final Context context) {
        // Loads the force-drop data before interception so that postDropNotification sees the
        // current phone's settings.
        loadForceDropNotification(phone);
    }

    @Override
    public String getPhoneNumberFromIntent(final Intent intent) {
        return intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
    }

    @Override
    public int getCallState() {
        // Returns the constant RINGING whatever the real state is; the live state is read from
        // telephonyManager in handleInterceptMessage instead.
        return TelephonyManager.CALL_STATE_RINGING;
    }

    @Override
    public void onReceive(final ReceivingManager rm, final AppReceiver receiver, final Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        info("onReceive, state=" + state + " phoneNumber=" + intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER) + " phoneNUmber1=" + intent.getStringExtra("android.intent.extra.PHONE_NUMBER"));

        try{
            if(application.getPreferences().getBoolean("dma_do_not_use_incoming_receiver", BuildConfig.DO_NOT_USE_INCOMING_RECEIVER)){
                info("DO_NOT_USE_INCOMING_RECEIVER == true; stop INCOMING_RECEIVER");
                return;
            }
        }catch (Throwable e){
            //swallow
        }

        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            canLaunchFromBackground();
            super.onReceive(rm, receiver, intent);
        }
    }

    @Override
    public String getWorkingUrl(final CompanyPhone phone) {
        // Uses the incoming number, the same value shouldProcessPhone requires to be non-empty.
        return phone.getIncomingNumber();
    }
}
