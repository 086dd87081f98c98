/*
 * Intercepts outgoing calls, skipping them while the keyguard is up. The main source is the
 * new-outgoing-call broadcast; as a fallback, a phone-state change to OFFHOOK that was not
 * preceded by RINGING also counts. Accepted intents reach the base receiver through handleReceive,
 * and the message flow then runs in handleInterceptMessage. Message 0 polls every 50 ms while the
 * phone is idle, up to a try count set in preferences. Message 1 marks the call for hang-up when
 * needed and opens OutgoingCallActivity through a WorkManager job. lastCallState and the static
 * outgoingCallHandled carry state between broadcasts, so the order of broadcasts matters.
 */
package org.fenberex.dialmyapp.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.dialmyapp.activities.OutgoingCallActivity;
import org.fenberex.dialmyapp.app.AppReceiver;
import org.fenberex.dialmyapp.app.BaseApplication;
import org.fenberex.dialmyapp.app.ReceivingManager;
import org.fenberex.dialmyapp.app.StartActivityWorker;
import org.fenberex.dialmyapp.company.CompanyPhone;
import org.fenberex.dialmyapp.webview.BuildConfig;

public class OutgoingCallReceiver extends AbstractCallReceiver {
    /**
     * Last EXTRA_STATE seen. It is updated at the end of onReceive and on the keyguard path so
     * that the next broadcast can tell whether OFFHOOK followed RINGING.
     */
    public String lastCallState = null;

    /**
     * Static and volatile, so every instance and thread sees one value. Once a new-outgoing-call
     * broadcast has been handled, the phone-state fallback is skipped.
     */
    public static volatile boolean outgoingCallHandled = false;

    public OutgoingCallReceiver(final PhoneManager phoneManager) {
        super(phoneManager, "OutgoingCallReceiver");
    }

    public OutgoingCallReceiver(final PhoneManager phoneManager, final String defaultLogTag) {
        super(phoneManager, defaultLogTag);
    }

    @Override
    public void onPhoneNumberResolved(final String originalPhoneNumber) {
        //do nothing here
    }

    @Override
    public boolean onInterceptionHandled() {
        return true;
    }

    @Override
    public boolean shouldProcessPhone(final CompanyPhone phone) {
        // Unlike the incoming side, no number check is done here; only hasOutgoingAfterFinish
        // excludes a phone.
        return !phone.hasOutgoingAfterFinish();
    }

    /**
     * Calls the base onReceive directly, bypassing the filtering in this class's own onReceive.
     */
    public final void handleReceive(final ReceivingManager receivingManager, final AppReceiver appReceiver, final Intent intent) {
        super.onReceive(receivingManager, appReceiver, intent);
    }

    /**
     * A bundle with an "intent" JSON string takes a separate path. The string is parsed, giving
     * null on bad JSON, and handed to application.startActivity, and the OutgoingCallActivity path
     * is skipped.
     */
    public void startOutgoingActivity(final Bundle bundle, final Context context) {
        info("in startActivity");
        String intentString = bundle.getString("intent");
        if (intentString != null) {
            JSONObject intentObj;
            try {
                intentObj = new JSONObject(intentString);
            } catch (JSONException e) {
                intentObj = null;
            }
            info("startactivity " + intentObj);
            application.startActivity(intentObj);
            return;
        }

        // Otherwise the extras, including hangup_call and originalPhoneNumber, are copied for
        // OutgoingCallActivity.
        final Intent intent = new Intent(application, OutgoingCallActivity.class);
        intent.putExtra("contact_point", bundle.getString("contact_point"));
        intent.putExtra("hangup_call", bundle.getBoolean("hangup_call"));
        intent.putExtra("url", bundle.getString("url"));
        intent.putExtra("profile json", bundle.getString("profile json"));
        intent.putExtra("originalPhoneNumber", bundle.getString("originalPhoneNumber"));

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        info("start activity" + intent.toString());

        // Delay in milliseconds before the job is queued; the default is 0.
        int sleepDelay = application.getPreferences().getInt("DMA_SLEEP_BEFORE_START_LOAD_PROFILE_ACTIVITY_ACR", 0);

        application.executeDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // the activity is started by a worker that receives the serialized intent
                        Data workerData =
                                new Data.Builder()
                                        .putString("activityIntentString", intent.toUri(1))
                                        .build();

                        // toUri(1) uses URI_INTENT_SCHEME, so the component and extras survive as
                        // a string in the worker's input Data. The request runs expedited when
                        // quota allows and otherwise as normal work.
                        WorkRequest workRequest =
                                new OneTimeWorkRequest.Builder(StartActivityWorker.class)
                                        .setInputData(workerData)
                                        .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                                        .build();
                        WorkManager.getInstance(context).enqueue(workRequest);
                    }
                }, sleepDelay, TimeUnit.MILLISECONDS
        );
    }

    /**
     * Does not end the call itself. For "**" contact points it only sets hangup_call in the
     * message's bundle and passes that bundle on, so OutgoingCallActivity receives true.
     */
    public void tryEndCall(final Message message) {
        info("try end call");
        Bundle bundle = message.getData();

        String contactPoint = bundle.getString("contact_point");
        if ((contactPoint != null && contactPoint.startsWith("**")) || bundle.getBoolean("hangup_call")) {
            message.getData().putBoolean("hangup_call", true);
        }

        startOutgoingActivity(message.getData(), (Context)message.obj);
    }

    @Override
    public void handleInterceptMessage(final Message message, final Handler handler) {
        BaseApplication.logInfo("in callReceiverHandleMessage");
        final Context context = (Context)message.obj;

        if (message.what == 0) {
            boolean isIdle = false;
            try {
                isIdle = (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE);
            } catch (Exception e) {
                error("getCallState: "+e.getLocalizedMessage());
            }
            info("Idle: " + isIdle);
            if (isIdle) {
                Message newmessage = handler.obtainMessage(0, 0, 0, context);

                if (message.getData() != null) {
                    // stop polling once the configured number of tries is exceeded
                    int numberOfTries = message.getData().getInt("TriesCount") + 1;
                    // TriesCount starts absent and reads as 0, so the first poll stores 1. With
                    // the default limit of 30, the 31st poll gives 31 > 30 and jumps to message 1
                    // after about 1.5 s of polling.
                    if (numberOfTries > application.getPreferences().getInt("DMA_MAX_NUMBER_OF_TRIES_OCR", 30)) {
                        Message finalMessage = handler.obtainMessage(1, 0, 0, context);
                        finalMessage.setData(message.getData());
                        handler.sendMessageDelayed(finalMessage, 50);
                        return;
                    }
                    // Written into the same bundle that is then attached to the next message,
                    // which carries the count forward.
                    message.getData().putInt("TriesCount", numberOfTries);
                }

                newmessage.setData(message.getData());
                handler.sendMessageDelayed(newmessage, 50);
            } else {
                // A failing getCallState leaves isIdle false and lands here too, finishing after
                // DMA_FINAL_DELAY_OCR (0 ms by default).
                info("Final delay");
                Message newmessage = handler.obtainMessage(1, 0, 0, context);
                newmessage.setData(message.getData());
                handler.sendMessageDelayed(newmessage, application.getPreferences().getInt("DMA_FINAL_DELAY_OCR", 0));
            }
        } else if (message.what == 1) {
            tryEndCall(message);
        }
    }

    @Override
    public void onBeforeIntercept(final CompanyPhone phone, final Context context) {
        //do nothing here
    }

    @Override
    public String getPhoneNumberFromIntent(final Intent intent) {
        // NEW_OUTGOING_CALL carries the dialled number in EXTRA_PHONE_NUMBER; the phone-state
        // broadcasts used by the fallback carry EXTRA_INCOMING_NUMBER instead.
        return Intent.ACTION_NEW_OUTGOING_CALL.equalsIgnoreCase(intent.getAction()) ?
                intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER) :
                intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
    }

    @Override
    public int getCallState() {
        // Because this returns IDLE, the first check in onReceive depends only on the intent's
        // action.
        return TelephonyManager.CALL_STATE_IDLE;
    }

    @Override
    public void onReceive(final ReceivingManager rm, final AppReceiver receiver, final Intent intent) {
        if (intent == null){
            BaseApplication.logInfo("intent is null, quitting");
            return;
        }

        info("onReceiveAction=" + intent.getAction() + " state=" + intent.getStringExtra(TelephonyManager.EXTRA_STATE));

        // While the lock screen is shown nothing is intercepted, but the state is still recorded
        // so that a later OFFHOOK is judged correctly.
        if (keyguardManager.inKeyguardRestrictedInputMode()) {
            info("skipping call interception");
            try {
                lastCallState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            } catch (Throwable t) {
                //Nothing
            }
            return;
        }

        if (getCallState() == TelephonyManager.CALL_STATE_IDLE && Intent.ACTION_NEW_OUTGOING_CALL.equalsIgnoreCase(intent.getAction())) {
            outgoingCallHandled = true;
            handleReceive(rm,receiver, intent);
        }

        if (!outgoingCallHandled && TelephonyManager.ACTION_PHONE_STATE_CHANGED.equalsIgnoreCase(intent.getAction()) && BuildConfig.OUTGOING_BY_PHONE_STATE) {
            // An OFFHOOK not preceded by RINGING means the call was dialled, not answered: IDLE to
            // OFFHOOK proceeds, while RINGING to OFFHOOK is skipped.
            if (!TelephonyManager.EXTRA_STATE_RINGING.equalsIgnoreCase(lastCallState) &&
                    TelephonyManager.EXTRA_STATE_OFFHOOK.equalsIgnoreCase(intent.getStringExtra(TelephonyManager.EXTRA_STATE)))
            {
                handleReceive(rm, receiver, intent);
            }

        }
        final String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

        if (getCallState() == TelephonyManager.CALL_STATE_OFFHOOK
                && TelephonyManager.EXTRA_STATE_IDLE.equalsIgnoreCase(state)) {
            super.onReceive(rm, receiver, intent);
        }

        // Recorded last because the checks above must compare against the previous broadcast's
        // state, not the current one.
        try {
            lastCallState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        } catch (Throwable t) {
            //Nothing
        }

    }

    @Override
    public String getWorkingUrl(final CompanyPhone phone) {
        // Uses the outgoing number as the working value handed back to the base class.
        return phone.getOutgoingNumber();
    }
}
